/*
 * Parcelable wrapper that holds a byte array by reference, so getBytes returns the array passed
 * in. The Parcel round trip writes and reads it as one byte array. It defines no equals or
 * hashCode, so comparisons are by identity.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityBlob implements Parcelable {
    private final byte[] bytes;

    public SecurityBlob(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    protected SecurityBlob(Parcel in) {
        this.bytes = in.createByteArray();
    }

    public static final Creator<SecurityBlob> CREATOR = new Creator<SecurityBlob>() {
        @Override
        public SecurityBlob createFromParcel(Parcel in) {
            return new SecurityBlob(in);
        }

        @Override
        public SecurityBlob[] newArray(int size) {
            return new SecurityBlob[size];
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
