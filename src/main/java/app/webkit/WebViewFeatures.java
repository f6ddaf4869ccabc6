/*
 * Reports whether a named WebView feature is supported by delegating to
 * WebViewFeatureInternal.isSupported.
 */
package app.webkit;

import androidx.annotation.NonNull;
import androidx.webkit.internal.WebViewFeatureInternal;

public class WebViewFeatures {
    public static boolean isFeatureSupported(@NonNull String feature) {
        return WebViewFeatureInternal.isSupported(feature);
    }
}
