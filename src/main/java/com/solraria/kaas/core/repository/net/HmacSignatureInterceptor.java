/*
 * Adds HMAC-SHA512 signature headers to each outgoing OkHttp request once both credentials are
 * set, and can be written to and restored from an Android Parcel. intercept reads the request body
 * as UTF-8 and passes the key, method, query, path and body to computeSignature. It then adds the
 * Base64 result plus the key and version headers. Without credentials the request goes on
 * unchanged. RestApiClient keeps one instance in its OkHttp client and sets credentials and
 * version on that same instance later.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class HmacSignatureInterceptor implements Parcelable, Interceptor {

    /**
     * Required by Parcelable; restores through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<HmacSignatureInterceptor> CREATOR = new Parcelable.Creator<HmacSignatureInterceptor>() {

        @Override
        public HmacSignatureInterceptor createFromParcel(Parcel in) {
            return new HmacSignatureInterceptor(in);
        }

        @Override
        public HmacSignatureInterceptor[] newArray(int size) {
            return new HmacSignatureInterceptor[size];
        }
    };

    private String apiKey;
    private String secret;
    /**
     * Sent as Client_SDKVersion until setClientVersion replaces it.
     */
    private String clientVersion = "UNDEFINED";

    public HmacSignatureInterceptor() {
    }

    /**
     * intercept reads these fields on every request, so new credentials apply from the next
     * request on.
     */
    public final void setCredentials(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        // Requests are only signed once both the API key and the secret are set.
        if (apiKey != null && secret != null && !apiKey.isEmpty() && !secret.isEmpty()) {
            String body = "";

            requestBuilder.addHeader("x-kaas-apikey", apiKey);

            // Copies the body into a temporary buffer so its text can be signed; a request without
            // a body signs an empty string.
            if (request.body() != null) {
                Buffer requestBodyContent = new Buffer();
                request.body().writeTo(requestBodyContent);

                body = requestBodyContent.readUtf8();
                requestBodyContent.close();
            }

            // Arguments go in this order: the encoded query as requestParameters, the encoded path
            // as requestBody, and the body text as httpRequestContent.
            String signature = computeSignature(apiKey, secret, request.method(), request.url().encodedQuery(), request.url().encodedPath(), body);
            signature = signature.replace("\n", "");

            requestBuilder.addHeader("x-kaas-signature", signature);
            requestBuilder.addHeader("x-kaas-signature-type", "HMAC_SHA512");
            requestBuilder.addHeader("KaaSCore_SDKVersion", "1.3.5");
            requestBuilder.addHeader("Client_SDKVersion", clientVersion);
        }

        return chain.proceed(requestBuilder.build());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiKey);
        dest.writeString(secret);
        dest.writeString(clientVersion);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; the two methods must stay in
     * step.
     */
    protected HmacSignatureInterceptor(Parcel in) {
        this.apiKey = in.readString();
        this.secret = in.readString();
        this.clientVersion = in.readString();
    }


    private static String computeSignature(String apiKey, String secretKey, String httpMethod, String requestParameters, String requestBody, String httpRequestContent) {
        String hmac = null;

        try {
            byte[] key = secretKey.getBytes("UTF-8");

            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(key, "HmacSHA512"));

            // These path prefixes are removed before signing, so a path /mobilevkapi/keys is
            // signed as /keys.
            if(requestBody.contains("/mobilevkapi"))
            {
                requestBody = requestBody.replace("/mobilevkapi", "");
            }
            if(requestBody.contains("/1/syncgateway"))
            {
                requestBody = requestBody.replace("/1/syncgateway", "");
            }

            // Example: for a GET of /keys?x=1 with key K and no body, the signed text is
            // K+GET+x=1+/keys+ (ending in the empty body). A null query is formatted as the text
            // null.
            String macData = String.format("%s+%s+%s+%s+%s", apiKey, httpMethod, requestParameters, requestBody, httpRequestContent);
            byte[] macDataBuffer = macData.getBytes("UTF-8");
            byte[] rawHmac = mac.doFinal(macDataBuffer);

            // NO_WRAP keeps the Base64 text on one line.
            hmac = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
            // On any of these errors, the error is logged and null is returned.
            Plop.e(e);
        }

        return hmac;
    }
}
