package card.model

/** Why the user's payment cards could not be read. */
sealed interface ItineraryQuery {
    object Internal : ItineraryQuery
}
