/*
 * Sends a device id to ClientDeviceApi.updateClientDevice and returns its Boolean single. Unlike
 * the other operations here, it does no SESSION_OPEN check. The client field is not set by the
 * constructor shown.
 */
package app.keys;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import do_.w_2;

import app.repository3.ClientDeviceApi;

import task.Executor;

import execution.ExecutionContext;

public class UpdateClientDeviceOperation extends BaseOperation<Boolean, UpdateClientDeviceOperation.UpdateParams> {

    ClientDeviceApi client;

    UpdateClientDeviceOperation(ExecutionContext context, Executor.Options options) {
        super(context);
    }

    @Override
    protected String tag() {
        return "UpdateClientDevice";
    }

    @Override
    protected w_2<Boolean> createSingle(UpdateParams params) {
        // params must be non-null, because its deviceId is read directly.
        UpdateClientDeviceJsonRequest request = new UpdateClientDeviceJsonRequest.Builder(params.deviceId)
                .build();

        return client.updateClientDevice(request);
    }

    /**
     * Wraps one device id. It has no toString override, so the params logged by BaseOperation show
     * Object's default text.
     */
    public static final class UpdateParams {

        private final String deviceId;

        public static UpdateParams of(String deviceId) {
            return new UpdateParams(deviceId);
        }

        private UpdateParams(String deviceId) {
            this.deviceId = deviceId;
        }
    }

}
