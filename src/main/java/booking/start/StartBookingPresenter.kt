package booking.start

/** The start screen's presenter, under the name that the app's booking module binds it. */
typealias StartBookingPresenter = startbookingpresentation.StartBookingPresenter
