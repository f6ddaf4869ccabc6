/*
 * Holds a single static create method that passes its arguments unchanged to the
 * GetSessionTokenRequest constructor.
 */
package app.keys;


import push.PushTokenProvider;

import app.security.SecurityController;

import task.Executor;

import execution.ExecutionContext;

public final class OperationFactory {

    public static GetSessionTokenRequest create(ExecutionContext context, Executor.Options connectionProvider,
                                            PushTokenProvider pushTokenProvider,
                                            SecurityController securityController) {

        return new GetSessionTokenRequest(context, connectionProvider, pushTokenProvider, securityController);
    }


}
