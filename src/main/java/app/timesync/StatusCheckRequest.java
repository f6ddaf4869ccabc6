/*
 * Connectivity probe against a given URL and timeout that counts only HTTP 200 as success, so any
 * other code, redirects included, fails.
 */
package app.timesync;

import connectivity.ConnectivityChecker;

import java.net.HttpURLConnection;

final class StatusCheckRequest extends ConnectivityChecker.Probe {

    StatusCheckRequest(String url, int timeoutMillis) {
        super(url, timeoutMillis);
    }

    @Override
    public boolean isSuccessCode(int statusCode) {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

}
