/*
 * Writes AccountsNotification entities through ObjectBox. tgIdOrNumber serves as the row id, and
 * unSeenNotificationCount is the only other value, sent as a long under its property id in one
 * collect call.
 */
package com.syderix.core.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link AccountsNotification}.
 */

@SuppressWarnings("unused")
public final class AccountsNotificationCursor extends Cursor<AccountsNotification> {

  public AccountsNotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AccountsNotification_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(AccountsNotification entity) {
    // Delegates to the id getter from AccountsNotification_, which reads tgIdOrNumber.
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(AccountsNotification entity) {

    long __assignedId = collect004000(cursor, entity.getTgIdOrNumber(), 3, __ID_unSeenNotificationCount, entity.getUnSeenNotificationCount(), 0, 0L, 0, 0L, 0, 0L);
    // After put, tgIdOrNumber holds the id the store returned.
    entity.setTgIdOrNumber(__assignedId);
    return __assignedId;
  }

  public static final class Factory implements CursorFactory<AccountsNotification> {
    @Override
    public Cursor<AccountsNotification> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AccountsNotificationCursor(tx, cursor, boxStore);
    }
  }

  private static final AccountsNotification_.AccountsNotificationIdGetter ID_GETTER = AccountsNotification_.__ID_GETTER;

  /**
   * Read from the property metadata in AccountsNotification_ (id 2), so changing that property's
   * id changes what put sends.
   */
  @SuppressWarnings("unused")
  private static final int __ID_unSeenNotificationCount = AccountsNotification_.unSeenNotificationCount.id;
}
