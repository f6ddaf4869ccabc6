package webviewsetup

import android.content.res.Configuration
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.webkit.ForceDarkCompat
import app.webkit.WebViewFeatures

/** Shows web pages dark when the app is in night mode, where the web view can. */
object WebViewConfigurer {
    fun configure(webView: WebView) {
        if (WebViewFeatures.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            val night = webView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            @Suppress("DEPRECATION")
            ForceDarkCompat.setForceDark(webView.settings, if (night) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF)
        }
    }
}
