/*
 * Decides, for each throwable it is given, whether time synchronisation should retry. Only
 * TimeoutExceptions take the retry path, and a per-instance counter caps them.
 */
package app.timesync;

import com.solraria.kaas.logging.Plop;

import ho.g_2;

import java.util.concurrent.TimeoutException;

final class RetryHandler implements g_2<do_.g_2<Throwable>, yu.a_2<?>> {
    private int maxRetries = 5;
    /**
     * Starts at 1, so with the cap of 5, four timeouts take the retry path and the fifth hits the
     * limit. Reaching the limit resets the count to 1; other errors leave it unchanged.
     */
    private int retryCount = 1;

    RetryHandler(int maxRetries) {
    }

    private yu.a_2<?> handleRetry(int maxRetries, Throwable throwable) {
        if (retryCount >= maxRetries) {
            Plop.e("Time synchronization reach maximum retry");
            retryCount = 1;
            return do_.g_2.H(throwable);
        }

        if (throwable instanceof TimeoutException) {
            Plop.w("Time synchronization retrying...");
            retryCount += 1;
            return do_.g_2.T(throwable);
        } else {
            return do_.g_2.H(throwable);
        }
    }

    @Override
    public yu.a_2<?> apply(do_.g_2<Throwable> throwableObservable) {
        final int maxRetries = this.maxRetries;
        return throwableObservable.L(throwable -> handleRetry(maxRetries, throwable));
    }
}
