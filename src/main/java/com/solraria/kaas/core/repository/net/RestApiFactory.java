/*
 * Builds a new RestApiClient from nine injected providers each time get is called. Every call
 * therefore yields a separate client, with its own signer, connection state and service. The
 * client comes back without a base URL, so callers must call baseUrl before any request, and
 * setAuthentication before requests need signing. Instances come only from the static create
 * method, because the constructor is private.
 */
package com.solraria.kaas.core.repository.net;

import android.content.Context;

import config.CertificatePinningConfig;
import app.repository3.LogLevel;

import app.rtc.EcuMessageMapper;
import app.rtc.RtcSyncPayload;
import app.rtc.VirtualKeyMapper;

import javax.inject.Provider;

import java.util.List;

public final class RestApiFactory implements Provider<RestApi> {

    /**
     * Providers are stored, not resolved; each is asked for a value only inside get.
     */
    private final Provider<VirtualKeyMapper> keyProvider;
    private final Provider<EcuMessageMapper> ecuProvider;
    private final Provider<RtcSyncPayload> rtcProvider;
    private final Provider<Long> timeoutProvider;
    private final Provider<Integer> retryProvider;
    private final Provider<List<Throwable>> throwableProvider;
    private final Provider<LogLevel> logLevelProvider;
    /**
     * Supplies the certificate pinning configuration handed to the client for its OkHttp pinner.
     */
    private final Provider<CertificatePinningConfig> headersProvider;
    /**
     * Its context is what the client passes to CredentialStorage and ErrorResponseMapper.
     */
    private final Provider<Context> contextProvider;

    private RestApiFactory(
            Provider<VirtualKeyMapper> keyProvider,
            Provider<EcuMessageMapper> ecuProvider,
            Provider<RtcSyncPayload> rtcProvider,
            Provider<Long> timeoutProvider,
            Provider<Integer> retryProvider,
            Provider<List<Throwable>> throwableProvider,
            Provider<LogLevel> logLevelProvider,
            Provider<CertificatePinningConfig> clientDeviceHeadersProvider,
            Provider<Context> contextProvider) {
        this.keyProvider = keyProvider;
        this.ecuProvider = ecuProvider;
        this.rtcProvider = rtcProvider;
        this.timeoutProvider = timeoutProvider;
        this.retryProvider = retryProvider;
        this.throwableProvider = throwableProvider;
        this.logLevelProvider = logLevelProvider;
        this.headersProvider = clientDeviceHeadersProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public RestApi get() {
        // Every provider's get runs on each call, so the providers' own scoping decides whether
        // mappers and config objects are shared between clients. The Long and Integer providers
        // are unboxed here for the timeout and retry count.
        RestApiClient restApiClient = new RestApiClient(
                keyProvider.get(),
                ecuProvider.get(),
                rtcProvider.get(),
                timeoutProvider.get(),
                retryProvider.get(),
                throwableProvider.get(),
                logLevelProvider.get(),
                headersProvider.get(),
                contextProvider.get());
        // Returned as the RestApi interface; callers see only that type.
        return restApiClient;
    }

    /**
     * Arguments pass straight through in the constructor's order. Several parameters share similar
     * Provider types, so reordering them here or in the constructor must be done in both places.
     */
    public static RestApiFactory create(Provider<VirtualKeyMapper> keyProvider,
                                        Provider<EcuMessageMapper> ecuProvider,
                                        Provider<RtcSyncPayload> rtcProvider,
                                        Provider<Long> timeoutProvider,
                                        Provider<Integer> retryProvider,
                                        Provider<List<Throwable>> throwableProvider,
                                        Provider<LogLevel> logLevelProvider,
                                        Provider<CertificatePinningConfig> clientDeviceHeadersProvider,
                                        Provider<Context> contextProvider) {
        return new RestApiFactory(keyProvider, ecuProvider, rtcProvider, timeoutProvider,
                retryProvider, throwableProvider, logLevelProvider, clientDeviceHeadersProvider, contextProvider);
    }
}
