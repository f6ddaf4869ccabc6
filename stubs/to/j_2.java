/* RxJava2's RxThreadFactory (threads named by a prefix and a counter) under the obfuscated name that the key SDK's
 * security core uses (to.j_2): hands each thread on to the real factory. */
package to;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class j_2 implements ThreadFactory {
    private final RxThreadFactory factory;

    public j_2(String prefix) {
        this.factory = new RxThreadFactory(prefix);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return factory.newThread(runnable);
    }
}
