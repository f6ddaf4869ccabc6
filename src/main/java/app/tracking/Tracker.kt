package app.tracking

/** Where the screens send their events: one tracker, tracking's. */
typealias Tracker = tracking.Tracker
