/*
 * Defines the screen operations that StationDetailPresenter calls to show station details,
 * progress, errors and navigation.
 */
package stationdetail

import app.navigation.Screen
import app.station.model.StationDetails
import app.view.BaseView

interface StationDetailView : BaseView {
    fun showProgress()
    fun hideProgress()
    fun showNonScheduledTiming()
    fun setProceedEnabled(isPriceEnabled: Boolean)
    fun showAvailableBookings()
    fun showError()
    fun showStation(station: StationDetails)
    fun dismiss()
    fun show()
    /**
     * The presenter passes route factories here, which the view resolves into a Screen from a
     * String.
     */
    fun showLazy(link: (String) -> Screen)
    fun showStationContent()
    fun showDateSelection()
    fun showLoading()
    fun hideLoading()
    fun showBookingError()
    fun showProceedBlocked()
}
