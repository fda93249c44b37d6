/*
 * Writes WaitingAccount entities through ObjectBox in two collect calls. put first sends the
 * strings username, platform, displayName and profilePhotos. A second call sends the isEmptyHolder
 * flag with the tgIdOrNumber id and returns the stored id, which is written back to tgIdOrNumber.
 * All property ids come from WaitingAccount_.
 */
package com.syderix.core.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link WaitingAccount}.
 */

@SuppressWarnings("unused")
public final class WaitingAccountCursor extends Cursor<WaitingAccount> {

  public WaitingAccountCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, WaitingAccount_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(WaitingAccount entity) {
    // Reads tgIdOrNumber through the id getter shared with WaitingAccount_.
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(WaitingAccount entity) {
    final String username = entity.getUsername();
    // A null string is paired with property id 0 instead of its real id; the three strings below
    // follow the same rule.
    int __id1 = username != null ? __ID_username : 0;
    final String platform = entity.getPlatform();
    int __id2 = platform != null ? __ID_platform : 0;
    final String displayName = entity.getDisplayName();
    int __id3 = displayName != null ? __ID_displayName : 0;
    final String profilePhotos = entity.getProfilePhotos();
    int __id4 = profilePhotos != null ? __ID_profilePhotos : 0;

    // First pass writes the string properties, second pass completes the row with the flag
    collect400000(cursor, 0L, 1, __id1, username, __id2, platform, __id3, displayName, __id4, profilePhotos);
    // isEmptyHolder is stored as a long, 1L for true and 0L for false. Only this call's result is
    // used as the id, since the first call passes 0L as its id.
    long __assignedId = collect004000(cursor, entity.getTgIdOrNumber(), 2, __ID_isEmptyHolder, entity.isEmptyHolder() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);
    entity.setTgIdOrNumber(__assignedId);
    return __assignedId;
  }

  public static final class Factory implements CursorFactory<WaitingAccount> {
    @Override
    public Cursor<WaitingAccount> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new WaitingAccountCursor(tx, cursor, boxStore);
    }
  }

  private static final WaitingAccount_.WaitingAccountIdGetter ID_GETTER = WaitingAccount_.__ID_GETTER;

  @SuppressWarnings("unused")
  private static final int __ID_username = WaitingAccount_.username.id;

  @SuppressWarnings("unused")
  private static final int __ID_platform = WaitingAccount_.platform.id;

  @SuppressWarnings("unused")
  private static final int __ID_displayName = WaitingAccount_.displayName.id;

  @SuppressWarnings("unused")
  private static final int __ID_isEmptyHolder = WaitingAccount_.isEmptyHolder.id;

  @SuppressWarnings("unused")
  private static final int __ID_profilePhotos = WaitingAccount_.profilePhotos.id;
}
