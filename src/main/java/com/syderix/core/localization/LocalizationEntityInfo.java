package com.syderix.core.localization;

import entity.EntityDescriptor;
import entity.EntityProperty;

import storage.CursorCreator;
import storage.EntityIdReader;

public final class LocalizationEntityInfo implements EntityDescriptor<Localization> {

  /**
   * The factory and ID getter are created before instance, so their fields are already set when
   * instance is built.
   */
  public static final LocalizationCursor.LocalizationFactory cursorFactory = new LocalizationCursor.LocalizationFactory();

  public static final LocalizationEntityInfo.LocalizationIdGetter idGetter = new LocalizationEntityInfo.LocalizationIdGetter();

  public static final LocalizationEntityInfo instance = new LocalizationEntityInfo();

  /**
   * Property IDs 1 to 3 must match langId and dataId in LocalizationCursor.
   */
  @SuppressWarnings("unchecked")
  public static final EntityProperty<Localization>[] allProperties = new EntityProperty[] {
      new EntityProperty<>(instance, 1, "id", "id"),
      new EntityProperty<>(instance, 2, "lang", "lang"),
      new EntityProperty<>(instance, 3, "data", "data")
  };

  @Override
  public EntityProperty<Localization>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public CursorCreator<Localization> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public Class<Localization> getEntityClass() {
    return Localization.class;
  }

  @Override
  public EntityIdReader<Localization> getIdGetter() {
    return idGetter;
  }

  @Override
  public String getDbName() {
    return "Localization";
  }

  @Override
  public int getEntityId() {
    // Entity ID 2 must stay unique among the store's entities.
    return 2;
  }

  public static final class LocalizationIdGetter implements EntityIdReader<Localization> {
  }
}
