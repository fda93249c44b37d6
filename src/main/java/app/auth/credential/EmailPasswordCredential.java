/*
 * Email credential that needs an email plus either a password or an email link, with an optional
 * tenant id and a boolean flag. copy rebuilds through the constructor, so a duplicate passes the
 * same checks as the original. writeToParcel stores the four strings under ids 1 to 4 and the flag
 * under id 5.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class EmailPasswordCredential extends AuthCredential {
    @NonNull
    public static final Parcelable.Creator<EmailPasswordCredential> CREATOR = new EmailPasswordCreator();

    public boolean signInFlag;
    public final String email;
    /**
     * Not final, so unlike email and emailLink, the password, tenantId and flag can be reassigned
     * after construction.
     */
    public String password;
    public final String emailLink;
    public String tenantId;

    public EmailPasswordCredential(boolean signInFlag, String email, String password, String emailLink, String tenantId) {
        checks.Checks.checkNotEmpty(email);
        this.email = email;
        // TextUtils.isEmpty treats null and "" alike, so password "" with emailLink null throws,
        // while password "x" with emailLink null is accepted.
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(emailLink)) {
            throw new IllegalArgumentException("Cannot create an EmailAuthCredential without a password or emailLink.");
        }
        this.password = password;
        this.emailLink = emailLink;
        // tenantId has no check and may be null or empty.
        this.tenantId = tenantId;
        this.signInFlag = signInFlag;
    }

    @Override
    public final @NonNull
    AuthCredential copy() {
        String email = this.email;
        String password = this.password;
        String emailLink = this.emailLink;
        String tenantId = this.tenantId;
        return new EmailPasswordCredential(this.signInFlag, email, password, emailLink, tenantId);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The start value from beginObject is passed to finishObject once all five fields are
        // written.
        int start = parceling.ParcelWriter.beginObject(parcel, 20293);
        parceling.ParcelWriter.writeString(parcel, 1, this.email);
        parceling.ParcelWriter.writeString(parcel, 2, this.password);
        parceling.ParcelWriter.writeString(parcel, 3, this.emailLink);
        parceling.ParcelWriter.writeString(parcel, 4, this.tenantId);
        parceling.ParcelWriter.writeBoolean(parcel, 5, this.signInFlag);
        parceling.ParcelWriter.finishObject(parcel, start);
    }
}
