/*
 * Lets 2xx Retrofit responses through unchanged and turns every other response into an exception.
 * The error body is parsed as a BaseResponse so that the exception carries the server's code and
 * message. It runs as the map step in RestApiClient's call chains. On 401 or 412 it also calls
 * CredentialStorage with the owning client's context.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.core.security.core.CredentialStorage;
import com.solraria.kaas.logging.Plop;
import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Function;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

import com.google.gson.Gson;

/**
 * Passes successful responses through and turns the others into API exceptions.
 */
final class ErrorResponseMapper<T> implements Function<Response<T>, Response<T>> {

    /**
     * Only its context is read, for the unauthorized callback.
     */
    private RestApiClient owner;

    ErrorResponseMapper(RestApiClient owner) {
        this.owner = owner;
    }

    @Override
    public Response<T> apply(Response<T> response) throws IOException {
        if (response.isSuccessful()) {
            return response;
        } else {
            BaseResponse baseResponse;

            try {
                // A body that is not valid JSON lands in the catch below and leaves baseResponse
                // null.
                baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
            } catch (JsonSyntaxException e) {
                Plop.e("Could not parse JSON error message: %s", e.getMessage());
                baseResponse = null;
            }

            // 401 and 412 are both treated as unauthorized, but only when the body parsed.
            if (baseResponse != null && (response.code() == 401
                    || response.code() == 412)) {
                CredentialStorage.onUnauthorized(owner.context);
                throw new ApiUnauthorizedException(baseResponse.getCode(), baseResponse.getMessage());
            } else if (baseResponse != null && (response.code() >= 400 && response.code() < 500
                    || response.code() >= 500 && response.code() < 600)) {
                throw new ApiException(baseResponse.getCode(), baseResponse.getMessage());
            } else {
                // Reached when the body did not parse, or when the code is outside 400–599. For
                // example, a 302 ends here, because isSuccessful accepts only 200–299.
                throw new HttpException(response);
            }
        }
    }
}
