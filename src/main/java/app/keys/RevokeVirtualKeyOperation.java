/*
 * Revokes a virtual key on the server and, on success, removes it from SessionFlags. Its
 * CloseSession is handed to BaseOperation, so an ApiUnauthorizedException becomes a
 * SessionClosedException.
 */
package app.keys;

import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import domain.RevokeParams;
import domain.RevokeResult;

import do_.w_2;

import app.repository3.VirtualKeyApi;
import app.repository3.ResultCode;

import app.prefs.KaasPrefs;
import app.prefs.SessionFlags;

import task.Executor;

import execution.ExecutionContext;

public class RevokeVirtualKeyOperation extends BaseOperation<RevokeResult, RevokeParams> {

    private final VirtualKeyApi api;

    private final KaasPrefs sessionState;
    private final SessionFlags virtualKeyRevoker;


    public RevokeVirtualKeyOperation(ExecutionContext context, Executor.Options options, KaasPrefs sessionState, VirtualKeyApi api, CloseSession closeSession,
                                     SessionFlags virtualKeyRevoker) {
        super(context,closeSession);
        this.sessionState = sessionState;
        this.api = api;
        this.virtualKeyRevoker = virtualKeyRevoker;
    }

    @Override
    protected String tag() {
        return "RevokeVirtualKey";
    }

    @Override
    protected w_2<RevokeResult> createSingle(RevokeParams params) {
        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        // params must be non-null, because getKeyId is called on it. A closed session returns
        // before this point.
        RevokeVirtualKeyJsonRequest request = new RevokeVirtualKeyJsonRequest.Builder(params.getKeyId()).build();

        // The key id is held in a final local so the mapping lambda can use it once the API
        // replies.
        final String keyId = params.getKeyId();

        return api.revokeVirtualKey(request)
                .E(result -> handleRevokeResult(keyId, result));

    }

    /**
     * Only ResultCode.SUCCESSFUL removes the key and returns OK. Every other code returns
     * REVOCATION_FAILED and leaves SessionFlags unchanged.
     */
    private RevokeResult handleRevokeResult(String keyId, ResultCode result) {
        switch (result) {
            case SUCCESSFUL:
                virtualKeyRevoker.remove(keyId);
                return RevokeResult.OK;
            default:
                return RevokeResult.REVOCATION_FAILED;
        }
    }

}
