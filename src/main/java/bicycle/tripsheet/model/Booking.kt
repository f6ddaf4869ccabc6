package bicycle.tripsheet.model

/** What the bicycle trip sheet shows of the running trip: a title, a subtitle, the energy left and a note. */
data class Booking(
    val title: String,
    val subtitle: String,
    val energy: Int = -1,
    val range: Int = -1,
    val note: String? = null,
)
