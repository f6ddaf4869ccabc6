/*
 * Gives typed access to the payment page layout's close button and web view, both found when the
 * binding is built.
 */
package seat.code.emobility.paymentaddmethod.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the payment_web_view layout (the payment page's layout): its close button and web view. */
class PaymentWebViewBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws if the layout lacks the id, so a mismatched layout fails at bind
     * time.
     */
    val close: ImageButton = rootView.requireViewById(R.id.close)
    val paymentsWebview: WebView = rootView.requireViewById(R.id.paymentsWebview)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent, nothing is attached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentWebViewBinding =
            PaymentWebViewBinding(inflater.inflate(R.layout.payment_web_view, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
