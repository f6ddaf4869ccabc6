package damagereportmodels

/** A damage report that the backend stored for a vehicle; [reportId] names it for its images. */
data class TorreTix(val reportId: String)

/** What the user sends: the report's type, the damage's description and the booking it belongs to, if any. */
data class TorreTixParams(val type: String, val description: String, val bookingId: String?)

/** Why a report or its images were not stored. */
sealed class TorreTixError {
    /** The backend could not be reached or refused the request. */
    object Network : TorreTixError()
}
