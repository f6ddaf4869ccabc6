package seat.code.emobility.checkout.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the checkout_widget_fragment layout: the widget's tariff or pass, discount, credits and card rows. */
class CheckoutWidgetFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val tariff = Tariff(rootView.requireViewById(R.id.tariff))
    val discount = Discount(rootView.requireViewById(R.id.discount))
    val credits = Credits(rootView.requireViewById(R.id.credits))
    val card = Card(rootView.requireViewById(R.id.card))

    override fun getRoot(): View = rootView

    /** The tariff row: the tariff's text, or the selected pass's name and its trips. */
    class Tariff(val root: View) {
        val tariff: TextView = root.requireViewById(R.id.tariffDescription)
        val passName: TextView = root.requireViewById(R.id.passName)
        val trips: TextView = root.requireViewById(R.id.trips)
    }

    /** The selected voucher's discount row. */
    class Discount(val root: View) {
        val discountValue: TextView = root.requireViewById(R.id.discountValue)
    }

    /** The credits balance row. */
    class Credits(val root: View) {
        val creditsValue: TextView = root.requireViewById(R.id.creditsValue)
    }

    /** The payment card row: its brand and its short number. */
    class Card(val root: View) {
        val cardIcon: ImageView = root.requireViewById(R.id.cardIcon)
        val cardNumber: TextView = root.requireViewById(R.id.cardNumber)
    }

    companion object {
        fun bind(view: View) = CheckoutWidgetFragmentBinding(view)
    }
}
