package routelogic

/** The routes module's status source, over the bookings' remote source; nothing asks the container for it. */
class StatusDataSource(private val bookingRemoteDataSource: BookingRemoteDataSource)

typealias BookingRemoteDataSource = bookingdata.BookingRemoteDataSource
