/*
 * Builds an UntrackAccountAction from a parcel, using the string at field id 1 and skipping every
 * other id.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if ((char) readInt != 1) {
                parceling.ParcelReader.skipField(parcel, readInt);
            } else {
                value = parceling.ParcelReader.readString(parcel, readInt);
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        // value stays null when no id 1 field is present.
        return new UntrackAccountAction(value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Arrays are typed as UntrackAccountAction to match what createFromParcel returns.
        return new UntrackAccountAction[size];
    }
}
