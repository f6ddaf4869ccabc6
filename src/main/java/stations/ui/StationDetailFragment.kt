package stations.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.Screen
import app.navigation.bookingDates
import app.station.model.StationDetails
import app.ui.extensions.loadRoundedImage
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fragments.hideView
import fragments.onClick
import fragments.showView
import org.kodein.di.instance
import seat.code.emobility.R
import stationdetail.StationDetailPresenter
import stationdetail.StationDetailView
import stations.databinding.StationDetailSheetBinding
import stations.di.stationsDi

/**
 * Bottom sheet of the station the map selected: its picture, name, address, places and details, and the step
 * that books it (availability check, vehicle selection or estimate). The host learns the sheet's visible height.
 */
class StationDetailFragment : BaseFragment<StationDetailSheetBinding>(R.layout.station_detail_sheet), StationDetailView {

    companion object Factory {
        /** The listener lives on this instance only: a fragment that the system recreates reports no height. */
        fun create(onHeightChange: (Int, Int) -> Unit): StationDetailFragment =
            StationDetailFragment().apply { heightChangeListener = onHeightChange }
    }

    private val presenter: StationDetailPresenter by stationsDi().instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by stationsDi().instance()
    private val bottomSheet get() = BottomSheetBehavior.from(binding.stationSheet)
    private var heightChangeListener: ((Int, Int) -> Unit)? = null

    /** True from a drag until the sheet settles expanded, so only a hide that a drag ends closes the station. */
    private var dragging = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        StationDetailSheetBinding.inflate(inflater, container, false)

    override fun setupListeners() = with(binding) {
        stationProceed.onClick { presenter.onProceedPressed() }
        stationAgenda.onClick { presenter.onViewAvailability() }
        stationNavigate.onClick { presenter.onNavigateTo() }
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(sheet: View, slideOffset: Float) {
                heightChangeListener?.invoke((sheet.parent as View).height - sheet.top, 0)
            }

            override fun onStateChanged(sheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> dragging = true
                    BottomSheetBehavior.STATE_EXPANDED -> dragging = false
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        heightChangeListener?.invoke(0, 0)
                        if (dragging) {
                            dragging = false
                            presenter.onClose()
                        }
                    }
                }
            }
        })
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        dismiss()
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun showStation(station: StationDetails) = with(binding) {
        stationNotice.hideView()
        stationName.text = station.name
        stationAddress.text = station.address
        stationVehicles.text = getString(R.string.station_detail_vehicles, station.occupancy, station.capacity)
        if (station.additionalDetails.isNullOrBlank()) stationDetails.hideView() else {
            stationDetails.showView()
            stationDetails.text = station.additionalDetails
        }
        stationPicture.loadRoundedImage(station.imageUrl, 8)
    }

    override fun showStationContent() {
        binding.stationProceed.setText(R.string.station_detail_check_availability)
        binding.stationAgenda.showView()
    }

    override fun showNonScheduledTiming() {
        binding.stationProceed.setText(R.string.station_detail_select_vehicle)
        binding.stationAgenda.hideView()
    }

    /**
     * Both kinds of service proceed from this button (a scheduled one to its availability check, the others to the
     * vehicle selection), so it stays usable; the content variant gives it its text.
     */
    override fun setProceedEnabled(isPriceEnabled: Boolean) {
        binding.stationProceed.isEnabled = true
    }

    /** With estimates on, the sheet's button opens the prices and the plain proceed step is not offered. */
    override fun showProceedBlocked() {
        binding.stationProceed.setText(R.string.station_detail_estimate)
    }

    override fun show() {
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun dismiss() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showLazy(link: (String) -> Screen) = navigate(context, link)

    override fun showDateSelection() = navigate(context, bookingDates)

    override fun showAvailableBookings() = showNotice(R.string.station_detail_no_availability)

    override fun showBookingError() = showNotice(R.string.station_detail_booking_error)

    override fun showError() = showNotice(R.string.station_detail_error)

    private fun showNotice(text: Int) {
        binding.stationNotice.setText(text)
        binding.stationNotice.showView()
    }

    override fun showProgress() = binding.stationProgress.showView()

    override fun hideProgress() = binding.stationProgress.hideView()

    override fun showLoading() {
        binding.stationNotice.hideView()
        binding.stationProceed.isEnabled = false
        binding.stationProgress.showView()
    }

    override fun hideLoading() {
        binding.stationProceed.isEnabled = true
        binding.stationProgress.hideView()
    }

    override fun onDestroy() {
        heightChangeListener = null
        super.onDestroy()
    }
}
