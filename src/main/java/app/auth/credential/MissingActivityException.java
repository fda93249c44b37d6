/*
 * Fixed auth exception for the case where app verification cannot run its Recaptcha flow without a
 * valid Activity.
 */
package app.auth.credential;

public final class MissingActivityException extends AuthException {

    public MissingActivityException() {
        super(
                "ERROR_MISSING_ACTIVITY",
                "App verification failed - a valid Activity is required to complete the Recaptcha flow");
    }
}
