/*
 * Connectivity probe that RestApiClient builds for its base URL and timeout, and uses when a
 * transport error prompts a recheck.
 */
package com.solraria.kaas.core.repository.net;

import connectivity.ConnectivityChecker;

// Only HTTP 200 counts as a reachable server.
final class SuccessStatusResponseHandler extends ConnectivityChecker.Probe {

    SuccessStatusResponseHandler(String baseUrl, int timeoutMillis) {
        super(baseUrl, timeoutMillis);
    }

    @Override
    public final boolean isSuccessCode(int statusCode) {
        // A reply of 204 or 301 therefore returns false.
        return statusCode == 200;
    }
}
