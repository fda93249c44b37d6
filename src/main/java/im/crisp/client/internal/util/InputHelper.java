package im.crisp.client.internal.util;

import android.util.Patterns;

/** Checks the visitor's identity input: an email address, a phone number. */
public final class InputHelper {

    private InputHelper() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone.trim()).matches();
    }
}
