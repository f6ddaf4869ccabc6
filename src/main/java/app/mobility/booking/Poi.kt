package app.mobility.booking

/** A point of interest that the map shows: where it is, what it is, and the page it links to. */
data class Poi(
    val id: String,
    val name: String,
    val address: String?,
    val imageURL: String,
    val latitude: Double,
    val longitude: Double,
    val moreDetails: String?,
    val url: String?,
    val label: String?,
)
