/*
 * Wraps a byte array so it can cross a Parcel and be compared by content. The array is kept as
 * passed, not copied, so getBytes returns the caller's own instance. writeToParcel and the Parcel
 * constructor write and read it as one byte array, and CREATOR rebuilds instances through that
 * constructor.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ByteArrayPayload implements Parcelable {
    private final byte[] bytes;

    private ByteArrayPayload(byte... bytes) {
        this.bytes = bytes;
    }

    public static ByteArrayPayload of(byte... bytes) {
        return new ByteArrayPayload(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }

    protected ByteArrayPayload(Parcel in) {
        this.bytes = in.createByteArray();
    }

    public static final Creator<ByteArrayPayload> CREATOR = new Creator<ByteArrayPayload>() {
        @Override
        public ByteArrayPayload createFromParcel(Parcel in) {
            return new ByteArrayPayload(in);
        }

        @Override
        public ByteArrayPayload[] newArray(int size) {
            return new ByteArrayPayload[size];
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

    /**
     * Equality and hashCode both use the array contents, so two payloads built from equal bytes
     * match as keys in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ByteArrayPayload that = (ByteArrayPayload) o;
        return Arrays.equals(bytes, that.bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
