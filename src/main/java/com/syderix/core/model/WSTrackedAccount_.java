/*
 * Holds the ObjectBox metadata for WSTrackedAccount: entity id 5, the store name, the long
 * properties tgIdOrNumber (the id, property id 1) and unSeenNotificationCount (property id 2),
 * plus the cursor factory and id getter. The layout mirrors AccountsNotification_ apart from the
 * entity id and name.
 */
package com.syderix.core.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** Properties for entity "WSTrackedAccount". */
public final class WSTrackedAccount_ implements EntityInfo<WSTrackedAccount> {
  public static final String __DB_NAME = "WSTrackedAccount";

  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "WSTrackedAccount";

  public static final Class<WSTrackedAccount> __ENTITY_CLASS = WSTrackedAccount.class;

  public static final CursorFactory<WSTrackedAccount> __CURSOR_FACTORY = new WSTrackedAccountCursor.Factory();

  public static final WSTrackedAccount_.WSTrackedAccountIdGetter __ID_GETTER = new WSTrackedAccount_.WSTrackedAccountIdGetter();

  /**
   * Must come before the Property fields because each Property is built with this instance, and
   * static fields initialize in textual order.
   */
  public static final WSTrackedAccount_ __INSTANCE = new WSTrackedAccount_();

  public static final Property<WSTrackedAccount> tgIdOrNumber = new Property<>(__INSTANCE, 0, 1, long.class, "tgIdOrNumber", true, "tgIdOrNumber");

  public static final Property<WSTrackedAccount> unSeenNotificationCount = new Property<>(__INSTANCE, 1, 2, long.class, "unSeenNotificationCount", false, "unSeenNotificationCount");

  @SuppressWarnings("unchecked")
  public static final Property<WSTrackedAccount>[] __ALL_PROPERTIES = new Property[]{
      tgIdOrNumber,
      unSeenNotificationCount
  };

  /**
   * Making tgIdOrNumber the id property means the cursor writes the store's returned id back into
   * that field.
   */
  public static final Property<WSTrackedAccount> __ID_PROPERTY = tgIdOrNumber;

  @Override
  public Property<WSTrackedAccount>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<WSTrackedAccount> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Class<WSTrackedAccount> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public IdGetter<WSTrackedAccount> getIdGetter() {
    return __ID_GETTER;
  }

  public Property<WSTrackedAccount> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    // A literal copy of __DB_NAME, just as getEntityId repeats the 5 in __ENTITY_ID; changing
    // either constant needs the matching method changed too.
    return "WSTrackedAccount";
  }

  @Override
  public int getEntityId() {
    return 5;
  }

  public String getEntityName() {
    return "WSTrackedAccount";
  }

  public static final class WSTrackedAccountIdGetter implements IdGetter<WSTrackedAccount> {
    public long getId(WSTrackedAccount object) {
      return object.getTgIdOrNumber();
    }
  }
}
