package di2;

import app.execution.Scheduler;

/** The SDK component's provider of the run options every operation is handed, from {@link ProvidersModule}. */
public final class ResponseTypeFactory implements ep.a_2<Scheduler> {
    private final ProvidersModule module;
    private final ep.a_2<Scheduler> schedulerProvider;

    private ResponseTypeFactory(ProvidersModule module, ep.a_2<Scheduler> schedulerProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
    }

    public static ResponseTypeFactory create(ProvidersModule module, ep.a_2<Scheduler> schedulerProvider) {
        return new ResponseTypeFactory(module, schedulerProvider);
    }

    @Override
    public Scheduler get() {
        return module.provideScheduler(schedulerProvider.get());
    }
}
