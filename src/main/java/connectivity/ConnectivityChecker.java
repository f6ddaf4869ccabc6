/*
 * Decides whether the device can reach the Internet by sending a real HTTP request to a probe URL
 * and letting the probe judge the response code. The static checkConnection does the request
 * itself. Instance calls first ask the system ConnectivityManager whether the active network
 * claims Internet capability, and only then run the same probe. Both async entry points wrap the
 * blocking work in an RxJava Single subscribed on the IO scheduler, so callers never wait on the
 * network on their own thread.
 */
package connectivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.solraria.kaas.logging.Plop;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityChecker {

    /**
     * Only HTTP 204 counts as success, and 10000 ms is used for both the connect and the read
     * timeout; a 200 or a 302 from the same URL yields NOT_CONNECTED.
     */
    public static final Probe defaultProbe = new Probe("http://connectivitycheck.gstatic.com/generate_204", 10000) {
        @Override
        public final boolean isSuccessCode(int responseCode) {
            return responseCode == 204;
        }
    };


    public static Single<ConnectivityState> checkConnectionAsync(Probe probe) {
        return Single.fromCallable(() -> checkConnectionSync(probe)).subscribeOn(Schedulers.io());
    }

    private static ConnectivityState checkConnectionSync(Probe probe) {
        return checkConnection(probe);
    }

    /**
     * Checks if device has connectivity or not. Performs an actual http request against
     * probe url. Expects success probe response code. Catches {@link IOException} if
     * there is an error trying to make the request.
     *
     * @param probe a probe including http client parameters
     * @return connectivity state
     */
    public static ConnectivityState checkConnection(Probe probe) {
        // State starts as NOT_CONNECTED, so any IOException or non-success code leaves it there;
        // only a success code flips it.
        HttpURLConnection connection = null;
        ConnectivityState state = ConnectivityState.NOT_CONNECTED;
        Plop.d("Checking Internet connection using %s with a timeout of %d ms", probe.getUrl(), probe.getTimeoutMillis());
        try {
            URL url = new URL(probe.getUrl());
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Redirects are not followed, so a 3xx reply reaches isSuccessCode as it is and, with
            // the default probe, is judged not connected; caches are off so a stored reply cannot
            // stand in for a live request.
            connection.setInstanceFollowRedirects(false);
            // Connect and read each get the full timeout, so a slow server can take up to about
            // twice timeoutMillis before the check fails.
            connection.setConnectTimeout(probe.getTimeoutMillis());
            connection.setReadTimeout(probe.getTimeoutMillis());
            connection.setUseCaches(false);

            // getResponseCode is the call that actually sends the request and waits for the reply.
            if (probe.isSuccessCode(connection.getResponseCode())) {
                state = ConnectivityState.CONNECTED;
            }

        } catch (IOException error) {
            Plop.w("Error while checking internet connection", error);
        } finally {
            // The connection is released even after a failure; it is still null if the URL or
            // openConnection threw first.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return state;
    }

    private final ConnectivityManager connectivityManager;

    private final Probe probe;

    public ConnectivityChecker(Context context, Probe probe) {
        this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        this.probe = probe;
    }

    /**
     * Checks whether the active network reports Internet capability.
     *
     * @return true if the active network has Internet capability
     */
    @SuppressLint("MissingPermission")
    private boolean hasInternetCapability() {
        Network currentNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(currentNetwork);
        // Null capabilities count as no Internet. The capability is only the network's own claim,
        // which is why checkDefaultNetwork still runs the probe afterwards.
        return (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
    }

    private ConnectivityState checkDefaultNetwork() {
        // ContextCompat.getSystemService can return null; then no probe is attempted at all.
        if (connectivityManager == null) {
            Plop.w("connectivityManager is null");
            return ConnectivityState.NOT_CONNECTED;
        }
        boolean canReachInternet = hasInternetCapability();
        if (!canReachInternet) {
            return ConnectivityState.NOT_CONNECTED;
        }
        return checkConnection(probe);
    }

    public Single<ConnectivityState> checkDefaultAsync() {
        return Single.fromCallable(this::checkDefaultNetwork).subscribeOn(Schedulers.io());
    }

    public abstract static class Probe {

        private final String url;
        private final int timeoutMillis;

        public Probe(String url, int timeoutMillis) {
            this.url = url;
            this.timeoutMillis = timeoutMillis;
        }

        public int getTimeoutMillis() {
            return timeoutMillis;
        }

        public String getUrl() {
            return url;
        }

        public abstract boolean isSuccessCode(int responseCode);
    }

}
