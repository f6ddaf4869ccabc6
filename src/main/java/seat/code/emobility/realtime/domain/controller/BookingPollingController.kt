package seat.code.emobility.realtime.domain.controller

/** The polling service's name for the booking polling's controller. */
typealias BookingPollingController = app.polling.PollingController
