/*
 * Returns the currently selected virtual key as a KeyReference. After confirming the session-open
 * flag, it asks the SelectedVirtualKeyProvider for the selected key and maps the result with the
 * ResponseConverter.
 */
package app.keys;

import com.solraria.kaas.library.exception.SessionClosedException;

import app.data.KeyReference;

import do_.w_2;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import app.execution.Scheduler;

import app.converter.ResponseConverter;

import app.context.OperationContext;

public class GetSelectedVirtualKey extends BaseOperation<KeyReference, Object> {

    private final KaasPrefs session;
    private final ResponseConverter converter;
    private final SelectedVirtualKeyProvider repository;

    public GetSelectedVirtualKey(OperationContext context, Scheduler backgroundScheduler, KaasPrefs sessionCache,
                                 ResponseConverter converter, SelectedVirtualKeyProvider repository) {
        super(context);
        this.session = sessionCache;
        this.converter = converter;
        this.repository = repository;
    }

    @Override
    protected final String tag() {
        return "GetSelectedVirtualKey";
    }

    @Override
    protected final w_2<KeyReference> createSingle(final Object ignored) {
        if (!session.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            // With a closed session the provider is not queried, and a failed result carrying
            // SessionClosedException is returned instead.
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return repository.getSelectedVirtualKey().E(converter::convert);

    }
}
