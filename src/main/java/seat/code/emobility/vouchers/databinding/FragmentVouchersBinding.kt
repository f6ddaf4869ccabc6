/*
 * Wraps the inflated vouchers layout. The three views are looked up while the binding is
 * constructed, so requireViewById throws for a missing id and no binding is created without them.
 */
package seat.code.emobility.vouchers.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the fragment_vouchers layout. */
class FragmentVouchersBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val vouchersList: RecyclerView = rootView.requireViewById(R.id.vouchersList)
    val emptyStateText: TextView = rootView.requireViewById(R.id.emptyStateText)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The view is inflated against parent for its layout parameters but is not attached. It is
         * added afterwards only when attach is true and parent is not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentVouchersBinding(inflater.inflate(R.layout.fragment_vouchers, parent, false).also { if (attach) parent?.addView(it) })
    }
}
