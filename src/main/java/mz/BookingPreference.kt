package mz

/** A booking preference that the preferences screen offers: one class, app.booking4's. */
typealias BookingPreference = app.booking4.BookingPreference
