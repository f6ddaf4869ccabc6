package di2;

import app.repository3.CertificatePinner;

/** The SDK component's provider of the key backend's certificate pins, from {@link ProvidersModule}. */
public final class CertificatePinnerFactory implements ep.a_2<CertificatePinner> {
    private final ProvidersModule module;

    private CertificatePinnerFactory(ProvidersModule module) {
        this.module = module;
    }

    public static CertificatePinnerFactory create(ProvidersModule module) {
        return new CertificatePinnerFactory(module);
    }

    @Override
    public CertificatePinner get() {
        return module.provideCertificatePinner();
    }
}
