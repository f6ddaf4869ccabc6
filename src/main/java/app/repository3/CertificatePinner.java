package app.repository3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link Parcelable} maintaining a serializable map of host names and corresponding certificate
 * pins. Instances are created with the {@link Builder}.
 *
 * <p> Example:
 * <pre>{@code
 * final CertificatePinner certificatePinner = new CertificatePinner.Builder()
 * .addPin("host-1.example", "host-1-valid-pin")
 * .addPin("host-2.example", "host-2-valid-pin")
 * .build();
 * }</pre>
 */
public class CertificatePinner implements Parcelable {
    public static final Parcelable.Creator<CertificatePinner> CREATOR = new Parcelable.Creator<CertificatePinner>() {
        @Override
        public CertificatePinner createFromParcel(final Parcel source) {
            return new CertificatePinner(source);
        }

        @Override
        public CertificatePinner[] newArray(final int size) {
            return new CertificatePinner[size];
        }
    };
    /**
     * Keys are host names and values are pin lists. The field is declared as a HashMap because
     * writeToParcel serializes it whole.
     */
    private final HashMap<String, List<String>> pins;

    /**
     * @return the map containing host names and their corresponding certificate pins.
     */
    public HashMap<String, List<String>> getPins() {
        // Returns the live map, not a copy, so changes made through it affect this instance.
        return pins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The whole map is serialized. Lists created by the builder are ArrayLists, which are
        // serializable.
        dest.writeSerializable(pins);
    }

    /**
     * Mandates a builder for instantiation {@link Builder}
     */
    private CertificatePinner(final HashMap<String, List<String>> pins) {
        this.pins = pins;
    }

    protected CertificatePinner(final Parcel in) {
        // Unchecked cast that relies on the parcel holding exactly what writeToParcel wrote.
        this.pins = (HashMap<String, List<String>>) in.readSerializable();
    }

    /**
     * Builder for {@link CertificatePinner}.
     */
    public static class Builder {
        private final HashMap<String, List<String>> pins = new HashMap<>();

        /**
         * Add a pin for a host.
         *
         * @param hostName    The host name.
         * @param certificate The certificate pin.
         * @return The builder instance.
         */
        public Builder addPin(final String hostName, final String certificate) {
            List<String> certificateList;
            // The first pin for a host creates its list. Later pins append to the same list.
            if (pins.containsKey(hostName)) {
                certificateList = pins.get(hostName);
            } else {
                certificateList = new ArrayList<>();
            }
            // Repeated pins are dropped, and first-insertion order is kept. For example, adding a,
            // b, a to one host gives [a, b].
            if (!certificateList.contains(certificate)) {
                certificateList.add(certificate);
            }
            pins.put(hostName, certificateList);
            return this;
        }

        /**
         * Build the CertificatePinner instance.
         *
         * @return The CertificatePinner instance.
         */
        public CertificatePinner build() {
            // The builder's own map is passed without copying, so pins added after build() also
            // appear in instances already built.
            return new CertificatePinner(pins);
        }
    }
}
