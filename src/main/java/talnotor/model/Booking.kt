package talnotor.model

/** What the kick-scooter trip sheet shows of the running trip: the scooter's name and plate, its energy and a note. */
data class Booking(
    val title: String,
    val subtitle: String,
    val percent: Int,
    val range: Int,
    val note: String? = null,
)
