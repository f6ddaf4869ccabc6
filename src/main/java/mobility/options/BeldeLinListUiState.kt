package mobility.options

import app.mobility.model.BeldeLin as MobilityOption
import textutils.toNormalizedText

/**
 * Holds the full unfiltered list; filterOptions derives the visible subset again on each call.
 */
data class BeldeLinListUiState(
    val mobilityOptions: List<MobilityOption>,
    val searchText: String,
) {
    // Keeps the options whose normalized name contains the normalized search text
    fun filterOptions(): List<MobilityOption> {
        return mobilityOptions.filter { beldeLin ->
            beldeLin.name.toNormalizedText().contains(searchText.toNormalizedText())
        }
    }
}
