/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every marshalling round trip gives an equivalent empty instance.
 */
package mapping;

import android.os.Parcel;
import android.os.Parcelable;

public class PlainParcelable implements Parcelable {

    /**
     * Android looks up this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PlainParcelable> CREATOR =
            new Creator<PlainParcelable>() {
                @Override
                public PlainParcelable createFromParcel(Parcel in) {
                    return new PlainParcelable(in);
                }

                @Override
                public PlainParcelable[] newArray(int size) {
                    return new PlainParcelable[size];
                }
            };

    public PlainParcelable() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PlainParcelable(Parcel in) {
        // noop
    }
}
