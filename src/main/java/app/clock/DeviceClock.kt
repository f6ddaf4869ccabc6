package app.clock

/** The device's clock that a time sync's snapshot is read against. */
interface DeviceClock
