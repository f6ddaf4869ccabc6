/*
 * Wraps the caller's observer, together with the request options, in a CancellableObserver and
 * subscribes it to getService().W(). A DeadObjectException becomes a ClientException that carries
 * its localized message.
 */
package transfer;

import android.os.DeadObjectException;

import app.transfer2.CancellableObserver;
import do_.q_2;
import do_.w_2;
import error.ClientException;
import error.KaasException;
import queue.RequestOptions;

public abstract class ServiceQueueOperation<T> extends BaseQueueOperation<T> {

    @Override
    protected void execute(q_2<T> observer, RequestOptions options) {
        CancellableObserver<T> obs = new CancellableObserver<>(observer, options);
        getService().W().f(obs);
    }

    @Override
    protected KaasException toErrorResult(DeadObjectException cause) {
        return new ClientException(cause.getLocalizedMessage());
    }

    protected abstract w_2<T> getService();
}
