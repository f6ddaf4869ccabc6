/*
 * A bottom sheet that builds one text row per user service in onCreateView, from the repository's
 * current values. The selected mark is read once, when the view is built. A tap only reports the
 * choice to the repository.
 */
package menusheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.session.UserServicesRepository
import appstate.Bindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.kodein.di.instance
import seat.code.emobility.R

/** The home's service sheet: the user's services, the selected one marked; a tap selects a service. */
class MenuSheetFragment : BottomSheetDialogFragment() {

    companion object {
        fun create() = MenuSheetFragment()
    }

    /**
     * Resolved from the app's container on first use.
     */
    private val userServicesRepository: UserServicesRepository by Bindings.di.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.service_sheet, container, false) as LinearLayout
        // Null when no service is selected, and then no row is marked.
        val selected = userServicesRepository.selectedUserService.value?.id
        userServicesRepository.userServices.value.forEach { service ->
            val row = inflater.inflate(R.layout.service_sheet_item, list, false) as TextView
            row.text = service.name
            // The row matches when its id equals the selected one.
            row.isSelected = service.id == selected
            row.setOnClickListener { userServicesRepository.selectUserService(service.id) }
            list.addView(row)
        }
        return list
    }
}
