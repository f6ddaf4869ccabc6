package app.voucher

/** Why the user's payment cards could not be read: one type, card.model's. */
typealias CardError = card.model.ItineraryQuery
