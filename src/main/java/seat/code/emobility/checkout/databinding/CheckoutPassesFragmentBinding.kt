/*
 * Binds an already inflated passes fragment view, looking up its list, title, subtitle and add
 * button once, at construction.
 */
package seat.code.emobility.checkout.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import databinding.ErrorRetryBinding
import seat.code.emobility.R

/** View binding of the checkout_passes_fragment layout: the tariff and passes list with its title, loading and retry. */
class CheckoutPassesFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.requireViewById(R.id.title)
    val subtitle: TextView = rootView.requireViewById(R.id.subtitle)
    /**
     * A ViewBinding lambda: the loading view is looked up each time getRoot is called, not when
     * this binding is built, so a missing id fails only then.
     */
    val loading: ViewBinding = ViewBinding { rootView.requireViewById(R.id.loading) }
    /**
     * The retry container is found now and handed to ErrorRetryBinding.bind.
     */
    val errorRetryContainer: ErrorRetryBinding = ErrorRetryBinding.bind(rootView.requireViewById(R.id.errorRetryContainer))
    val passesRecyclerView: RecyclerView = rootView.requireViewById(R.id.passesRecyclerView)
    val addPassButton: Button = rootView.requireViewById(R.id.addPassButton)

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = CheckoutPassesFragmentBinding(view)
    }
}
