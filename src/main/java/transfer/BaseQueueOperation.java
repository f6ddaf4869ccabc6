/*
 * Turns a subclass's execute step into the stream that fetch returns and sends failures to the
 * observer. A DeadObjectException is first mapped by toErrorResult, while any other Throwable is
 * passed on unchanged; each failure is handed to n_2.e after the observer.
 */
package transfer;

import android.os.DeadObjectException;

import app.transfer.TransferSource;
import do_.p_2;
import do_.q_2;
import error.KaasException;
import queue.RequestOptions;
import ul.n_2;

public abstract class BaseQueueOperation<T> implements TransferSource<T> {

    private void runOperation(RequestOptions options, q_2<T> observer) {
        try {
            execute(observer, options);
        } catch (DeadObjectException cause) {
            observer.d(toErrorResult(cause));
            n_2.e(cause, "QueueOperation terminated with a DeadObjectException");
        } catch (Throwable cause) {
            observer.d(cause);
            n_2.e(cause, "QueueOperation terminated with an unexpected exception");
        }
    }

    @Override
    public final p_2<T> fetch(RequestOptions options) {
        return p_2.u(emitter -> runOperation(options, emitter));
    }

    protected abstract void execute(q_2<T> observer, RequestOptions options) throws DeadObjectException;

    protected abstract KaasException toErrorResult(DeadObjectException cause);
}
