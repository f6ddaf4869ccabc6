/*
 * Provides view bindings for the checkout's voucher rows: one for the row that picks no voucher
 * and one for a voucher. Each binding looks up its views once, when it is constructed, with
 * requireViewById. That call throws if an id is missing, so a mismatched layout fails as soon as a
 * row is inflated.
 */
package app.voucher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the item_checkout_voucher_none layout: the row that picks no voucher. */
class ItemHeaderBinding private constructor(private val rootView: View) : ViewBinding {
    val checkBox: CheckBox = rootView.requireViewById(R.id.checkBox)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with attach set to false so that the row gets parent's layout params, then adds
         * the row only when attach is true and parent is not null. When parent is null and attach
         * is true, the row is simply left unattached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemHeaderBinding(inflater.inflate(R.layout.item_checkout_voucher_none, parent, false).also { if (attach) parent?.addView(it) })
    }
}

/** View binding of the item_checkout_voucher layout: one voucher of the checkout. */
class ItemVoucherBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The title sits inside its own container, so TitleContainer searches from that container's
     * view rather than from the row root.
     */
    val titleContainer = TitleContainer(rootView.requireViewById(R.id.titleContainer))
    val checkBox: CheckBox = rootView.requireViewById(R.id.checkBox)
    val code: TextView = rootView.requireViewById(R.id.code)
    val expiration: TextView = rootView.requireViewById(R.id.expiration)

    override fun getRoot(): View = rootView

    /** The voucher's title row. */
    class TitleContainer(val root: View) {
        val title: TextView = root.requireViewById(R.id.title)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemVoucherBinding(inflater.inflate(R.layout.item_checkout_voucher, parent, false).also { if (attach) parent?.addView(it) })
    }
}
