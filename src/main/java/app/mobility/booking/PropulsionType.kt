package app.mobility.booking

/** How a vehicle is driven; the trip sheet shows a charge for electric cars and a fuel level for combustion ones. */
enum class PropulsionType {
    ELECTRIC,
    ELECTRIC_ASSIST,
    HUMAN,
    HYBRID,
    COMBUSTION,
}
