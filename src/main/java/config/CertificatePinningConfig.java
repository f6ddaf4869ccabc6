/*
 * Carries a map from each host to its pin strings across a Parcel. writeToParcel writes the map
 * with writeMap, and the Parcel constructor reads it back into a fresh HashMap. The restored map
 * is therefore a HashMap, whatever Map type was first passed in.
 */
package config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The certificate pins of each host that the key SDK calls; none means the platform's trust alone. */
public class CertificatePinningConfig implements Parcelable {
    private final Map<String, List<String>> pins;

    public CertificatePinningConfig(Map<String, List<String>> pins) {
        this.pins = pins;
    }

    public Map<String, List<String>> getPins() {
        return pins;
    }

    @SuppressWarnings("unchecked")
    protected CertificatePinningConfig(Parcel in) {
        pins = new HashMap<>();
        // readMap takes a raw Map, which is why the unchecked warning is suppressed; the class
        // loader given is the one that loaded List.
        in.readMap(pins, List.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(pins);
    }

    public static final Parcelable.Creator<CertificatePinningConfig> CREATOR = new Parcelable.Creator<CertificatePinningConfig>() {
        @Override
        public CertificatePinningConfig createFromParcel(Parcel source) {
            return new CertificatePinningConfig(source);
        }

        @Override
        public CertificatePinningConfig[] newArray(int size) {
            return new CertificatePinningConfig[size];
        }
    };
}
