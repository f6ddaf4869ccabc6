/*
 * Creates a virtual key on the backend. Once the session-open flag is confirmed, the caller's
 * CreateKeyParams are copied into a CreateVirtualKeyJsonRequest and sent through the
 * VirtualKeyApi, and the reply is mapped by the ResponseConverter.
 */
package app.keys;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import app.data.CreateKeyParams;

import do_.w_2;

import app.repository3.VirtualKeyApi;

import app.prefs.KaasPrefs;

import app.execution.Scheduler;

import app.converter.ResponseConverter;

import app.context.OperationContext;

public class CreateVirtualKey extends BaseOperation {

    private final KaasPrefs session;
    private final ResponseConverter converter;
    private final VirtualKeyApi apiClient;

    public CreateVirtualKey(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                            ResponseConverter converter, VirtualKeyApi apiClient, CloseSession closeUseCase) {
        super(context, closeUseCase);
        this.session = sessionCache;
        this.converter = converter;
        this.apiClient = apiClient;
    }

    @Override
    protected final String tag() {
        return "CreateVirtualKey";
    }

    @Override
    protected final w_2 createSingle(final Object o) {
        // The cast is unchecked and runs before the session check. Any argument other than
        // CreateKeyParams throws ClassCastException, even when the session is closed.
        final CreateKeyParams params = (CreateKeyParams) o;
        if (!session.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            // A closed session is returned as a failed result carrying SessionClosedException
            // rather than thrown, and no request is built or sent.
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        // The builder takes the params' fields by position: key id, device key id, start date, end
        // date, permissions, signature and user id.
        CreateVirtualKeyJsonRequest createEntry = new CreateVirtualKeyJsonRequest.Builder(
                params.getKeyId(), params.getDeviceKeyId(), params.getStartDate(), params.getEndDate(),
                params.getPermissions(), params.getSignature(), params.getUserId()
        ).build();

        return apiClient.createVirtualKey(createEntry).E(converter::convert);

    }
}
