/*
 * Hosts a payment-method registration page in a WebView and passes its outcome to an injected
 * presenter, which drives this fragment back through the RegistrationView callbacks. onViewCreated
 * sets up the WebView first: JavaScript on, a bridge object named "Android", and a custom client.
 * It then binds the presenter, so any loadUrl the presenter issues reaches a configured widget.
 * Page script reports success, failure or card-validation failure through the bridge. A main-frame
 * load error swaps in a bundled error page and reports registration failure, and every other
 * finished page reports identity verified.
 */
package seat.code.emobility.paymentaddmethod.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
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
import base.BaseFragment
import app.config.FeatureFlags
import extensions.finishHostActivity
import app.ui.extensions.userAgentSuffix
import extensions.showCancelDialog
import app.feature.flags.FeatureFlag
import fragments.getClassName
import logging.Logger
import app.navigation.Screen
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import org.kodein.di.instance
import seat.code.emobility.paymentaddmethod.R
import seat.code.emobility.paymentaddmethod.databinding.PaymentWebViewBinding
import seat.code.emobility.paymentaddmethod.di.paymentAddMethodDi
import pritavio.presentation.PritaVioRegistrationPresenter
import dd.WebViewConfigurator
import java.nio.charset.StandardCharsets

/**
 * PaymentWebViewFragment: a webview based fragment
 * for payment request webflow
 */
