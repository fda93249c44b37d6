/*
 * Describes the WaitingAccount entity to ObjectBox: its stored name and entity id, one Property
 * per persisted field, which field is the object id, and the cursor factory and id getter the
 * store uses to read and write objects. Static fields are set up in declaration order, so
 * __INSTANCE exists before the Property constants that name it as their owner, and those constants
 * exist before __ALL_PROPERTIES collects them. The getters only return these static constants.
 */
package com.syderix.core.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity {@link WaitingAccount}.
 */
public final class WaitingAccount_ implements EntityInfo<WaitingAccount> {

    public static final String __DB_NAME = "WaitingAccount";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "WaitingAccount";

    @SuppressWarnings("unchecked")
    public final static WaitingAccount_ __INSTANCE = new WaitingAccount_();

    /**
     * The true flag makes tgIdOrNumber the id property, which __ID_PROPERTY and the id getter
     * below also use. The two numbers are the property's position in __ALL_PROPERTIES and its
     * property id: positions run 0 to 5 and ids 1 to 6 across the six properties.
     */
    public final static Property<WaitingAccount> tgIdOrNumber = new Property<>(__INSTANCE, 0, 1, long.class, "tgIdOrNumber", true, "tgIdOrNumber");

    public final static Property<WaitingAccount> username = new Property<>(__INSTANCE, 1, 2, String.class, "username", false, "username");

    public final static Property<WaitingAccount> platform = new Property<>(__INSTANCE, 2, 3, String.class, "platform", false, "platform");

    public final static Property<WaitingAccount> displayName = new Property<>(__INSTANCE, 3, 4, String.class, "displayName", false, "displayName");

    public final static Property<WaitingAccount> isEmptyHolder = new Property<>(__INSTANCE, 4, 5, boolean.class, "isEmptyHolder", false, "isEmptyHolder");

    public final static Property<WaitingAccount> profilePhotos = new Property<>(__INSTANCE, 5, 6, String.class, "profilePhotos", false, "profilePhotos");

    /**
     * Kept in the same order as each Property's first numeric argument, 0 through 5.
     */
    public final static Property<WaitingAccount>[] __ALL_PROPERTIES = new Property[]{
        tgIdOrNumber,
        username,
        platform,
        displayName,
        isEmptyHolder,
        profilePhotos
    };

    public final static Property<WaitingAccount> __ID_PROPERTY = tgIdOrNumber;

    @SuppressWarnings("unchecked")
    @Override
    public Property<WaitingAccount>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<WaitingAccount> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getEntityName() {
        return "WaitingAccount";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public Class<WaitingAccount> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "WaitingAccount";
    }

    @Override
    public CursorFactory<WaitingAccount> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<WaitingAccount> getIdGetter() {
        return __ID_GETTER;
    }

    public static final Class<WaitingAccount> __ENTITY_CLASS = WaitingAccount.class;

    public static final CursorFactory<WaitingAccount> __CURSOR_FACTORY = new WaitingAccountCursor.Factory();

    @SuppressWarnings("unchecked")
    public static final WaitingAccountIdGetter __ID_GETTER = new WaitingAccountIdGetter();

    /**
     * Reads the id straight from tgIdOrNumber, which matches __ID_PROPERTY. A null object makes
     * getId throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static final class WaitingAccountIdGetter implements IdGetter<WaitingAccount> {
        @Override
        public long getId(WaitingAccount object) {
            return object.getTgIdOrNumber();
        }
    }
}
