/*
 * Rebuilds a LongCredential from a parcel by walking the object's fields up to the end position
 * that readHeader returns. Ids 1, 2 and 4 fill three strings and id 3 fills a long. Every other id
 * is skipped, and fields that never appear stay null or 0.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

public final class LongCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readHeader(parcel);
        long longValue = 0;
        String first = null;
        String second = null;
        String third = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header int for the id comparison,
            // while the full int is still passed to each reader.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            parceling.ParcelReader.skipField(parcel, readInt);
                        } else {
                            // The string under id 4 becomes the constructor's third string,
                            // although the long sits at id 3.
                            third = parceling.ParcelReader.readString(parcel, readInt);
                        }
                    } else {
                        longValue = parceling.ParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    second = parceling.ParcelReader.readString(parcel, readInt);
                }
            } else {
                first = parceling.ParcelReader.readString(parcel, readInt);
            }
        }
        // Called with the same end value once the loop has consumed every field.
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        // A repeated id keeps the value read last, because each read overwrites the local.
        return new LongCredential(longValue, first, second, third);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LongCredential[size];
    }
}
