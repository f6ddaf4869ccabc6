/*
 * Loads a payment-method web page in a WebView and turns its events into presenter calls.
 * setupWebView configures the WebView, exposes a JavaScript bridge named "Android" and installs a
 * WebViewClient; bindView then lets the presenter start loading through loadUrl, using the url
 * read from FeatureFlags. The page reports results by calling the bridge, while the client reports
 * each finished page except the local error page as a success and replaces a failed main-frame
 * load with that error page. The presenter answers with showError, showCardValidationError or
 * close, and the dialogs it triggers are hosted in childFragmentManager and send their buttons
 * back to the presenter.
 */
package seat.code.galnotec.pritavio.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewFeature
import dd.WebViewConfigurator
import base.BaseFragment
import fragments.getClassName
import java.nio.charset.StandardCharsets
import org.kodein.di.instance
import app.config.FeatureFlags
import extensions.finishHostActivity
import app.ui.extensions.userAgentSuffix
import logging.Logger
import ve0.PaymentDrawables
import ve0.PaymentLayouts
import ve0.PaymentStrings
import we0.PritaVioBinding
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import xe0.PritaVioModule
import pritavio.presentation.PritaVioPresenter

class PritaVioFragment :
    BaseFragment<PritaVioBinding>(PaymentLayouts.pritaVio),
    PritaVioPresenter.PritaVioView {

    /**
     * Resolved lazily from PritaVioModule's container; the WebViewClient and the bridge both reach
     * it through the fragment.
     */
    private val presenter: PritaVioPresenter by PritaVioModule.di().instance()

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding.paymentsWebview) {

            // This is a static switch, so it applies to every WebView in the process, not just
            // this one.
            WebView.setWebContentsDebuggingEnabled(false)
            clearHistory()

            with(settings) {
                // Keeps the WebView's default agent and appends a space and the app's suffix to
                // it.
                userAgentString = userAgentString + " ${context.userAgentSuffix()}"
                // With LOAD_NO_CACHE, every load goes to the network and nothing is read from the
                // HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                isScrollbarFadingEnabled = true
                domStorageEnabled = true
                defaultTextEncodingName = StandardCharsets.UTF_8.toString()
            }


            // Page script reaches the bridge as window.Android; only its methods marked
            // @JavascriptInterface can be called.
            addJavascriptInterface(PaymentWebBridge(), "Android")


            webViewClient = createWebViewClient()
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            /**
             * Returns an empty string when the WebView can't supply the code, so the log line
             * still forms, as in "onReceivedError:  - ".
             */
            fun WebResourceError.errorCodeOf(): String =
                if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) {
                    errorCode.toString()
                } else {
                    ""
                }

            fun WebResourceError.errorDescriptionOf(): String =
                if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
                    description.toString()
                } else {
                    ""
                }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            /**
             * The error page is excluded so that showing it after a failure is not tracked as a
             * success.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                if (url != "file:///android_asset/error.html") {
                    presenter.trackSuccess()
                }
                super.onPageFinished(view, url)
            }

            /**
             * This overload also fires for subresources; only a failed main frame replaces the
             * page with the error page.
             */
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                Logger.log("onReceivedError: ${error.errorCodeOf()} - ${error.errorDescriptionOf()}")

                if (request.isForMainFrame) {
                    loadErrorPage(view)
                }
            }

            /**
             * Only logs; the default handling keeps the response in the WebView.
             */
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Logger.log("onReceivedHttpError: ${errorResponse?.toString().orEmpty()}")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            /**
             * Logs first, then calls the default WebViewClient handling, which cancels the load.
             */
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Logger.log("onReceivedSslError: ${error?.toString().orEmpty()}")
                super.onReceivedSslError(view, handler, error)
            }

            /**
             * stopLoading halts the failing load before the local page replaces it. The presenter
             * is told about the error even when the view is null.
             */
            private fun loadErrorPage(view: WebView?) {
                view?.apply {
                    stopLoading()
                    loadUrl("file:///android_asset/error.html")
                }
                presenter.onAddMethodError()
            }

        }
    }

    /**
     * Uses the same one-second debounce as the other screens, and the close tap goes to the
     * presenter rather than finishing the activity directly.
     */
    override fun setupListeners() {
        var lastClickTime = 0L
        binding.close.setOnClickListener {
            // Ignores clicks that come within a second of the last accepted one
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onClose()
            }
        }
    }

    /**
     * Shown only while attached; Reload calls onRetry and Cancel calls onClose.
     */
    override fun showError() {
        if(this.isAdded) {
            val tag = DecisionDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.newInstance(
                    icon = PaymentDrawables.errorIcon,
                    title = getString(PaymentStrings.webviewErrorTitle),
                    subtitle = getString(PaymentStrings.webviewErrorDescription),
                    positive = getString(PaymentStrings.reloadButton),
                    negative = getString(PaymentStrings.cancelButton),
                    onPositive = { presenter.onRetry() },
                    onNegative = { presenter.onClose() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * setupWebView runs before bindView so that the settings, the bridge and the client are in
     * place before the presenter can call loadUrl.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        setupWebView()
        presenter.bindView(
            view = this,
            firstTime = savedInstanceState == null
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PritaVioBinding {
        // WebViewConfigurator is applied to the freshly inflated WebView before the binding is
        // returned.
        val binding = PritaVioBinding.inflate(inflater, container, false)
        WebViewConfigurator.configure(binding.paymentsWebview)
        return binding
    }

    /**
     * The headers are sent with this request only.
     */
    override fun loadUrl(url: String, webviewHeaders: Map<String, String>) {
        binding.paymentsWebview.loadUrl(url, webviewHeaders)
    }

    /**
     * Dismissing the notice in any way calls onReloadRequested, and only while the fragment is
     * attached.
     */
    override fun showCardValidationError() {
        if(this.isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = PaymentDrawables.validationIcon,
                    title = getString(PaymentStrings.cardValidationErrorTitle),
                    subtitle = getString(PaymentStrings.cardValidationErrorSubtitle),
                    action = getString(PaymentStrings.tryAnotherMethod),
                    isCancelable = true,
                    onDismiss = { presenter.onReloadRequested() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun close() {
        finishHostActivity()
    }

    /**
     * Read from FeatureFlags on every access, so a change to the flag affects the next read.
     */
    override val url: String get() = FeatureFlags.instance.paymentUrl

    companion object {

        fun create() = PritaVioFragment()

    }

    /**
     * An inner class so its methods can reach the fragment's presenter. The WebView calls these
     * methods on its own background thread, not on the main thread, so the presenter receives
     * these calls off the UI thread.
     */
    private inner class PaymentWebBridge {

        @JavascriptInterface
        fun onSuccess() {
            presenter.onAddMethodSuccess()
        }

        @JavascriptInterface
        fun onFailure(message: String) {
            // message is whatever text the page passes in, forwarded unchanged.
            presenter.onAddMethodFailure(message)
        }

        @JavascriptInterface
        fun onCardValidationFailure() {
            presenter.onCardValidationFailure()
        }
    }

}
