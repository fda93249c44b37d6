/*
 * Parcel creator that consumes every field in the object's range without keeping any value, then
 * returns a new EmptyCredential.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            // Each header int goes to skipField, so fields of any id are stepped over rather than
            // read.
            parceling.ParcelReader.skipField(parcel, parcel.readInt());
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        return new EmptyCredential();
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Arrays are typed to match the EmptyCredential that createFromParcel returns.
        return new EmptyCredential[size];
    }
}
