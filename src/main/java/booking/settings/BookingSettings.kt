package booking.settings

/** The backend's commands on a booking that the start screen sends. */
interface BookingSettings {
    /** Starts the booking's trip; throws the backend's refusal. */
    fun activate(bookingId: String)
}
