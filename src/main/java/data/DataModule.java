package data;

import app.converter.ResponseConverter;

/** The SDK component's provider of the converter of the key repository's keys into the SDK's key type. */
public final class DataModule {

    private DataModule() {
    }

    public static ep.a_2<ResponseConverter> provideRepository() {
        return ResponseConverter::new;
    }
}
