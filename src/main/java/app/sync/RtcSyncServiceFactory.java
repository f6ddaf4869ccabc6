/*
 * Carries a RestApi across a Parcel and builds the RTC sync service over it on request.
 * writeToParcel and CREATOR mirror each other, writing and reading the single field.
 */
package app.sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.KeyCoreSettings;

/**
 * Parcelable holder of the REST client that the RTC sync service asks the key backend through.
 */
public class RtcSyncServiceFactory implements Parcelable {

    private final RestApi restApi;

    public RtcSyncServiceFactory(RestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * Each call builds a new KeyCoreSettings over the held client.
     */
    public EncodedCommandSource createRtcSyncService() {
        return new KeyCoreSettings(restApi);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The client is written as a Parcelable, so RestApi must be Parcelable.
        out.writeParcelable(restApi, flags);
    }

    public static final Creator<RtcSyncServiceFactory> CREATOR = new Creator<RtcSyncServiceFactory>() {
        @Override
        public RtcSyncServiceFactory createFromParcel(Parcel in) {
            // Reads the client back with RestApi's class loader, matching what writeToParcel
            // wrote.
            return new RtcSyncServiceFactory(in.readParcelable(RestApi.class.getClassLoader()));
        }

        @Override
        public RtcSyncServiceFactory[] newArray(int size) {
            return new RtcSyncServiceFactory[size];
        }
    };
}
