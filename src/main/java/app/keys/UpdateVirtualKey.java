/*
 * Sends an update for an existing virtual key. After the session-open check, the UpdateKeyParams
 * are copied into an UpdateVirtualKeyJsonRequest and posted through the VirtualKeyApi, and the
 * reply is mapped by the ResponseConverter.
 */
package app.keys;

import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import app.data.UpdateKeyParams;

import do_.w_2;

import app.repository3.VirtualKeyApi;

import app.prefs.KaasPrefs;

import app.execution.Scheduler;

import app.converter.ResponseConverter;

import app.context.OperationContext;

public class UpdateVirtualKey extends BaseOperation {

    private final KaasPrefs session;
    private final ResponseConverter converter;
    private final VirtualKeyApi apiClient;

    public UpdateVirtualKey(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                            ResponseConverter converter, VirtualKeyApi apiClient, CloseSession closeUseCase) {
        super(context, closeUseCase);
        this.session = sessionCache;
        this.converter = converter;
        this.apiClient = apiClient;
    }

    @Override
    protected final String tag() {
        return "UpdateVirtualKey";
    }

    @Override
    protected final w_2 createSingle(Object o) {
        // The cast is unchecked and runs before the session check, so a wrong argument type throws
        // ClassCastException even when the session is closed.
        final UpdateKeyParams params = (UpdateKeyParams) o;
        if (!session.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            // A closed session yields a failed result carrying SessionClosedException, and no
            // request is built or sent.
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        UpdateVirtualKeyJsonRequest updateEntry;

        // the key is addressed by its key id if given, else by its device key id
        if (params.getKeyId() != null) {
            // The two branches differ only in the builder's first argument. The key id is used
            // when non-null, otherwise the device key id, which is not checked for null.
            updateEntry = new UpdateVirtualKeyJsonRequest.Builder(
                    params.getKeyId(), params.getNickname(), params.getStartDate(), params.getEndDate(), params.getPermissions(),
                    params.getSignature(), params.getUserId()
            ).build();
        } else {
            updateEntry = new UpdateVirtualKeyJsonRequest.Builder(
                    params.getDeviceKeyId(), params.getNickname(), params.getStartDate(), params.getEndDate(), params.getPermissions(),
                    params.getSignature(), params.getUserId()
            ).build();
        }

        // Nothing is stored locally; the result depends entirely on the API reply and the
        // converter.
        return apiClient.updateVirtualKey(updateEntry).E(converter::convert);
    }
}
