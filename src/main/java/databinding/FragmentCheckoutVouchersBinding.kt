/*
 * Wraps the inflated checkout vouchers layout and looks up its voucher list, add button and
 * error-retry block once, when the binding is built. The companion's inflate is the only way to
 * build one: it inflates the layout, optionally attaches it, and hands the root to the private
 * constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the fragment_checkout_vouchers layout. */
class FragmentCheckoutVouchersBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each property runs requireViewById in declaration order, so the first absent ID throws
     * IllegalArgumentException and no binding is returned.
     */
    val vouchersRecyclerView: RecyclerView = rootView.requireViewById(R.id.vouchersRecyclerView)
    val addVoucherButton: Button = rootView.requireViewById(R.id.addVoucherButton)
    val errorRetryContainer: ErrorRetryBinding = ErrorRetryBinding.bind(rootView.requireViewById(R.id.errorRetryContainer))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentCheckoutVouchersBinding(inflater.inflate(R.layout.fragment_checkout_vouchers, parent, false).also { if (attach) parent?.addView(it) })
    }
}
