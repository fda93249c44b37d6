/*
 * Abstract base for credentials that can be written as safe parcels and can produce a duplicate of
 * themselves through copy.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public abstract class AuthCredential extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public abstract @NonNull
    AuthCredential copy();
}
