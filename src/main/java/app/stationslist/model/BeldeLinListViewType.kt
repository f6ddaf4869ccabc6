package app.stationslist.model

/** Which list the option list screen shows: the stations, or the stops to pick a ride's pick-up or drop-off from. */
enum class BeldeLinListViewType {
    STATION,
    PICK_UP_STOP,
    DROP_OFF_STOP,
}
