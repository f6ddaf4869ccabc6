/* Timber under the obfuscated name that the key SDK's transfer queue logs with (ul.n_2): e = Timber.e(error, message). */
package ul;

import timber.log.Timber;

public final class n_2 {
    private n_2() {
    }

    public static void e(Throwable error, String message) {
        Timber.e(error, message);
    }
}
