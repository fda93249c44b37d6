/*
 * Final auth error subtype that forwards its code and message unchanged to AuthErrorException.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public final class SpecificAuthException extends AuthErrorException {
    public SpecificAuthException(@NonNull String errorCode, @NonNull String message) {
        super(errorCode, message);
    }
}
