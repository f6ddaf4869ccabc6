/*
 * Derives a ResponseStatus from a request by joining the SessionResult of processTlsData with an
 * observeStatus packet that carries the same leading byte as the request. wrapResponse packs both
 * into a Response, whose toStatus returns SUCCESSFUL only when the session succeeded and bytes 1
 * and 2 of the packet equal successPrefix; otherwise it returns the status named by byte 3.
 */
package app.ble.response;

import app.security.ChallengeBytes;
import app.security.SecurityController;
import app.security.SecurityController.SessionResult;

import do_.w_2;

import ho.i_2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import status.ResponseStatus;

public final class ResponseExecutorAlt implements ResponseExecutorContract {
    static final class Response {
        private final SessionResult response;
        private final ChallengeBytes packet;

        Response(SessionResult response, ChallengeBytes packet) {
            this.response = response;
            this.packet = packet;
        }

        /**
         * Example: a failed session with packet {0x20, 0x00, 0x90} is still not successful; with
         * packet {0x20, 0x05, 0x06, 0x09} the result is ResponseStatus.valueOf((byte) 0x09); with
         * {0x20, 0x05} the zero padding from copyOfRange leads to ERROR_UNKNOWN.
         */
        final ResponseStatus toStatus() {
            // Bytes 1-2 of the packet hold the status word; 00 90 means success
            byte[] statusBytes = Arrays.copyOfRange(packet.getData(), 1, 3);
            boolean isSuccess = response.isSuccessful() && Arrays.equals(statusBytes, successPrefix);

            if (isSuccess) {
                return ResponseStatus.SUCCESSFUL;
            }

            if (packet.getData().length > 3) {
                return ResponseStatus.valueOf(packet.getData()[3]);
            }
            return ResponseStatus.ERROR_UNKNOWN;
        }
    }

    private final SecurityController client;

    private static boolean matchesHeader(byte header, ChallengeBytes packet) {
        return header == packet.getData()[0];
    }

    public ResponseExecutorAlt(SecurityController client) {
        this.client = client;
    }

    @Override
    public final w_2<ResponseStatus> execute(int timeout, byte[] data) {
        w_2<SessionResult> signature = client.processTlsData(data);
        // An empty data array fails on this index after processTlsData has run, so callers must
        // send at least one byte.
        byte header = data[0];

        // The header captured above drives the filter, and the timeout counts seconds because of
        // TimeUnit.SECONDS.
        w_2<ChallengeBytes> confirmation = client.observeStatus()
                .J((i_2<ChallengeBytes>) packet -> matchesHeader(header, packet))
                .t0(timeout, TimeUnit.SECONDS)
                .K();

        return w_2.Z(
                signature,
                confirmation,
                ResponseExecutorAlt::wrapResponse
        ).E(Response::toStatus);
    }

    private static Response wrapResponse(SessionResult signature, ChallengeBytes packet) {
        return new Response(signature, packet);
    }

    /**
     * 0x90 exceeds 127, which is why it needs a byte cast.
     */
    private static final byte[] successPrefix = {0x00, (byte) 0x90};
}
