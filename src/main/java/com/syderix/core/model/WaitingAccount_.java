package com.syderix.core.model;

import sh.EntityInfo;
import sh.UsernameCloseAction;

import vh.CursorFactory;
import vh.IdGetter;

/**
 * Properties for entity {@link WaitingAccount}.
 */
public final class WaitingAccount_ implements EntityInfo<WaitingAccount> {

    public static final String __DB_NAME = "WaitingAccount";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "WaitingAccount";

    @SuppressWarnings("unchecked")
    public final static WaitingAccount_ __INSTANCE = new WaitingAccount_();

    public final static UsernameCloseAction<WaitingAccount> tgIdOrNumber = new UsernameCloseAction<>(__INSTANCE, 1, "tgIdOrNumber", "tgIdOrNumber");

    public final static UsernameCloseAction<WaitingAccount> username = new UsernameCloseAction<>(__INSTANCE, 2, "username", "username");

    public final static UsernameCloseAction<WaitingAccount> platform = new UsernameCloseAction<>(__INSTANCE, 3, "platform", "platform");

    public final static UsernameCloseAction<WaitingAccount> displayName = new UsernameCloseAction<>(__INSTANCE, 4, "displayName", "displayName");

    public final static UsernameCloseAction<WaitingAccount> isEmptyHolder = new UsernameCloseAction<>(__INSTANCE, 5, "isEmptyHolder", "isEmptyHolder");

    public final static UsernameCloseAction<WaitingAccount> profilePhotos = new UsernameCloseAction<>(__INSTANCE, 6, "profilePhotos", "profilePhotos");

    public final static UsernameCloseAction<WaitingAccount>[] __ALL_PROPERTIES = new UsernameCloseAction[]{
        tgIdOrNumber,
        username,
        platform,
        displayName,
        isEmptyHolder,
        profilePhotos
    };

    public final static UsernameCloseAction<WaitingAccount> __ID_PROPERTY = tgIdOrNumber;

    @SuppressWarnings("unchecked")
    @Override
    public UsernameCloseAction<WaitingAccount>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public UsernameCloseAction<WaitingAccount> getIdProperty() {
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

    @SuppressWarnings("unchecked")
    public static final class WaitingAccountIdGetter implements IdGetter<WaitingAccount> {
        @Override
        public long getId(WaitingAccount object) {
            return object.getTgIdOrNumber();
        }
    }
}
