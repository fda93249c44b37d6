/*
 * Credential that holds only an email address, writes it to a parcel as field 1, and duplicates
 * itself by building a new instance from the same email.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class EmailLinkCredential extends AuthCredential {
    @NonNull
    public static final Parcelable.Creator<EmailLinkCredential> CREATOR = new EmailLinkCreator();
    public final String email;

    public EmailLinkCredential(String email) {
        checks.Checks.checkNotEmpty(email);
        this.email = email;
    }

    @Override
    public final @NonNull
    AuthCredential copy() {
        // Going through the constructor means the copy runs the same email check as the original.
        return new EmailLinkCredential(this.email);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The start value returned here must be handed to finishObject after every field is
        // written.
        int start = parceling.ParcelWriter.beginObject(parcel, 20293);
        parceling.ParcelWriter.writeString(parcel, 1, this.email);
        parceling.ParcelWriter.finishObject(parcel, start);
    }
}
