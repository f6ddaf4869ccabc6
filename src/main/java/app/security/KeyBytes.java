/*
 * Parcelable wrapper around a byte array, stored as passed without copying and written to and read
 * from a Parcel as one byte array. It defines no equals or hashCode, so instances compare by
 * identity.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyBytes implements Parcelable {
    private final byte[] bytes;

    public KeyBytes(byte... bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    protected KeyBytes(Parcel in) {
        this.bytes = in.createByteArray();
    }

    public static final Creator<KeyBytes> CREATOR = new Creator<KeyBytes>() {
        @Override
        public KeyBytes createFromParcel(Parcel in) {
            return new KeyBytes(in);
        }

        @Override
        public KeyBytes[] newArray(int size) {
            return new KeyBytes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.bytes);
    }
}
