package session;

import app.execution.Scheduler;

/** The SDK component's provider of the run options that every operation is handed. */
public final class ListenerModule {

    private ListenerModule() {
    }

    public static ep.a_2<Scheduler> provideListenerBuilder() {
        return Scheduler::new;
    }
}
