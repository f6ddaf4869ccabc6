package app.mobility.booking

/** The kind of vehicles that a station holds. */
enum class StationType {
    CAR,
    MOTORCYCLE,
    BICYCLE,
    TALNOTOR,
    UNKNOWN,
}
