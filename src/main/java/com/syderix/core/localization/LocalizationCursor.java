/*
 * Writes Localization entities through ObjectBox. A transaction obtains this cursor via
 * LocalizationFactory, and put sends the id plus the lang and data strings in a single collect
 * call, then copies the returned id onto the entity.
 */
package com.syderix.core.localization;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Localization}.
 */

@SuppressWarnings("unused")
public final class LocalizationCursor extends Cursor<Localization> {

  public LocalizationCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LocalizationEntityInfo.__INSTANCE, boxStore);
  }

  @Override
  public long getId(Localization entity) {
    return entity.getId();
  }

  @Override
  public long put(Localization entity) {
    final String lang = entity.getLang();
    // A null lang is paired with property id 0 instead of langId; data below follows the same
    // rule.
    int __id2 = lang != null ? langId : 0;
    final String data = entity.getData();
    int __id3 = data != null ? dataId : 0;

    long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, lang, __id3, data, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // The returned id is copied onto the entity, so it carries the id its row was stored under.
    entity.setId(__assignedId);
    return __assignedId;
  }

  public static final class LocalizationFactory implements CursorFactory<Localization> {
    @Override
    public Cursor<Localization> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new LocalizationCursor(tx, cursor, boxStore);
    }
  }

  public static final LocalizationEntityInfo.LocalizationIdGetter idGetter = LocalizationEntityInfo.idGetter;

  @SuppressWarnings("unused")
  public static final int langId;

  @SuppressWarnings("unused")
  public static final int dataId;

  static {
    LocalizationFactory factoryForLang = LocalizationEntityInfo.cursorFactory;
    // These must equal the property ids that LocalizationEntityInfo declares for lang and data (2
    // and 3), or put would send values under the wrong property.
    langId = 2;
    LocalizationFactory factoryForData = LocalizationEntityInfo.cursorFactory;
    dataId = 3;
  }
}
