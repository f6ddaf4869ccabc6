package oz

import android.widget.TextView
import cz.R
import mz.BookingPreference

/** The engine types to choose from, each shown by its name in the user's language; an unknown one by its value. */
class EngineTypesAdapter(onSelected: (BookingPreference) -> Unit) : BookingPreferencesAdapter(onSelected) {
    override fun labelOf(label: TextView, item: BookingPreference): CharSequence = when (item.value) {
        "ELECTRIC" -> label.context.getString(R.string.booking_preferences_engine_type_electric)
        "HYBRID" -> label.context.getString(R.string.booking_preferences_engine_type_hybrid)
        "COMBUSTION" -> label.context.getString(R.string.booking_preferences_engine_type_combustion)
        else -> item.value
    }
}
