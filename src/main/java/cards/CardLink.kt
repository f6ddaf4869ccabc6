package cards

/** Why linking the user's RFID card failed (or that the backend reported it linked already: [Success]). */
enum class LinkCardError { Success, CardAlreadyLinked, CardNotFound, NoUserId, Unknown }

/** Why the card that a vehicle's reader scanned could not be linked yet. */
enum class CheckRfidError { CardNotFound, CardBlocked, CardInvalid, ScanError, Unauthenticated, Generic, Unknown }

/** How unlinking the user's card ended other than as asked. */
enum class UnlinkCardResult { Unlinked, CardNotLinked, Unknown }

/** The request to link the card that the vehicle [vin] will read for the user [userId]. */
data class LinkScanCard(val userId: String, val vin: String)

/** The vehicle's card scan that the app then polls, by [actionId]. */
data class LinkScanCardAction(val actionId: String)
