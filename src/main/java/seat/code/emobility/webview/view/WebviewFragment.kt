/*
 * Shows a web page in a WebView and forwards its events to a WebviewPresenter taken from
 * WebviewModule, which drives the screen back through the WebviewView methods here. The URL goes
 * from newInstance into the fragment arguments and is exposed again through getUrlArgument.
 * onViewCreated configures the WebView and its client before calling bindView. The WebViewClient
 * reports page start, finish and errors to the presenter, and it passes phone and mail links to
 * the presenter instead of loading them. Close and share clicks are throttled to one per second.
 */
package seat.code.emobility.webview.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewFeature
import base.BaseFragment
import crashreporting.CrashReporter
import databinding.WebviewBinding
import di.WebviewModule
import extensions.finishHostActivity
import extensions.openUrl
import app.feature.flags.FeatureFlag
import fragments.withArguments
import java.nio.charset.StandardCharsets
import logging.WebviewLogger
import app.navigation.Screen
import org.kodein.di.instance
import seat.code.emobility.webview.presentation.WebviewPresenter
import seat.code.emobility.webview.presentation.WebviewPresenter.WebviewView
import webview.R
import webview.WebviewBindingInflater
import webviewsetup.WebViewConfigurer

class WebviewFragment : BaseFragment<WebviewBinding>(WebviewBindingInflater), WebviewView, FeatureFlag {

