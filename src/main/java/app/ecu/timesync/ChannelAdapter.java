/*
 * Lets SecurityController.authenticate talk over a BleRequester. Requests go out as the payload's
 * bytes, and each notification comes back wrapped in KeyBytes.
 */
package app.ecu.timesync;

import app.ble.BleRequester;

import app.security.ByteArrayPayload;
import app.security.KeyBytes;
import app.security.OperationResult;
import app.security.TokenService;

final class ChannelAdapter implements TokenService {

    private final BleRequester session;

    ChannelAdapter(BleRequester session) {
        this.session = session;
    }

    @Override
    public do_.w_2<OperationResult> sendRequest(ByteArrayPayload params) {
        return this.session.sendRequest(params.getBytes())
                .E(ChannelAdapter::toSecureResult);
    }

    /**
     * The reply bytes are not inspected; any reply maps to SUCCESSFUL.
     */
    private static OperationResult toSecureResult(byte[] bytes) {
        return OperationResult.of(OperationResult.OperationStatus.SUCCESSFUL);
    }

    @Override
    public do_.g_2<KeyBytes> observeResponses() {
        return this.session.getNotifications()
                .U(KeyBytes::new);
    }
}
