package seat.code.emobility.webview.presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.PhoneCallRoute
import app.navigation.Screen
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import ui.LifecycleView

/**
 * The web page screen: loads the page that the route's `encodedUrl` names, shows loading while a page loads, reloads
 * it on refresh, opens it in the browser to share it, and hands phone and mail links to the dialer and the mail app.
 */
class WebviewPresenter : LifecyclePresenter<WebviewPresenter.WebviewView>() {

    interface WebviewView : LifecycleView {
        fun getUrlArgument(): String
        fun loadUrl(url: String)
        fun reloadPage()
        fun stopLoading()
        fun showLoading()
        fun hideLoading()
        fun openInBrowser()
        fun sendEmail(email: String)
        fun navigateTo(command: (String) -> Screen)
        fun close()
    }

    /** The page is loaded on every bind: a recreated view holds a new, empty web view. */
    override fun onViewBound(firstTime: Boolean) {
        view?.let { it.loadUrl(URLDecoder.decode(it.getUrlArgument(), StandardCharsets.UTF_8.name())) }
    }

    fun onPageStarted() {
        view?.showLoading()
    }

    fun onPageFinished() {
        view?.hideLoading()
    }

    fun onRefresh() {
        view?.reloadPage()
    }

    fun onShare() {
        view?.openInBrowser()
    }

    /** `tel:` and `callto:` links open the dialer with their number. */
    fun onPhoneLink(url: String) {
        view?.navigateTo(PhoneCallRoute.factory(url.substringAfter(':')))
    }

    fun onMailto(url: String) {
        view?.sendEmail(url)
    }

    fun onBack() {
        view?.stopLoading()
    }

    fun onClose() {
        view?.stopLoading()
        view?.close()
    }
}
