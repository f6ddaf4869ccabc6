/*
 * Enum singleton that lazily builds one SecurityController and hands the same instance to every
 * later caller. SecurityConfig carries the settings. getSecurityController first initialises
 * ConfigHolder with the timeout in seconds and then builds a SecurityControllerImpl from the
 * config, both inside one locked, double-checked block.
 */
package app.security;

import android.content.Context;

import app.config2.ConfigHolder;
import app.controller.SecurityControllerImpl;

import java.util.concurrent.TimeUnit;

public enum SecurityManager {
    INSTANCE;

    /**
     * Volatile so that the unlocked null check in getSecurityController sees a controller fully
     * published by another thread.
     */
    private volatile SecurityController securityController;

    public static class SecurityConfig {
        private final Context context;
        private int tlsHandshakeTimeout = 5;
        private TimeUnit tlsHandshakeUnit = TimeUnit.SECONDS;
        private int maxAttempts = 0;
        private int retryDelay = 0;
        private TimeUnit retryDelayUnit = TimeUnit.MILLISECONDS;
        private TimeUnit timeoutUnit = TimeUnit.SECONDS;
        private int timeout = 1 * 60;
        private int backoff = 0;
        /**
         * Initialised from timeoutUnit, which works because timeoutUnit is declared, and so
         * initialised, above it.
         */
        private TimeUnit backoffUnit = timeoutUnit;

        public SecurityConfig(Context context) {
            this.context = ByteUtils.requireNonNull(context, "Context cannot be null");
        }

        /**
         * Converts timeout to whole seconds; with the defaults, 60 in SECONDS gives 60.
         */
        private int getTimeoutSeconds() {
            return (int) timeoutUnit.toSeconds(timeout);
        }
        public SecurityConfig setTlsHandshakeTimeout(int tlsHandshakeTimeout, TimeUnit tlsHandshakeUnit) {
            if (tlsHandshakeTimeout <= 0) {
                throw new IllegalArgumentException("TLS handshake timeout value invalid");
            }
            this.tlsHandshakeTimeout = tlsHandshakeTimeout;
            this.tlsHandshakeUnit = ByteUtils.requireNonNull(tlsHandshakeUnit, "Unit cannot be null");
            return this;
        }
    }

    private SecurityController createController(SecurityConfig config) {
        return buildController(config);
    }

    private SecurityController buildController(SecurityConfig config) {
        // The general timeout is not passed to the controller; it reaches only ConfigHolder.init.
        return new SecurityControllerImpl(config.context,
                config.tlsHandshakeTimeout,
                config.tlsHandshakeUnit,
                config.maxAttempts,
                config.retryDelay,
                config.retryDelayUnit,
                config.backoff,
                config.backoffUnit
        );
    }

    public SecurityController getSecurityController(SecurityConfig config) {
        // Only the first call builds the controller; configs passed on later calls are ignored.
        if (securityController == null) {
            synchronized (this) {
                if (securityController == null) {
                    ConfigHolder.init(config.context, config.getTimeoutSeconds());
                    securityController = createController(config);
                }
            }
        }

        return securityController;
    }

    public SecurityController getSecurityController(Context context) {
        if (securityController == null) {
            synchronized (this) {
                if (securityController == null) {
                    // 60 matches the default SecurityConfig timeout of 1 * 60 seconds.
                    ConfigHolder.init(context, 60);
                    securityController = createController(new SecurityConfig(context));
                }
            }
        }

        return securityController;
    }
}