internal class PaymentWebViewFragment :
    BaseFragment<PaymentWebViewBinding>(R.layout.payment_web_view),
    PritaVioRegistrationPresenter.RegistrationView,
    FeatureFlag {

    /**
     * Injected function that takes a context and a command mapping a String to a Screen;
     * setCallback passes the current context, which is null while the fragment is detached.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by paymentAddMethodDi().instance()
    private val presenter: PritaVioRegistrationPresenter by paymentAddMethodDi().instance()

    companion object {

        // Takes no arguments and sets no arguments bundle, so the fragment's inputs come only from
        // the injected presenter and FeatureFlags.
        fun newInstance(): PaymentWebViewFragment {
            return PaymentWebViewFragment()
        }
    }

    /**
     * Configure the WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        // setWebContentsDebuggingEnabled is static, so turning it off here affects every WebView
        // in the process, not just this widget.
        binding.paymentsWebview.let { widget ->
            // disable remote debug of webview/s
            WebView.setWebContentsDebuggingEnabled(false)
            widget.clearHistory()

            widget.settings.apply {
                // Appends rather than replaces, so the server sees the default agent followed by a
                // space and the app's suffix.
                userAgentString = userAgentString.plus(" " + widget.context.userAgentSuffix())
                // LOAD_NO_CACHE sends every load to the network, so the payment form is never
                // served from the HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                widget.isScrollbarFadingEnabled = true
                domStorageEnabled = true
                defaultTextEncodingName = StandardCharsets.UTF_8.toString()
            }
            // Page scripts reach the bridge as window.Android, and only its @JavascriptInterface
            // methods are callable; the client is installed here, before the presenter can trigger
            // any load.
            widget.addJavascriptInterface(JsBridge(), "Android")
            widget.webViewClient = createWebViewClient()
        }
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread, so the
     * presenter handlers they reach run off the UI thread.
     */
    private inner class JsBridge {

        @JavascriptInterface
        fun onSuccess() {
            presenter.onRegistrationSuccess()
        }

        @JavascriptInterface
        fun onFailure(message: String) {
            // The script's message goes to the presenter unchanged.
            presenter.onIdentityFailure(message)
        }

        @JavascriptInterface
        fun onCardValidationFailure() {
            presenter.onCardValidationFailure()
        }
    }

    /**
     * The default WebViewClient to manage onPageError and onPageFinished
     */
    private fun createWebViewClient(): WebViewClient {
        // Both onReceivedError overloads lead to loadErrorPage, the newer one for the main frame
        // only. The deprecated one takes the code and description as plain arguments instead of a
        // WebResourceError.
        return object : WebViewClient() {

            /**
             * Changes the page and shows an error if there is any error on triggering a request
             */
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Either part may be an empty string when the installed WebView lacks the matching
                // feature; a log line then reads like "onReceivedError:  - ".
                Logger.log(
                    "onReceivedError: " + errorCodeText(error) +
                        " - " + errorDescriptionText(error)
                )

                // Failures of subresources such as images or scripts are only logged; only a
                // failure of the top-level document replaces the page.
                if (request.isForMainFrame) {
                    loadErrorPage(view)
                }
            }

            /**
             * Load the error page
             */
            private fun loadErrorPage(view: WebView?) {
                view?.run {
                    // stopLoading ends the failing load before the bundled asset is shown;
                    // onPageFinished compares against this same URL string, so the two must stay
                    // identical.
                    stopLoading()
                    loadUrl("file:///android_asset/error.html")
                }
                // The presenter is told about the failure even when view is null and no error page
                // was loaded.
                presenter.onRegistrationFailure()
            }

            private fun errorCodeText(error: WebResourceError): String {
                var errorCode = ""
                // When the feature is unsupported the code is never read and "" is returned.
                if (WebViewFeature.isFeatureSupported(
                        WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE
                    )
                ) {
                    errorCode = error.errorCode.toString()
                }
                return errorCode
            }

            private fun errorDescriptionText(error: WebResourceError): String {
                var errorDescription = ""
                if (WebViewFeature.isFeatureSupported(
                        WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION
                    )
                ) {
                    errorDescription = error.description.toString()
                }
                return errorDescription
            }

            /**
             * HTTP error statuses are only logged; they neither load the error page nor notify the
             * presenter.
             */
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Logger.log("onReceivedHttpError: ${errorResponse ?: ""}")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The default WebViewClient handling cancels a load that fails SSL checks; this
                // override only adds a log line before it.
                Logger.log("onReceivedSslError: ${error ?: ""}")
                super.onReceivedSslError(view, handler, error)
            }

            /**
             * Unlike the newer overload, this one has no request to check, so every error reported
             * here loads the error page.
             */
            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Logger.log("onReceivedError: $errorCode - ${description ?: ""}")
                loadErrorPage(view)
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                // Only defers to super; nothing is reported to the presenter when a page starts.
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs for every finished page; skipping the bundled error page means a failure is
                // not followed by onIdentityVerified for that page.
                if (url != "file:///android_asset/error.html") {
                    presenter.onIdentityVerified()
                }
                super.onPageFinished(view, url)
            }
        }
    }

    override fun setupListeners() {
        binding.close.setOnClickListener(object : View.OnClickListener {
            // Kept in the listener object, so the debounce applies only to this button; taps at
            // 5000 ms and 5600 ms let only the first through, and 6100 ms passes again (1100 >
            // 1000).
            private var lastClickTime: Long = 0
            override fun onClick(v: View?) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    // The close button finishes nothing itself; it only asks the presenter through
                    // onCardFormRequested.
                    presenter.onCardFormRequested()
                }
            }
        })
    }

    /**
     * Show an error dialog
     */
    override fun showError() {
        // Skips the dialog when the fragment is not attached, since childFragmentManager throws
        // IllegalStateException in that state.
        if (isAdded) {

            val dialogTag = DecisionDialog::class.getClassName()

            // Reload leads to onRetryIdentity and cancel to onCloseConfirmed; commit() runs
            // asynchronously and throws if the fragment state has already been saved.
            childFragmentManager.beginTransaction().add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_payment_error,
                    iconTint = R.color.payment_error_icon,
                    title = getString(R.string.payments_error_webview_title),
                    subtitle = getString(R.string.payments_error_webview_description),
                    positive = getString(R.string.payments_error_reload),
                    negative = getString(R.string.payments_error_cancel),
                    onPositive = {
                        presenter.onRetryIdentity()
                    },
                    onNegative = {
                        presenter.onCloseConfirmed()
                    }
                ),
                dialogTag
            ).commit()
        }
    }

    /**
     * Show an error dialog for card verification
     *
     */
    override fun showCardValidationError() {
        if (isAdded) {

            val dialogTag = NoticeFragment::class.getClassName()

            // The notice's single action asks the user to try another method, and its onDismiss
            // callback sends the presenter to onIdentityRetry.
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_payment_error,
                    iconTint = R.color.payment_error_icon,
                    title = getString(R.string.payments_card_validation_error_title),
                    subtitle = getString(R.string.payments_card_validation_error_subtitle),
                    action = getString(R.string.payments_try_another_method),
                    isCancelable = true,
                    onDismiss = {
                        presenter.onIdentityRetry()
                    }
                ),
                dialogTag
            ).commit()
        }
    }

    override fun setCallback(command: (String) -> Screen) {
        // The command is passed on with context as it is now, which may be null.
        navigate(context, command)
    }

    override fun close() {
        // Finishes the whole host activity rather than popping just this fragment.
        finishHostActivity()
    }

    /**
     * Has a side effect: every call tells the presenter loading has started, so two calls trigger
     * onLoadingStarted twice, and the result is always true.
     */
    override fun isEnabled(): Boolean {
        presenter.onLoadingStarted()
        return true
    }

    /**
     * Read from FeatureFlags on each access, not cached.
     */
    override val url: String get() {
        return FeatureFlags.get().getPaymentMethodUrl()
    }

    override fun loadUrl(url: String, headers: Map<String, String>) {
        // The headers apply to this request only; later navigations inside the page do not carry
        // them.
        binding.paymentsWebview.loadUrl(url, headers)
    }

    /**
     * showProgress and showCardForm show the same cancel dialog, whose confirmation calls
     * onCloseConfirmed; neither shows progress or a form itself.
     */
    override fun showProgress() {
        showCancelDialog {
            presenter.onCloseConfirmed()
        }
    }

    override fun showCardForm() {
        showCancelDialog {
            presenter.onCloseConfirmed()
        }
    }

    /**
     * configureWebView must run before bindView so the bridge and client are in place; firstTime
     * is true only when the fragment is not being restored from saved state.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        configureWebView()
        presenter.bindView(view = this, firstTime = savedInstanceState == null)
    }

    /**
     * The configurator is applied to the widget right after inflation; where it and
     * configureWebView set the same setting, whichever runs last wins.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentWebViewBinding {
        return PaymentWebViewBinding.inflate(inflater, container, false).also { binding ->
            WebViewConfigurator.configure(binding.paymentsWebview)
        }
    }
}
