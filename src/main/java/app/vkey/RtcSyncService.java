/*
 * Parcelable RtcSyncApi that answers each RTC sync request by obtaining a service from the
 * RtcSyncServiceFactory and returning its getEncodedCommand result for that request.
 */
package app.vkey;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import do_.w_2;

import app.repository3.EcuMessageHolder;
import app.repository3.RtcSyncApi;
import app.sync.RtcSyncServiceFactory;

public class RtcSyncService implements RtcSyncApi {

    private final RtcSyncServiceFactory rtcApi;

    public RtcSyncService(RtcSyncServiceFactory rtcApi) {
        this.rtcApi = rtcApi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public w_2<EcuMessageHolder> getRtcSync(RtcSyncJsonRequest request) {
        // createRtcSyncService is called once per request, and no service is kept on this object.
        return rtcApi.createRtcSyncService().getEncodedCommand(request);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the factory is parcelled; the Parcel constructor reads it back with the factory
        // class's loader.
        dest.writeParcelable(this.rtcApi, flags);
    }

    protected RtcSyncService(Parcel in) {
        this.rtcApi = in.readParcelable(RtcSyncServiceFactory.class.getClassLoader());
    }

    /**
     * Parcelable requires this creator to rebuild instances from a Parcel.
     */
    public static final Creator<RtcSyncService> CREATOR = new Parcelable.Creator<RtcSyncService>() {
        @Override
        public RtcSyncService createFromParcel(Parcel source) {
            return new RtcSyncService(source);
        }

        @Override
        public RtcSyncService[] newArray(int size) {
            return new RtcSyncService[size];
        }
    };
}