    /**
     * Runs after WebViewConfigurer.configure in inflateBinding, so any setting it shares with that
     * call is overwritten here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(): WebView {

        val webView = binding.webview

        // This is a static switch, so it affects every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)
        webView.clearHistory()
        webView.clearCache(true)
        webView.settings.apply {
            // Cached responses are used even when stale, but the cache was just cleared, so the
            // first load still goes to the network.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            javaScriptEnabled = true
            webView.isScrollbarFadingEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = StandardCharsets.UTF_8.toString()
        }
        webView.webViewClient = createWebViewClient()

        return webView
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * The presenter is notified before the base implementation runs, here and in
             * onPageStarted.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                presenter.onPageFinished()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                presenter.onPageStarted()
                super.onPageStarted(view, url, favicon)
            }

            /**
             * Newer error callback; the other overload below handles the same event on older
             * platforms, and both end in onErrorReceived.
             */
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                WebviewLogger.warning("onReceivedError: ${error.errorCode()} - ${error.errorDescription()}")
                onErrorReceived(view)
            }

            /**
             * Each field is read only when the WebViewFeature check passes; otherwise an empty
             * string is used, so the log line is still written without that part.
             */
            fun WebResourceError.errorCode(): String {
                return if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE))
                    errorCode.toString()
                else ""
            }

            fun WebResourceError.errorDescription(): String {
                return if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION))
                    description.toString()
                else ""
            }

            @Suppress("OVERRIDE_DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                WebviewLogger.warning("onReceivedError: $errorCode - ${description ?: ""}")
                onErrorReceived(view)
            }

            /**
             * Both overloads delegate to handleUrl. A null URL or request becomes the text "null",
             * which matches no prefix, so the WebView loads it as usual.
             */
            @Suppress("OVERRIDE_DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrl("$url")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleUrl("${request?.url}")
            }

            fun handleUrl(url: String): Boolean {
                return when {
                    url.startsWith("tel:") || url.startsWith("callto:") -> {
                        presenter.onPhoneLink(url)
                        true
                    }
                    url.startsWith("mailto:") -> {
                        presenter.onMailto(url)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            /**
             * An error is reported as a finished page, so failed loads follow the same presenter
             * path as successful ones; nothing is sent when view is null.
             */
            private fun onErrorReceived(view: WebView?) {
                if (view != null) presenter.onPageFinished()
            }
        }
    }

    override fun setupListeners() {
        with(binding) {
            close.setOnClickListener(CloseClickListener())
            share.setOnClickListener(ShareClickListener())
            swipeRefresh.apply {
                // Returning true means the child can still scroll up, which blocks the pull
                // gesture. Refresh can therefore start only when the page is scrolled 10 px or
                // less from the top.
                setOnChildScrollUpCallback { _, _ -> webview.scrollY > 10 }
                setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2)
                setOnRefreshListener { presenter.onRefresh() }
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        configureWebView()

        // The flag is true on first creation and false when the fragment is restored from saved
        // state.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun reloadPage() {
        binding.webview.reload()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WebviewBinding {
        // attachToRoot is false because the fragment returns the root view itself.
        val web = WebviewBinding.inflate(inflater, container, false)
        val webView = web.webview
        WebViewConfigurer.configure(webView)
        return web
    }

    /**
     * The string is parsed as-is as the ACTION_SENDTO data, so it must already be a mailto: URI. A
     * failure, such as having no app to handle it, is logged and reported instead of being thrown.
     */
    override fun sendEmail(email: String) {
        try {
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(email)
            }.also {
                startActivity(it)
            }
        } catch (throwable: Throwable) {
            WebviewLogger.error(throwable)
            CrashReporter.get().record(throwable)
        }
    }

    override fun stopLoading() {
        binding.webview.stopLoading()
    }

    /**
     * Acts as the back handler and has side effects. With history, it tells the presenter, steps
     * the WebView back and returns true. Without history, it calls onClose and returns false.
     */
    override fun isEnabled(): Boolean {
        return if (binding.webview.canGoBack()) {
            presenter.onBack()
            binding.webview.goBack()
            true
        } else {
            presenter.onClose()
            false
        }
    }

    /**
     * The Kodein delegate resolves the presenter lazily, on first access.
     */
    private val presenter: WebviewPresenter by WebviewModule.di.instance()

    override fun showLoading() {
        binding.swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun loadUrl(url: String) {
        binding.webview.loadUrl(url)
    }

    override fun openInBrowser() {
        context?.let {
            // Opens the page currently shown, which may differ from the starting URL after
            // navigation; an empty string is passed when the WebView has no URL. Nothing happens
            // when the fragment is detached.
            openUrl(it, binding.webview.url ?: "")
        }
    }

    override fun close() {
        finishHostActivity()
    }

    // Ignores clicks that follow the previous one within a second
    private inner class CloseClickListener : View.OnClickListener {

        private var lastClick: Long = 0

        override fun onClick(view: View?) {
            SystemClock.elapsedRealtime().let {
                // Example: with clicks at 5000 ms and 5800 ms, the difference is 800 and the
                // second click is ignored; a click at 6100 ms (difference 1100) passes. Since
                // lastClick starts at 0, the first click passes once uptime exceeds a second.
                if (it - lastClick > 1_000) {
                    lastClick = SystemClock.elapsedRealtime()
                    presenter.onClose()
                }
            }
        }
    }

    // Ignores clicks that follow the previous one within a second
    private inner class ShareClickListener : View.OnClickListener {

        private var lastClick: Long = 0

        override fun onClick(view: View?) {
            SystemClock.elapsedRealtime().let {
                // Uses the same one-second rule as CloseClickListener, with its own timestamp, so
                // a close click does not throttle a share click.
                if (it - lastClick > 1_000) {
                    lastClick = SystemClock.elapsedRealtime()
                    presenter.onShare()
                }
            }
        }
    }

    override fun getUrlArgument(): String {
        // Reads the key written by newInstance; a fragment created without it throws here.
        val uri = arguments?.getString("extra:encodedUrl")
        return uri ?: throw IllegalArgumentException("URL argument must not be null.")
    }

    private val navigate: (Context?, (String) -> Screen) -> Unit by WebviewModule.di.instance()

    override fun navigateTo(command: (String) -> Screen) {
        // Passes the current context, which is null when the fragment is detached, together with
        // the command that builds the target Screen from a string.
        navigate(context, command)
    }

    companion object {

        fun newInstance(url: String): WebviewFragment {
            // Stores the URL under the same key that getUrlArgument reads.
            return WebviewFragment().withArguments("extra:encodedUrl" to url)
        }
    }
}
