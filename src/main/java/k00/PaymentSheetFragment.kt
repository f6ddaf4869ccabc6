package k00

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import ec0.MainFragment
import booking.toolbar.databinding.BookingToolbarBinding
import seat.code.emobility.R

/** The home's toolbar while a reservation waits for its trip: the menu button, the trip's part of the toolbar left out. */
class PaymentSheetFragment : BaseFragment<BookingToolbarBinding>(R.layout.booking_toolbar) {

    /** The home's menu action; a toolbar that the system re-creates takes it from its [MainFragment]. */
    private var onMenu: () -> Unit = { (parentFragment as? MainFragment)?.openMenuAction?.invoke() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = BookingToolbarBinding.inflate(inflater, container, false)

    override fun setupListeners() {
        binding.menu.setOnClickListener { onMenu() }
    }

    companion object {
        fun create(onMenu: () -> Unit) = PaymentSheetFragment().apply { this.onMenu = onMenu }
    }
}
