package app.repository3;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import do_.w_2;

/**
 * Used to synchronize the device real-time clock with the backend server.
 */
public interface RtcSyncApi extends Parcelable {
    /**
     * @param request The {@link RtcSyncJsonRequest}.
     * @return The result of the request.
     */
    w_2<EcuMessageHolder> getRtcSync(RtcSyncJsonRequest request);
}
