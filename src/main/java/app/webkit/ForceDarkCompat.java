/*
 * Sets WebView force-dark options through whichever path the device offers, and otherwise throws
 * UnsupportedOperationException. setForceDark tries the framework WebSettings method first and
 * falls back to the WebView provider's settings adapter, which is fetched through
 * WebViewGlueCommunicator. setForceDarkStrategy has only the adapter path.
 */
package app.webkit;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

public class ForceDarkCompat {
    @Nullable
    private static WebSettingsAdapter getForceDarkController(
            @NonNull WebSettings settings) {
        return WebViewGlueCommunicator.getCompatConverter().convertSettings(settings);
    }

    @SuppressLint("NewApi")
    public static void setForceDark(
            @NonNull WebSettings settings, int forceDark) {
        final WebViewFeatureInternal feature = WebViewFeatureInternal.FORCE_DARK;
        // The framework check comes first, so the adapter is fetched only when the platform method
        // cannot be used.
        if (feature.isSupportedByFramework()) {
            settings.setForceDark(forceDark);
        } else if (feature.isSupportedByWebView()) {
            getForceDarkController(settings).setForceDark(forceDark);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    @SuppressLint("NewApi")
    public static void setForceDarkStrategy(
            @NonNull WebSettings settings, int forceDarkStrategy) {
        if (WebViewFeatureInternal.FORCE_DARK_STRATEGY.isSupportedByWebView()) {
            getForceDarkController(settings).setForceDarkStrategy(forceDarkStrategy);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }
}
