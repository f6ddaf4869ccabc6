/*
 * Two row bindings for the voucher list. ItemVoucherBinding covers item_voucher: the radio button,
 * the code, the expiry and a nested info block. ItemVoucherNoneBinding covers item_voucher_none
 * and has only a radio button. Each inflates its layout, adds it to parent when attach is true,
 * and resolves its views in the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View bindings of the voucher pick list's rows: a voucher, and "no voucher". */
class ItemVoucherBinding private constructor(private val rootView: View) : ViewBinding {
    val radioButton: RadioButton = rootView.requireViewById(R.id.radioButton)
    /**
     * title is looked up inside infoLayout's subtree, so the id title resolves within that block
     * only.
     */
    val infoLayout = InfoLayout(rootView.requireViewById(R.id.infoLayout))
    val voucherCode: TextView = rootView.requireViewById(R.id.voucherCode)
    val voucherExpiration: TextView = rootView.requireViewById(R.id.voucherExpiration)

    override fun getRoot(): View = rootView

    class InfoLayout(val root: View) {
        val title: TextView = root.requireViewById(R.id.title)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            ItemVoucherBinding(inflater.inflate(R.layout.item_voucher, parent, false).also { if (attach) parent.addView(it) })
    }
}

class ItemVoucherNoneBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * This uses the same id as the voucher row, so both rows expose their radio button under one
     * name.
     */
    val radioButton: RadioButton = rootView.requireViewById(R.id.radioButton)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            ItemVoucherNoneBinding(inflater.inflate(R.layout.item_voucher_none, parent, false).also { if (attach) parent.addView(it) })
    }
}
