package com.syderix.core.model;

import entity.EntityDescriptor;
import entity.EntityProperty;

import storage.CursorCreator;
import storage.EntityIdReader;

/** Properties for entity "AccountsNotification". */
public final class AccountsNotification_ implements EntityDescriptor<AccountsNotification> {
  public static final String __DB_NAME = "AccountsNotification";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "AccountsNotification";

  public static final Class<AccountsNotification> __ENTITY_CLASS = AccountsNotification.class;

  /**
   * Static fields are set in order; __INSTANCE is created before the properties that reference it.
   */
  public static final CursorCreator<AccountsNotification> __CURSOR_FACTORY = new AccountsNotificationCursor.Factory();

  public static final AccountsNotification_.AccountsNotificationIdGetter __ID_GETTER = new AccountsNotification_.AccountsNotificationIdGetter();

  public static final AccountsNotification_ __INSTANCE = new AccountsNotification_();

  /**
   * tgIdOrNumber is property 1 and is also the ID property, so a phone number or account ID is the
   * row key.
   */
  public static final EntityProperty<AccountsNotification> tgIdOrNumber = new EntityProperty<>(__INSTANCE, 1, "tgIdOrNumber", "tgIdOrNumber");

  public static final EntityProperty<AccountsNotification> unSeenNotificationCount = new EntityProperty<>(__INSTANCE, 2, "unSeenNotificationCount", "unSeenNotificationCount");

  @SuppressWarnings("unchecked")
  public static final EntityProperty<AccountsNotification>[] __ALL_PROPERTIES = new EntityProperty[]{
      tgIdOrNumber,
      unSeenNotificationCount
  };

  /**
   * Must point to the same object as tgIdOrNumber so the ID property and getter agree.
   */
  public static final EntityProperty<AccountsNotification> __ID_PROPERTY = tgIdOrNumber;

  @Override
  public EntityProperty<AccountsNotification>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorCreator<AccountsNotification> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Class<AccountsNotification> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public EntityIdReader<AccountsNotification> getIdGetter() {
    return __ID_GETTER;
  }

  public EntityProperty<AccountsNotification> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return "AccountsNotification";
  }

  @Override
  public int getEntityId() {
    // Must equal __ENTITY_ID; the two are kept in step by hand.
    return 1;
  }

  public String getEntityName() {
    return "AccountsNotification";
  }

  public static final class AccountsNotificationIdGetter implements EntityIdReader<AccountsNotification> {
    /**
     * This untyped overload casts, so passing a non-AccountsNotification object throws
     * ClassCastException.
     */
    public long getId(Object object) {
      return getId((AccountsNotification) object);
    }

    public long getId(AccountsNotification object) {
      return object.getTgIdOrNumber();
    }
  }
}
