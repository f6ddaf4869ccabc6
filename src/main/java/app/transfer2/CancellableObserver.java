/*
 * Forwards items, errors and completion from an upstream source to a downstream receiver, running
 * a cleanup action before either terminal signal, and lets the downstream cancel. The constructor
 * registers itself with the downstream through f. cancel disposes the current upstream, and c
 * disposes one that arrives after cancellation; both are synchronized so that neither misses the
 * other.
 */
package app.transfer2;

import do_.q_2;
import do_.u_2;

import ho.e_2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.cleanup.CleanupAction;

public class CancellableObserver<T> implements u_2<T>, e_2
{
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    private final q_2<T> downstream;

    private final CleanupAction cleanup;

    private eo.c_2 upstream;

    public CancellableObserver(q_2<T> downstream, CleanupAction cleanup)
    {
        this.downstream = downstream;
        this.cleanup = cleanup;
        this.downstream.f(this);
    }

    @Override
    public synchronized void c(eo.c_2 disposable)
    {
        this.upstream = disposable;
        if (this.cancelled.get()) {
            disposable.dispose();
        }
    }

    @Override
    public void e(T t)
    {
        this.downstream.e(t);
    }

    @Override
    public void a(Throwable ex)
    {
        // Cleanup runs before downstream is told on both terminal paths.
        this.cleanup.run();
        this.downstream.d(ex);
    }

    @Override
    public void b()
    {
        this.cleanup.run();
        this.downstream.b();
    }

    @Override
    public synchronized void cancel()
    {
        this.cancelled.set(true);
        if (this.upstream != null) {
            this.upstream.dispose();
        }
    }

}
