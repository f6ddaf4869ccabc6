/*
 * Binds the views of the activity_checkout layout, looking each one up by id as the binding is
 * built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the activity_checkout layout: the wallet's toolbar and the containers of its sections. */
class ActivityCheckoutBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Property initializers run in order inside the constructor, and requireViewById throws
     * IllegalArgumentException for an id the layout lacks, so inflate fails on the first missing
     * view.
     */
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val tariffAndPassesFragment: FrameLayout = rootView.requireViewById(R.id.tariffAndPassesFragment)
    val tariffAndPassesSeparator: View = rootView.requireViewById(R.id.tariffAndPassesSeparator)
    val vouchersFragment: FrameLayout = rootView.requireViewById(R.id.vouchersFragment)
    val vouchersSeparator: View = rootView.requireViewById(R.id.vouchersSeparator)
    val creditsFragment: FrameLayout = rootView.requireViewById(R.id.creditsFragment)
    val creditsSeparator: View = rootView.requireViewById(R.id.creditsSeparator)
    val paymentCardFragment: FrameLayout = rootView.requireViewById(R.id.paymentCardFragment)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with no parent, the root is attached nowhere; the caller places getRoot()
         * itself.
         */
        fun inflate(inflater: LayoutInflater) = ActivityCheckoutBinding(inflater.inflate(R.layout.activity_checkout, null, false))
    }
}
