/*
 * Gives the encoded command, in an EcuMessageHolder, for an RTC sync request.
 */
package app.sync;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import app.repository3.EcuMessageHolder;

public interface EncodedCommandSource {

    do_.w_2<EcuMessageHolder> getEncodedCommand(RtcSyncJsonRequest request);
}
