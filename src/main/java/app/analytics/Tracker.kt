package app.analytics

/** The app's tracker, under the name the menu's presenters import. */
typealias Tracker = tracking.Tracker
