/*
 * Runs a session token flow in two steps: first the CloseSession operation with no argument, then,
 * chained after it, a GetSessionTokenRequest call for a new token using the caller's force flag.
 */
package app.keys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import do_.a0_2;
import do_.w_2;

import app.execution.Scheduler;

import app.context.OperationContext;

public class CreateSessionRequest extends BaseOperation {

    private final CloseSession sessionService;
    private final GetSessionTokenRequest tokenService;

    public CreateSessionRequest(@NonNull OperationContext operationContext,
                                Scheduler config,
                                @NonNull CloseSession sessionService,
                                @NonNull GetSessionTokenRequest tokenService) {
        super(operationContext);
        this.sessionService = sessionService;
        this.tokenService = tokenService;
    }

    @NonNull
    @Override
    protected final String tag() {
        return "CreateSessionRequestToken";
    }

    @NonNull
    @Override
    protected final w_2 createSingle(@Nullable Object arg) {
        // The argument must be a Boolean or null; any other type fails this cast with
        // ClassCastException.
        Boolean force = (Boolean) arg;
        return sessionService.createSingle(null)
                .y(result -> requestSessionToken(force, result));
    }

    @NonNull
    private a0_2 requestSessionToken(@Nullable Boolean force, Boolean result) {
        // The token request depends only on force, not on the first step's result.
        return tokenService.getSessionToken(force);
    }
}
