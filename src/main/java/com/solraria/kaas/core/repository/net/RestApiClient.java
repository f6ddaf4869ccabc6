/*
 * Implements RestApi over Retrofit and OkHttp, running each request through an RxJava Single
 * chain. Most chains mark the connection as reachable when any HTTP reply arrives. Transport
 * failures go through a connectivity recheck, and non-2xx replies become exceptions through
 * ErrorResponseMapper. Failed requests are retried for the allowed exception classes, and JSON
 * bodies are mapped to domain objects. baseUrl must run before any request, because it builds the
 * Retrofit service and the connectivity probe. setAuthentication and setSdkVersion change the
 * shared HmacSignatureInterceptor that signs every request. The client can be parcelled and
 * restored, and it rebuilds its service from the saved URL.
 */
package com.solraria.kaas.core.repository.net;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import config.CertificatePinningConfig;
import app.repository3.EcuMessageHolder;
import app.repository3.LogLevel;

import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;
import com.solraria.kaas.core.security.core.CredentialStorage;
import com.solraria.kaas.logging.Plop;

import app.rtc.EcuMessageMapper;
import app.rtc.RtcSyncPayload;
import app.rtc.VirtualKeyMapper;

import okhttp3.logging.HttpLoggingInterceptor;

import connectivity.ConnectivityChecker;
import connectivity.ConnectivityState;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import model.SessionInfo;
import model.VehicleInfo;

import org.joda.time.DateTime;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import retrofit2.converter.gson.GsonConverterFactory;

public final class RestApiClient implements RestApi {

    public static final Parcelable.Creator<RestApiClient> CREATOR = new Parcelable.Creator<RestApiClient>() {

        @Override
        public RestApiClient createFromParcel(Parcel in) {
            return new RestApiClient(in);
        }

        @Override
        public RestApiClient[] newArray(int size) {
            return new RestApiClient[size];
        }
    };

    /**
     * Passes each log line through logDecodedUrl; its level is set from logLevel whenever
     * createService runs.
     */
    private HttpLoggingInterceptor httpLogger = new HttpLoggingInterceptor(s -> logDecodedUrl(s));
    /**
     * Null until baseUrl or the Parcel constructor builds it, and every request method calls into
     * it.
     */
    private RestService service;
    /**
     * The same object is installed in the OkHttp client, so credentials set after the client is
     * built still apply.
     */
    private HmacSignatureInterceptor signatureInterceptor;
    private String url;

    private final VirtualKeyMapper keyStore;
    private final EcuMessageMapper ecuMapper;
    private final RtcSyncPayload rtcMapper;
    /**
     * Used as the OkHttp connect timeout and, cast to int, as the probe timeout.
     */
    private final long timeoutMillis;
    /**
     * Passed to retry as the number of resubscriptions after the first failure, so a value of 2
     * allows up to three attempts.
     */
    private final int maxRetries;
    /**
     * shouldRetry matches these by exact class; null or empty means retry any error.
     */
    private final List<Throwable> retryableExceptions;
    private final LogLevel logLevel;
    /**
     * Supplies per-host certificate pins through toHeaders.
     */
    private final CertificatePinningConfig defaultHeaders;

    /**
     * markConnected and updateConnectionState write this from Rx callbacks, and handleError reads
     * it; volatile makes each write visible across threads.
     */
    private volatile ConnectivityState connectionState = ConnectivityState.UNKNOWN;

    /**
     * Probe that ConnectivityChecker uses to test the base URL; built together with the service.
     */
    private ConnectivityChecker.Probe fallbackPolicy;

    /**
     * Read by ErrorResponseMapper and passed to CredentialStorage. It is not written to the
     * Parcel, so a restored client has it null.
     */
    Context context = null;

    public RestApiClient(VirtualKeyMapper keyMapper, EcuMessageMapper ecuMessageMapper, RtcSyncPayload rtcPayloadMapper,
                         long timeoutMillis, int maxRetries, List<Throwable> retryableExceptions, LogLevel logLevel, CertificatePinningConfig defaultHeaders, Context context) {
        this.rtcMapper = rtcPayloadMapper;
        this.signatureInterceptor = new HmacSignatureInterceptor();
        this.keyStore = keyMapper;
        this.ecuMapper = ecuMessageMapper;
        this.timeoutMillis = timeoutMillis;
        this.maxRetries = maxRetries;
        this.retryableExceptions = retryableExceptions;
        this.logLevel = logLevel;
        this.defaultHeaders = defaultHeaders;
        this.context = context;
    }

    @Override
    public void baseUrl(String baseUrl) {
        this.url = baseUrl;

        // Stores the URL, then rebuilds the service and the probe for it. Singles created earlier
        // stay bound to the old service object.
        CredentialStorage.setBaseUrl(context, baseUrl);
        service = createService(url);
        fallbackPolicy = new SuccessStatusResponseHandler(url, (int) timeoutMillis);
    }

