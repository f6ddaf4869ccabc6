/*
 * Stand-in for Datadog's WebView tracking (Datadog is not served here): the web view is left as it is, and nothing
 * is sent.
 */
package dd

import android.webkit.WebView

object WebViewConfigurator {
    fun configure(webView: WebView) = Unit
}
