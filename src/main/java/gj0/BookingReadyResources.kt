package gj0

import seat.code.emobility.R

/** The booking-ready sheet's layout. */
object BookingReadyLayout {
    val a = R.layout.booking_ready_sheet
}

/** The booking-ready sheet's texts: the pick-up time, and the cancel confirmation's keep, cancel and title. */
object BookingReadyStrings {
    val a = R.string.booking_ready_reservation_start
    val b = R.string.booking_ready_keep
    val c = R.string.booking_ready_cancel
    val d = R.string.booking_ready_cancel_title
}

/** The cancel confirmation's icon. */
object BookingReadyIcons {
    val a = R.drawable.ic_cancel_dialog
}

/** The cancel confirmation icon's tint. */
object BookingReadyColors {
    val a = R.color.on_surface
}
