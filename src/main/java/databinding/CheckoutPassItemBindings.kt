/*
 * Defines two row bindings for a checkout list, one for pass rows and one for tariff rows, each
 * built from its own layout. Every child is fetched with requireViewById while the object is
 * constructed. A row layout missing any of these ids therefore fails at inflate time instead of
 * leaving a null property.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View bindings of the checkout's tariff and passes rows: a bought pass, and the tariff. */
class CheckoutPassItemBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when the id matches neither the root nor any
     * of its descendants.
     */
    val selectionIndicator: CompoundButton = rootView.requireViewById(R.id.selectionIndicator)
    val name: TextView = rootView.requireViewById(R.id.name)
    val price: TextView = rootView.requireViewById(R.id.price)
    val tariffInfo: TextView = rootView.requireViewById(R.id.tariffInfo)
    val expiration: TextView = rootView.requireViewById(R.id.expiration)
    val renewsOnLabel: TextView = rootView.requireViewById(R.id.renewsOnLabel)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * parent is non-null here, so attaching cannot fail on null. The view is inflated against
         * parent for its layout params and is added only when attach is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            CheckoutPassItemBinding(inflater.inflate(R.layout.checkout_pass_item, parent, false).also { if (attach) parent.addView(it) })
    }
}

/**
 * Follows the same pattern as the pass row, with a selection control, a name and a details view
 * taken from the tariff layout.
 */
class TariffItemBinding private constructor(private val rootView: View) : ViewBinding {
    val selectionIndicator: CompoundButton = rootView.requireViewById(R.id.selectionIndicator)
    val name: TextView = rootView.requireViewById(R.id.name)
    val tariffDetailsButton: View = rootView.requireViewById(R.id.tariffDetailsButton)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            TariffItemBinding(inflater.inflate(R.layout.checkout_tariff_item, parent, false).also { if (attach) parent.addView(it) })
    }
}
