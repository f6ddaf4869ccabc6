/*
 * Keeps one process-wide KaasProvider in a static field. init builds it through
 * KaasProviderFactory, and get returns whatever was stored last, which is null before init runs. A
 * second init replaces the earlier provider.
 */
package core;

import android.content.Context;

import app.repository3.CertificatePinner;
import app.repository3.LogLevel;

import provider.KaasProvider;
import provider.KaasProviderFactory;

public final class ProviderHolder {

    private static KaasProvider instance;

    static {
        // Constructs a factory when the class loads and discards it.
        new KaasProviderFactory();
    }


    public static void init(final Context context,
                     final LogLevel logLevel,
                     final int versionCode,
                     final Throwable[] initException,
                     final long connectTimeout,
                     final CertificatePinner pinner) {

        instance = new KaasProviderFactory().create(context, logLevel, versionCode, initException, connectTimeout, pinner);
    }

    public static KaasProvider get() {
        return instance;
    }


}
