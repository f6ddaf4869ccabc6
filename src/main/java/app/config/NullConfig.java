/*
 * Jackson's HandlerInstantiator under the name that the copies of Jackson's MapperConfig and BaseSettings in app.config
 * give it (they only pass it along and never ask it for a handler): it holds the real one.
 */
package app.config;

import com.fasterxml.jackson.databind.cfg.HandlerInstantiator;

public final class NullConfig {
    public final HandlerInstantiator real;

    public NullConfig(HandlerInstantiator real) {
        this.real = real;
    }
}
