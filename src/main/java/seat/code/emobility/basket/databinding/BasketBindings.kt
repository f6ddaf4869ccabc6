/*
 * Hand-written view bindings for the basket screens. Each class looks up its child views once, in
 * its constructor, with requireViewById, so a layout missing one of these ids throws as soon as
 * the binding is built rather than when the view is first used. The activity's binding inflates
 * its own layout; the fragments' bindings only wrap a view that is already inflated. Nested
 * classes group the views that sit under one container.
 */
package seat.code.emobility.basket.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import seat.code.emobility.R

/** View bindings of the basket's layouts (activity_basket and its fragments'). */
class ActivityBasketBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val loading: ProgressBar = rootView.requireViewById(R.id.loading)
    val confirmationButton: Button = rootView.requireViewById(R.id.confirmationButton)
    val vouchersFragment: FrameLayout = rootView.requireViewById(R.id.vouchersFragment)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with no parent and not attached, so the caller must attach the returned root
         * itself.
         */
        fun inflate(inflater: LayoutInflater) = ActivityBasketBinding(inflater.inflate(R.layout.activity_basket, null, false))
    }
}

class BasketProductFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Content and PassInfo each search only their own container, so ids they share, such as
     * discountName and discountPrice, resolve to the view inside that container.
     */
    val content = Content(rootView.requireViewById(R.id.content))
    val passInfo = PassInfo(rootView.requireViewById(R.id.passInfo))

    override fun getRoot(): View = rootView

    class Content(val root: LinearLayout) {
        val productName: TextView = root.requireViewById(R.id.productName)
        val productTitle: TextView = root.requireViewById(R.id.productTitle)
        val price: TextView = root.requireViewById(R.id.price)
        val totalPrice: TextView = root.requireViewById(R.id.totalPrice)
        val description: TextView = root.requireViewById(R.id.description)
        val discountName: TextView = root.requireViewById(R.id.discountName)
        val discountPrice: TextView = root.requireViewById(R.id.discountPrice)
    }

    class PassInfo(val root: LinearLayout) {
        val passNameLabel: TextView = root.requireViewById(R.id.passNameLabel)
        val passNameValue: TextView = root.requireViewById(R.id.passNameValue)
        val passPriceValue: TextView = root.requireViewById(R.id.passPriceValue)
        val totalPriceValue: TextView = root.requireViewById(R.id.totalPriceValue)
        val passDetails: TextView = root.requireViewById(R.id.passDetails)
        val discountName: TextView = root.requireViewById(R.id.discountName)
        val discountPrice: TextView = root.requireViewById(R.id.discountPrice)
    }

    companion object {
        /**
         * Wraps a view the fragment has already inflated; nothing is inflated or attached here,
         * and every lookup runs now.
         */
        fun bind(view: View) = BasketProductFragmentBinding(view)
    }
}

class BasketPackTermsOfUseFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val firstTerms: TextView = rootView.requireViewById(R.id.firstTerms)
    val secondTerms: TextView = rootView.requireViewById(R.id.secondTerms)

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = BasketPackTermsOfUseFragmentBinding(view)
    }
}

class BasketPassTermsOfUseFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val termsOfUseTitle: TextView = rootView.requireViewById(R.id.termsOfUseTitle)
    val termsOfUseByService: TextView = rootView.requireViewById(R.id.termsOfUseByService)
    val termsOfUseRenewable: TextView = rootView.requireViewById(R.id.termsOfUseRenewable)
    val termsOfUseDeposit: TextView = rootView.requireViewById(R.id.termsOfUseDeposit)

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = BasketPassTermsOfUseFragmentBinding(view)
    }
}

class BasketVouchersFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val vouchersList: RecyclerView = rootView.requireViewById(R.id.vouchersList)
    val vouchersInfo: TextView = rootView.requireViewById(R.id.vouchersInfo)
    /**
     * Held as a plain View, so only View members such as its visibility are reachable through this
     * binding.
     */
    val vouchersGroup: View = rootView.requireViewById(R.id.vouchersGroup)
    /**
     * The retry container is only wrapped: ErrorRetry looks up no children, so callers reach its
     * views through root.
     */
    val errorRetryContainer = ErrorRetry(rootView.requireViewById(R.id.errorRetryContainer))
    val expandIcon: ImageView = rootView.requireViewById(R.id.expandIcon)
    val addVoucherFab: FloatingActionButton = rootView.requireViewById(R.id.addVoucherFab)
    /**
     * The fab and the button are two separate add-voucher controls; the binding exposes both and
     * does not choose between them.
     */
    val addVoucherButton: Button = rootView.requireViewById(R.id.addVoucherButton)

    override fun getRoot(): View = rootView

    class ErrorRetry(val root: View)

    companion object {
        fun bind(view: View) = BasketVouchersFragmentBinding(view)
    }
}
