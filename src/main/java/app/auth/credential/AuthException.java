package app.auth.credential;

import androidx.annotation.NonNull;

public class AuthException extends errors.BaseException {

    public final String errorCode;

    public AuthException(@NonNull String errorCode, @NonNull String message) {
        super(message);
        checks.Checks.checkNotEmpty(errorCode);
        this.errorCode = errorCode;
    }
}
