/*
 * Binds fragment_booking_preferences by resolving every view once, at construction, with
 * requireViewById. A missing id therefore fails at inflate time with IllegalArgumentException
 * rather than later as a null.
 */
package gz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the fragment_booking_preferences layout. */
class FragmentBookingPreferencesBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    /**
     * engineTypeGroup and modelGroup are looked up as plain Views, whatever their layout class.
     */
    val engineTypeGroup: View = rootView.requireViewById(R.id.engineTypeGroup)
    val engineTypesTitle: TextView = rootView.requireViewById(R.id.engineTypesTitle)
    val engineTypeOptionalLabel: TextView = rootView.requireViewById(R.id.engineTypeOptionalLabel)
    val engineTypesRecyclerView: RecyclerView = rootView.requireViewById(R.id.engineTypesRecyclerView)
    val modelGroup: View = rootView.requireViewById(R.id.modelGroup)
    val modelsTitle: TextView = rootView.requireViewById(R.id.modelsTitle)
    val modelOptionalLabel: TextView = rootView.requireViewById(R.id.modelOptionalLabel)
    val modelsRecyclerView: RecyclerView = rootView.requireViewById(R.id.modelsRecyclerView)
    val checkAvailabilityButton: Button = rootView.requireViewById(R.id.checkAvailabilityButton)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The only way to build the binding: the layout is inflated unattached, using parent for
         * layout params, and added to parent only when attach is true. With a null parent the
         * attach step does nothing.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentBookingPreferencesBinding(inflater.inflate(R.layout.fragment_booking_preferences, parent, false).also { if (attach) parent?.addView(it) })
    }
}