    @Override
    public void setAuthentication(String apiKey, String secret) {
        // The signer is updated first, so the next request is signed; the credentials are then
        // stored through CredentialStorage.
        signatureInterceptor.setCredentials(apiKey, secret);

        CredentialStorage.setAuthenticated(context, Boolean.TRUE);
        CredentialStorage.setApiKey(context, apiKey);
        CredentialStorage.setSecret(context, secret);

    }

    @Override
    public void setSdkVersion(String sdkVersion) {
        // For sdkVersion 2.0 the header value becomes KaasCustomerLib_2.0.
        signatureInterceptor.setClientVersion(
                String.format("%s_%s","KaasCustomerLib", sdkVersion));
    }

    @Override
    public Single<Long> getServerTime() {
        // The order matters. markConnected sees only HTTP replies, of any status, and handleError
        // sees only transport failures. ErrorResponseMapper then turns non-2xx replies into
        // exceptions. retry resubscribes the whole upstream, so the request is sent again. body is
        // read only after retry, from the final successful reply.
        return service.getServerTime()
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body)
                .map(serverTime -> toTimestampMillis(serverTime));
    }

    @Override
    public Single<List<VehicleInfo>> getVirtualKeys() {
        // Same chain as getServerTime; the list is built by toVirtualKeyList, which drops keys the
        // mapper returns as null.
        return service.getVirtualKeys()
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body)
                .map(virtualKeysJsonResponse -> toVirtualKeyList(virtualKeysJsonResponse));
    }

    @Override
    public Single<VehicleInfo> createVirtualKey(CreateVirtualKeyJsonRequest virtualKeyJsonRequest) {
        // Same chain; the created key comes from the response's single virtual key.
        return service.createVirtualKey(virtualKeyJsonRequest)
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body)
                .map(createVirtualKeyJsonResponse -> toCreatedVirtualKey(createVirtualKeyJsonResponse));
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest clientDeviceJsonRequest) {
        // Yields true for any reply that gets this far, because non-2xx replies have already been
        // turned into errors.
        return service.updateClientDevice(clientDeviceJsonRequest)
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::isSuccessful);
    }

    @Override
    public Single<VehicleInfo> updateVirtualKey(UpdateVirtualKeyJsonRequest virtualKeyJsonRequest) {
        // The integrator id is taken from the request and passed alongside the full request.
        return service.updateVirtualKey(virtualKeyJsonRequest.getIntegratorId(), virtualKeyJsonRequest)
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body)
                .map(updateVirtualKeyJsonResponse -> toUpdatedVirtualKey(updateVirtualKeyJsonResponse));
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
        // Only the request's id is sent; the raw response body is returned without mapping.
        return service.revokeVirtualKey(revokeVirtualKeyJsonRequest.getId())
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body);
    }

    @Override
    public Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey() {
        // Unlike most calls, there is no markConnected step, so a reply here leaves
        // connectionState unchanged.
        return service.getMiddlewarePublicKey()
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body);
    }

    @Override
    public Single<EcuMessageHolder> getRtcSync(RtcSyncJsonRequest ecuOsJsonRequest) {
        // Also has no markConnected step; the body is converted by the injected rtcMapper
        // instance.
        return service.getRtcSync(ecuOsJsonRequest.getSharedDeviceId(), ecuOsJsonRequest.getRtcRequestId(), ecuOsJsonRequest.getFunctionCode())
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body)
                .map(rtcMapper::fromResponse);
    }

    @Override
    public Single<List<SessionInfo>> getEcuMessages(String sharedDeviceId) {
        // Overload for a single device id; the one below takes a list of ids, and both map through
        // EcuMessageMapper.toEcuMessages.
        return service.getEcuMessagesForDevice(sharedDeviceId)
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body)
                .map(ecuMessagesJsonResponse -> toEcuMessages(ecuMessagesJsonResponse));
    }

    @Override
    public Single<List<SessionInfo>> getEcuMessages(List<String> ecuMessagesRequest) {
        return service.getEcuMessages(ecuMessagesRequest)
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::body)
                .map(ecuMessagesJsonResponse -> toEcuMessageList(ecuMessagesJsonResponse));
    }

    @Override
    public Single<Boolean> sendEcuCommands(EcuCommandJsonRequest ecuCommands) {
        // Like updateClientDevice, this yields true whenever a 2xx reply survives the chain.
        return service.sendEcuCommands(ecuCommands)
                .doOnSuccess(response -> markConnected(response))
                .onErrorResumeNext(error -> handleError(error))
                .map(new ErrorResponseMapper<>(this))
                .retry(maxRetries, error -> shouldRetry(retryableExceptions, error))
                .map(Response::isSuccessful);
    }

    //HELPER ---------------------------------------------------------------------------------------------------------------

    private RestService createService(String baseUrl) {
        // The logger is added before the signer, so it logs the request as it was before the
        // signature headers were added.
        httpLogger.setLevel(toLoggingLevel(logLevel));
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLogger)
                .addInterceptor(signatureInterceptor)
                .certificatePinner(toHeaders(defaultHeaders))
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();

        // DateTime fields in request and response JSON go through DateTimeAdapter as epoch
        // seconds.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeAdapter())
                .create();

        // The RxJava2 adapter lets RestService methods return Single results that the chains above
        // compose.
        return new Retrofit.Builder()
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(httpClient)
                .build()
                .create(RestService.class);
    }

    /**
     * The argument is ignored; any HTTP reply, error status included, counts as connected.
     */
    private void markConnected(Object alreadyHandled) {
        connectionState = ConnectivityState.CONNECTED;
    }

    private VehicleInfo toCreatedVirtualKey(CreateVirtualKeyJsonResponse virtualKeyJsonResponse) {
        return VirtualKeyMapper.toVirtualKey(virtualKeyJsonResponse.getVirtualKey());
    }

    private VehicleInfo toUpdatedVirtualKey(UpdateVirtualKeyJsonResponse updateVirtualKeyJsonResponse) {
        return VirtualKeyMapper.toVirtualKey(updateVirtualKeyJsonResponse.getVirtualKey());
    }

    /**
     * Any LogLevel value other than these three maps to NONE.
     */
    private static HttpLoggingInterceptor.Level toLoggingLevel(LogLevel logLevel) {
        switch (logLevel) {
            case BASIC:
                return HttpLoggingInterceptor.Level.BASIC;
            case HEADERS:
                return HttpLoggingInterceptor.Level.HEADERS;
            case BODY:
                return HttpLoggingInterceptor.Level.BODY;
            default:
                return HttpLoggingInterceptor.Level.NONE;
        }
    }

    private static Long toTimestampMillis(ServerTimeJsonResponse serverTimeJsonResponse) {
        // DateTime.parse reads ISO-8601, so a timestamp of 1970-01-01T00:00:01Z gives 1000.
        return DateTime.parse(serverTimeJsonResponse.getTimestamp()).getMillis();
    }

    /**
     * Because null keys are skipped, the result can be shorter than the response list.
     */
    private List<VehicleInfo> toVirtualKeyList(GetVirtualKeysJsonResponse getVirtualKeysJsonResponse) {
        final Collection<VirtualKeyJson> virtualKeysJson = getVirtualKeysJsonResponse.getVirtualKeys();
        final List<VehicleInfo> virtualKeysDomain = new ArrayList<>();

        for (VirtualKeyJson keyJson : virtualKeysJson) {
            VehicleInfo key = VirtualKeyMapper.toVirtualKey(keyJson);
            if (key != null) {
                virtualKeysDomain.add(key);
            }
        }

        return virtualKeysDomain;
    }

    private List<SessionInfo> toEcuMessages(GetEcuMessagesJsonResponse ecuMessagesJsonResponse) {
        return EcuMessageMapper.toEcuMessages(ecuMessagesJsonResponse.getEcuMessages());
    }

    private List<SessionInfo> toEcuMessageList(GetEcuMessagesJsonResponse ecuMessagesJsonResponse) {
        return EcuMessageMapper.toEcuMessages(ecuMessagesJsonResponse.getEcuMessages());
    }

    /**
     * A line with malformed percent escapes throws IllegalArgumentException, which is logged in
     * place of the line.
     */
    private static void logDecodedUrl(String message) {
        try {
            Plop.d(URLDecoder.decode(message, "UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Plop.e(e);
        }
    }

    /**
     * Errors arriving here have already passed through handleError and ErrorResponseMapper.
     * Classes are compared exactly, not with instanceof: with only IOException configured, a
     * SocketTimeoutException is not retried.
     */
    private static boolean shouldRetry(List<Throwable> retryableExceptions, Throwable error) {
        if (retryableExceptions == null || retryableExceptions.isEmpty()) {
            return true;
        }

        for (Throwable e : retryableExceptions) {
            if (e.getClass() == error.getClass()) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the state is CONNECTED, only IOExceptions are wrapped in NetworkConnectionException; in
     * any other state, every error is wrapped. The wrapper receives the error's cause, not the
     * error itself.
     */
    private static <T> SingleSource<T> mapError(Throwable error, ConnectivityState state) {
        if (state == ConnectivityState.CONNECTED) {
            if (error instanceof IOException) {
                return Single.error(new NetworkConnectionException(error.getCause()));
            } else {
                return Single.error(error);
            }
        } else {
            return Single.error(new NetworkConnectionException(error.getCause()));
        }
    }

    /**
     * Starts from the last known state and rechecks the network when that state is CONNECTED or
     * UNKNOWN. It stores the result, then emits a failed Single in every branch, so the chain
     * still ends in an error and the map to ErrorResponseMapper is skipped.
     */
    private <T> SingleSource<T> handleError(Throwable error) {
        Plop.e(error);

        return Single.just(connectionState)
                .doOnSuccess(state -> logConnectionState(state))
                .flatMap(state -> resolveConnection(state))
                .doOnSuccess(state -> updateConnectionState(state))
                .flatMap(state -> mapError(error, state));
    }

    private SingleSource<ConnectivityState> resolveConnection(ConnectivityState known) {
        switch (known) {
            case CONNECTED:
            case UNKNOWN:
                // Any other state is kept as it is, so after a disconnected result no probe runs
                // until a reply reaches markConnected.
                return ConnectivityChecker.checkConnectionAsync(fallbackPolicy);
            default:
                return Single.just(known);
        }
    }

    private void updateConnectionState(ConnectivityState newState) {
        Plop.d("Updated Internet connection state: %s", newState);
        connectionState = newState;
    }

    private static void logConnectionState(ConnectivityState known) {
        Plop.d("Last known Internet connection state: %s", known);
    }

    /**
     * Each map entry becomes one host with its pins. A null or empty config falls back to OkHttp's
     * default pinner, which holds no pins.
     */
    private static CertificatePinner toHeaders(CertificatePinningConfig defaultHeaders) {
        if (defaultHeaders != null && defaultHeaders.getPins() != null && !defaultHeaders.getPins().isEmpty()) {
            CertificatePinner.Builder builder = new CertificatePinner.Builder();
            for (final Map.Entry<String, List<String>> entry : defaultHeaders.getPins().entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                builder.add(key, values.toArray(new String[values.size()]));
            }
            return builder.build();
        } else {
            return CertificatePinner.DEFAULT;
        }
    }

    // Dates travel as epoch seconds.
    final class DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        @Override
        public JsonElement serialize(DateTime value, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division drops the sub-second part: 1500 ms is written as 1.
            return new JsonPrimitive(value.getMillis() / 1000);
        }

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Reading multiplies back, so 1 becomes 1000 ms; a round trip loses milliseconds.
            return new DateTime(json.getAsLong() * 1000);
        }
    }

    //PERSISTENCE-----------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly. httpLogger, service,
        // fallbackPolicy and context are not written.
        dest.writeParcelable(keyStore, flags);
        dest.writeParcelable(ecuMapper, flags);
        dest.writeParcelable(rtcMapper, flags);
        dest.writeLong(timeoutMillis);
        dest.writeInt(maxRetries);
        // LogLevel is stored by ordinal, with -1 for null, so reordering the enum changes what
        // existing parcels restore to.
        dest.writeInt(logLevel == null ? -1 : logLevel.ordinal());
        dest.writeParcelable(defaultHeaders, flags);
        dest.writeList(retryableExceptions);
        dest.writeString(url);
        dest.writeParcelable(signatureInterceptor, flags);
        dest.writeSerializable(connectionState);
    }

    protected RestApiClient(Parcel in) {
        this.keyStore = in.readParcelable(VirtualKeyMapper.class.getClassLoader());
        this.ecuMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
        this.rtcMapper = in.readParcelable(RtcSyncPayload.class.getClassLoader());
        this.timeoutMillis = in.readLong();
        this.maxRetries = in.readInt();

        int logLevelInt = in.readInt();
        // Reverses the ordinal encoding; -1 restores null.
        this.logLevel = logLevelInt == -1 ? null : LogLevel.values()[logLevelInt];
        this.defaultHeaders = in.readParcelable(CertificatePinningConfig.class.getClassLoader());

        // The restored list is always a new ArrayList; an empty list makes shouldRetry retry every
        // error.
        this.retryableExceptions = new ArrayList<>();
        in.readList(this.retryableExceptions, Throwable.class.getClassLoader());

        this.url = in.readString();
        // The signer is restored before createService below, so the restored instance is the one
        // placed in the new OkHttp client.
        this.signatureInterceptor = in.readParcelable(HmacSignatureInterceptor.class.getClassLoader());
        this.connectionState = (ConnectivityState) in.readSerializable();

        // Rebuilds the service and the probe from the saved URL as baseUrl does, but without
        // storing the URL through CredentialStorage.
        this.service = createService(url);
        this.fallbackPolicy = new SuccessStatusResponseHandler(url, (int) timeoutMillis);
    }
}
