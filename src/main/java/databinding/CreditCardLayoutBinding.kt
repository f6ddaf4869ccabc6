package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the card's number and brand within the checkout's payment card. */
class CreditCardLayoutBinding private constructor(private val rootView: View) : ViewBinding {
    val cardNumberText: TextView = rootView.requireViewById(R.id.cardNumberText)
    val cardBrandImage: ImageView = rootView.requireViewById(R.id.cardBrandImage)

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = CreditCardLayoutBinding(view)
    }
}
