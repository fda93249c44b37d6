/*
 * Describes the Localization entity to ObjectBox: entity id 2, store name, the three properties
 * id, lang and data, and the cursor factory and id getter used to write rows and read ids.
 * Everything lives in static fields. __INSTANCE is built before allProperties, so each Property
 * points back to a non-null instance.
 */
package com.syderix.core.localization;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LocalizationEntityInfo implements EntityInfo<Localization> {

  /**
   * The factory and ID getter are created before __INSTANCE, so their fields are already set when
   * __INSTANCE is built.
   */
  public static final LocalizationCursor.LocalizationFactory cursorFactory = new LocalizationCursor.LocalizationFactory();

  public static final LocalizationEntityInfo.LocalizationIdGetter idGetter = new LocalizationEntityInfo.LocalizationIdGetter();

  public static final LocalizationEntityInfo __INSTANCE = new LocalizationEntityInfo();

  /**
   * getIdProperty returns element 0, so the id property, the only one flagged true, must stay
   * first; ids 2 and 3 must match langId and dataId in LocalizationCursor.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Localization>[] allProperties = new Property[] {
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id"),
      new Property<>(__INSTANCE, 1, 2, String.class, "lang", false, "lang"),
      new Property<>(__INSTANCE, 2, 3, String.class, "data", false, "data")
  };

  @Override
  public Property<Localization>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Property<Localization> getIdProperty() {
    return allProperties[0];
  }

  @Override
  public CursorFactory<Localization> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public Class<Localization> getEntityClass() {
    return Localization.class;
  }

  @Override
  public IdGetter<Localization> getIdGetter() {
    return idGetter;
  }

  @Override
  public String getDbName() {
    return "Localization";
  }

  @Override
  public String getEntityName() {
    return "Localization";
  }

  @Override
  public int getEntityId() {
    return 2;
  }

  public static final class LocalizationIdGetter implements IdGetter<Localization> {
    @Override
    public long getId(Localization object) {
      return object.getId();
    }
  }
}
