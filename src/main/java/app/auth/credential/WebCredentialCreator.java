/*
 * Rebuilds a WebAuthCredential from a parcel by dispatching on each field id: ids 1 to 3 and 5 to
 * 7 are strings, and id 4 is a nested WebSignInCredential read through its CREATOR. Unknown ids
 * are skipped, so a parcel with extra fields can still be read. Values are collected into locals
 * and passed to the constructor once the end position is reached.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import api.WebSignInCredential;

public final class WebCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readHeader(parcel);
        String idToken = null;
        String accessToken = null;
        String providerSecret = null;
        WebSignInCredential webSignInCredential = null;
        String pendingToken = null;
        String nonce = null;
        String sessionId = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Switching on the char cast uses only the low 16 bits of the header int as the id,
            // while the full int goes to each reader.
            switch ((char) readInt) {
                case 1:
                    idToken = parceling.ParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    accessToken = parceling.ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    providerSecret = parceling.ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    // Nested parsing is left to WebSignInCredential.CREATOR, and the local stays
                    // null if id 4 is absent.
                    webSignInCredential = parceling.ParcelReader.readParcelable(parcel, readInt, WebSignInCredential.CREATOR);
                    break;
                case 5:
                    pendingToken = parceling.ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    nonce = parceling.ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    sessionId = parceling.ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    // Skipping rather than failing means an id outside 1 to 7 does not stop the
                    // remaining fields from being read.
                    parceling.ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        // A missing id 1 leaves idToken null here, and the constructor turns it into an empty
        // string.
        return new WebAuthCredential(idToken, accessToken, providerSecret, webSignInCredential, pendingToken, nonce, sessionId);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new WebAuthCredential[size];
    }
}
