/*
 * Abstract user model that concrete users implement, exposing identity, token, photo, tenant,
 * email, provider and metadata accessors, and parcelable through its base class while also acting
 * as a UserInfo. The token result and the list of provider entries can be replaced through the two
 * setters. withProviderData takes a provider list and returns an InternalUser, and getProviderUser
 * also yields an InternalUser.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import api.TokenResult;
import user.InternalUser;
import user.UserMetadata;

public abstract class AuthUser extends parceling.BaseParcelable implements UserInfo {

    public abstract String getUid();

    public abstract @NonNull
    TokenResult getTokenResult();

    public abstract @NonNull
    String getPhotoUrl();

    public abstract @NonNull
    String getTenantId();

    public abstract void setTokenResult(@NonNull TokenResult tokenResult);

    public abstract List getItems();

    public abstract @NonNull
    List<? extends UserInfo> getProviderData();

    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    public abstract void setUserInfoList(@NonNull ArrayList arrayList);

    public abstract @NonNull
    UserMetadata getMetadata();

    public abstract @NonNull
    InternalUser getProviderUser();

    public abstract @NonNull
    String getEmail();
    public abstract boolean isEmailVerified();

    /**
     * The list parameter is raw, so any element type compiles here.
     */
    public abstract @NonNull
    InternalUser withProviderData(@NonNull List list);
}
