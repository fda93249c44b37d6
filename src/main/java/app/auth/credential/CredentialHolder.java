/*
 * Parcelable entity interface whose single method hands back the associated InternalUser.
 */
package app.auth.credential;

import user.InternalUser;

public interface CredentialHolder extends parceling.ParcelableEntity {
    InternalUser getUser();
}
