package app.mobility.booking

/** The kind of vehicle that a booking state is about. */
enum class VehicleType {
    CAR,
    MOTORCYCLE,
    BICYCLE,
    TALNOTOR,
    UNKNOWN,
}
