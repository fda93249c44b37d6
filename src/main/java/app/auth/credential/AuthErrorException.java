/*
 * Auth exception subtype that passes its error code and message straight to the parent
 * constructor.
 */
package app.auth.credential;

public class AuthErrorException extends AuthException {

    public AuthErrorException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
