/*
 * Binds a payment card screen: a content group, an expiry text, a change button and an included
 * error view wrapped in its own binding. All children are required and are resolved at
 * construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the fragment_checkout_payment_card layout. */
class FragmentCheckoutPaymentCardBinding private constructor(private val rootView: View) : ViewBinding {
    val contentGroup: View = rootView.requireViewById(R.id.contentGroup)
    val expirationText: TextView = rootView.requireViewById(R.id.expirationText)
    val changeCreditCardButton: Button = rootView.requireViewById(R.id.changeCreditCardButton)
    /**
     * The included view must exist; it is then wrapped by ErrorRetryBinding without any further
     * lookups.
     */
    val errorRetryContainer: ErrorRetryBinding = ErrorRetryBinding.bind(rootView.requireViewById(R.id.errorRetryContainer))

    override fun getRoot(): View = rootView

    companion object {
        /**
         * parent is nullable here, so attaching with a null parent skips the add instead of
         * throwing, unlike the row bindings.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentCheckoutPaymentCardBinding(inflater.inflate(R.layout.fragment_checkout_payment_card, parent, false).also { if (attach) parent?.addView(it) })
    }
}
