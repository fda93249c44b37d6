/*
 * Holds the ObjectBox metadata for AccountsNotification: entity id 1, the store name, two long
 * properties, a cursor factory that creates AccountsNotificationCursor, and an id getter. The id
 * property is tgIdOrNumber, so that field doubles as the primary key rather than a separate id
 * field.
 */
package com.syderix.core.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** Properties for entity "AccountsNotification". */
public final class AccountsNotification_ implements EntityInfo<AccountsNotification> {
  public static final String __DB_NAME = "AccountsNotification";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "AccountsNotification";

  public static final Class<AccountsNotification> __ENTITY_CLASS = AccountsNotification.class;

  public static final CursorFactory<AccountsNotification> __CURSOR_FACTORY = new AccountsNotificationCursor.Factory();

  public static final AccountsNotification_.AccountsNotificationIdGetter __ID_GETTER = new AccountsNotification_.AccountsNotificationIdGetter();

  /**
   * Built after the factory and id getter and before the Property fields; static fields initialize
   * in textual order, so moving it below them would hand each Property a null entity.
   */
  public static final AccountsNotification_ __INSTANCE = new AccountsNotification_();

  public static final Property<AccountsNotification> tgIdOrNumber = new Property<>(__INSTANCE, 0, 1, long.class, "tgIdOrNumber", true, "tgIdOrNumber");

  /**
   * Its id 2 is what AccountsNotificationCursor copies into __ID_unSeenNotificationCount for
   * writing.
   */
  public static final Property<AccountsNotification> unSeenNotificationCount = new Property<>(__INSTANCE, 1, 2, long.class, "unSeenNotificationCount", false, "unSeenNotificationCount");

  @SuppressWarnings("unchecked")
  public static final Property<AccountsNotification>[] __ALL_PROPERTIES = new Property[]{
      tgIdOrNumber,
      unSeenNotificationCount
  };

  public static final Property<AccountsNotification> __ID_PROPERTY = tgIdOrNumber;

  @Override
  public Property<AccountsNotification>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<AccountsNotification> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Class<AccountsNotification> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public IdGetter<AccountsNotification> getIdGetter() {
    return __ID_GETTER;
  }

  public Property<AccountsNotification> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    // Returns the literal rather than __DB_NAME, so the two must be kept equal, as must
    // getEntityId below and __ENTITY_ID.
    return "AccountsNotification";
  }

  @Override
  public int getEntityId() {
    return 1;
  }

  public String getEntityName() {
    return "AccountsNotification";
  }

  public static final class AccountsNotificationIdGetter implements IdGetter<AccountsNotification> {
    public long getId(AccountsNotification object) {
      // The id is read straight from tgIdOrNumber, matching __ID_PROPERTY.
      return object.getTgIdOrNumber();
    }
  }
}
