package session;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** What the SDK's operation context is built from: the scheduler its operations work on (RxJava's I/O threads). */
public final class SessionSettings {

    public Scheduler getWorkScheduler() {
        return Schedulers.io();
    }
}
