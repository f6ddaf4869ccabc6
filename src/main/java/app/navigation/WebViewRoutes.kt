/*
 * Builds the webview Screen by capturing a target URL and then taking a scheme; the URL travels as
 * the encodedUrl parameter, and the Screen carries the shared screen flags.
 */
package app.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import app.navigation.Screen
import app.config.FeatureFlags

internal object WebViewRoutes {
    /**
     * The URL is form-encoded as UTF-8 before it is added, so "a b?c" becomes "a+b%3Fc".
     */
    val webViewRouteFactory: (url: String) -> (scheme: String) -> Screen = { url ->
        { scheme ->
            Screen(
                DeepLink.Builder()
                    .scheme(scheme)
                    .path("webview")
                    .queryParam(
                        name = "encodedUrl",
                        value = URLEncoder.encode(url, StandardCharsets.UTF_8.name()),
                    ).build(),
                flags = FeatureFlags.instance.screenFlags,
            )
        }
    }
}
