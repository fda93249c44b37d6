package com.syderix.core.model;

import entity.EntityDescriptor;
import entity.EntityProperty;

import storage.CursorCreator;
import storage.EntityIdReader;

/** Properties for entity "WSTrackedAccount". */
public final class WSTrackedAccount_ implements EntityDescriptor<WSTrackedAccount> {
  public static final String __DB_NAME = "WSTrackedAccount";

  /**
   * Entity ID 5 must match getEntityId and be unique within the store.
   */
  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "WSTrackedAccount";

  public static final Class<WSTrackedAccount> __ENTITY_CLASS = WSTrackedAccount.class;

  public static final CursorCreator<WSTrackedAccount> __CURSOR_FACTORY = new WSTrackedAccountCursor.Factory();

  public static final WSTrackedAccount_.WSTrackedAccountIdGetter __ID_GETTER = new WSTrackedAccount_.WSTrackedAccountIdGetter();

  public static final WSTrackedAccount_ __INSTANCE = new WSTrackedAccount_();

  /**
   * tgIdOrNumber is both property 1 and the row ID.
   */
  public static final EntityProperty<WSTrackedAccount> tgIdOrNumber = new EntityProperty<>(__INSTANCE, 1, "tgIdOrNumber", "tgIdOrNumber");

  public static final EntityProperty<WSTrackedAccount> unSeenNotificationCount = new EntityProperty<>(__INSTANCE, 2, "unSeenNotificationCount", "unSeenNotificationCount");

  @SuppressWarnings("unchecked")
  public static final EntityProperty<WSTrackedAccount>[] __ALL_PROPERTIES = new EntityProperty[]{
      tgIdOrNumber,
      unSeenNotificationCount
  };

  /**
   * This must be the same property that the ID getter reads.
   */
  public static final EntityProperty<WSTrackedAccount> __ID_PROPERTY = tgIdOrNumber;

  @Override
  public EntityProperty<WSTrackedAccount>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorCreator<WSTrackedAccount> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Class<WSTrackedAccount> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public EntityIdReader<WSTrackedAccount> getIdGetter() {
    return __ID_GETTER;
  }

  public EntityProperty<WSTrackedAccount> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return "WSTrackedAccount";
  }

  @Override
  public int getEntityId() {
    return 5;
  }

  public String getEntityName() {
    return "WSTrackedAccount";
  }

  public static final class WSTrackedAccountIdGetter implements EntityIdReader<WSTrackedAccount> {
    /**
     * Casts blindly, so an object of another type throws ClassCastException.
     */
    public long getId(Object object) {
      return getId((WSTrackedAccount) object);
    }

    public long getId(WSTrackedAccount object) {
      return object.getTgIdOrNumber();
    }
  }
}
