/*
 * Shows a weekly service-hours table in which the presenter drives the screen through the
 * ServiceHoursView callbacks. On view creation the fragment binds itself to the presenter, which
 * then calls one label method and one hours method per weekday, plus the time-zone, loading, error
 * and close methods. Each day's label and hours go through the same TextView helper, which sets
 * the text and picks a bold or regular font for the current day. Closing is always routed back
 * through the presenter, both from the toolbar's navigation icon and when the error dialog is
 * dismissed, and the presenter answers with close(), which finishes the host activity.
 */
package seat.code.galnotec.servicehours.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import base.BaseFragment
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import seat.code.emobility.core.view.loading.Loading
import org.kodein.di.instance
import servicehoursbinding.ServiceHoursBinding
import servicehoursdi.serviceHoursDi
import app.ui.hours.ServiceHoursPresenter
import app.ui.hours.ServiceHoursPresenter.ServiceHoursView
import servicehoursres.ServiceHoursFonts
import servicehoursres.ServiceHoursResources
import servicehoursres.ServiceHoursStrings

public class ServiceHoursFragment :
    BaseFragment<ServiceHoursBinding>(ServiceHoursResources.layout),
    ServiceHoursView {

    /**
     * Presenter and loading indicator are resolved lazily from the service-hours DI container on
     * first access, so they are not touched until the view lifecycle uses them.
     */
    private val presenter: ServiceHoursPresenter by serviceHoursDi.instance()
    private val loading: Loading by serviceHoursDi.instance()

    public override fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    public override fun onViewCreated(savedInstanceState: Bundle?) {
        // The second argument is true only when there is no saved state, which lets the presenter
        // tell a first start from a re-creation such as a rotation.
        presenter.bindView(this, savedInstanceState == null)
    }

    public override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ServiceHoursBinding {
        return ServiceHoursBinding.inflate(inflater, container, false)
    }

    /**
     * Sets the weekday label; with isCurrentDay true it is drawn in the bold font so today's row
     * stands out, otherwise in the regular font.
     */
    public override fun highlightMonday(day: String, isCurrentDay: Boolean) {
        binding.monday.setDayText(day, isCurrentDay)
    }

    /**
     * A null hours string is passed straight to the TextView.
     */
    public override fun showMondayHours(serviceHours: String?, isCurrentDay: Boolean) {
        binding.mondayServiceHours.setDayText(serviceHours, isCurrentDay)
    }

    public override fun highlightTuesday(day: String, isCurrentDay: Boolean) {
        binding.tuesday.setDayText(day, isCurrentDay)
    }

    public override fun showTuesdayHours(serviceHours: String?, isCurrentDay: Boolean) {
        binding.tuesdayServiceHours.setDayText(serviceHours, isCurrentDay)
    }

    public override fun highlightWednesday(day: String, isCurrentDay: Boolean) {
        binding.wednesday.setDayText(day, isCurrentDay)
    }

    public override fun showWednesdayHours(serviceHours: String?, isCurrentDay: Boolean) {
        binding.wednesdayServiceHours.setDayText(serviceHours, isCurrentDay)
    }

    public override fun highlightThursday(day: String, isCurrentDay: Boolean) {
        binding.thursday.setDayText(day, isCurrentDay)
    }

    public override fun showThursdayHours(serviceHours: String?, isCurrentDay: Boolean) {
        binding.thursdayServiceHours.setDayText(serviceHours, isCurrentDay)
    }

    public override fun highlightFriday(day: String, isCurrentDay: Boolean) {
        binding.friday.setDayText(day, isCurrentDay)
    }

    public override fun showFridayHours(serviceHours: String?, isCurrentDay: Boolean) {
        binding.fridayServiceHours.setDayText(serviceHours, isCurrentDay)
    }

    public override fun highlightSaturday(day: String, isCurrentDay: Boolean) {
        binding.saturday.setDayText(day, isCurrentDay)
    }

    public override fun showSaturdayHours(serviceHours: String?, isCurrentDay: Boolean) {
        binding.saturdayServiceHours.setDayText(serviceHours, isCurrentDay)
    }

    public override fun highlightSunday(day: String, isCurrentDay: Boolean) {
        binding.sunday.setDayText(day, isCurrentDay)
    }

    public override fun showSundayHours(serviceHours: String?, isCurrentDay: Boolean) {
        binding.sundayServiceHours.setDayText(serviceHours, isCurrentDay)
    }

    public override fun showTimeZone(timeZone: String) {
        // The zone string is inserted into a formatted resource string rather than shown raw.
        binding.timeZone.text = getString(ServiceHoursStrings.timeZoneFormat, timeZone)
    }

    public override fun showLoading() {
        // The fragment itself is passed, so show and hide are tied to this fragment.
        loading.show(this)
    }

    public override fun hideLoading() {
        loading.hide(this)
    }

    public override fun close() {
        finishHostActivity()
    }

    public override fun showError(error: String) {
        // Dismissing the dialog calls presenter.onClose, so an error ends in the same close path
        // as the toolbar's back navigation.
        showErrorMessageDialog(
            error = error,
            onDismiss = presenter::onClose
        )
    }

    /**
     * The clicked view is ignored; the parameter only makes this function match the click-listener
     * signature for the method reference.
     */
    private fun onNavigationClick(view: View) {
        presenter.onClose()
    }

    /**
     * Shared by every day row: text and weight are always set together, so a row that stops being
     * the current day also goes back to the regular font.
     */
    private fun TextView.setDayText(dayText: String?, isCurrentDay: Boolean) {
        text = dayText
        // Example: when Wednesday is today, highlightWednesday and showWednesdayHours get true and
        // render bold, while the other six days get false and render regular.
        typeface = if (isCurrentDay) {
            ResourcesCompat.getFont(context, ServiceHoursFonts.fontBold)
        } else {
            ResourcesCompat.getFont(context, ServiceHoursFonts.fontRegular)
        }
    }

    public companion object {
        public fun create(): ServiceHoursFragment {
            return ServiceHoursFragment()
        }
    }
}
