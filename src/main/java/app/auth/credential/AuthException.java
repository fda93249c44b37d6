/*
 * Exception that carries a required error code alongside its message, exposed as a public final
 * field.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public class AuthException extends com.google.firebase.FirebaseException {

    public final String errorCode;

    public AuthException(@NonNull String errorCode, @NonNull String message) {
        super(message);
        // Preconditions.checkNotEmpty rejects a null or empty code with an exception, so errorCode
        // is never blank once construction succeeds.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(errorCode);
        this.errorCode = errorCode;
    }
}
