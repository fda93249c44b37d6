/*
 * Writes WSTrackedAccount entities the same way as AccountsNotificationCursor. tgIdOrNumber is the
 * row id and unSeenNotificationCount the only other value, passed as a long in a single collect
 * call whose returned id is written back to tgIdOrNumber.
 */
package com.syderix.core.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link WSTrackedAccount}.
 */

@SuppressWarnings("unused")
public final class WSTrackedAccountCursor extends Cursor<WSTrackedAccount> {

  public WSTrackedAccountCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, WSTrackedAccount_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(WSTrackedAccount entity) {
    // The id getter from WSTrackedAccount_ reads tgIdOrNumber.
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(WSTrackedAccount entity) {

    // Only one value property is sent; every other value slot is passed as zero.
    long __assignedId = collect004000(cursor, entity.getTgIdOrNumber(), 3, __ID_unSeenNotificationCount, entity.getUnSeenNotificationCount(), 0, 0L, 0, 0L, 0, 0L);
    entity.setTgIdOrNumber(__assignedId);
    return __assignedId;
  }

  public static final class Factory implements CursorFactory<WSTrackedAccount> {
    @Override
    public Cursor<WSTrackedAccount> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new WSTrackedAccountCursor(tx, cursor, boxStore);
    }
  }

  private static final WSTrackedAccount_.WSTrackedAccountIdGetter ID_GETTER = WSTrackedAccount_.__ID_GETTER;

  /**
   * Taken from the property metadata in WSTrackedAccount_, where it is 2.
   */
  @SuppressWarnings("unused")
  private static final int __ID_unSeenNotificationCount = WSTrackedAccount_.unSeenNotificationCount.id;
}
