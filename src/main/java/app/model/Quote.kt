package app.model

/** The quote that the vehicle data source answers for a booking's parameters. */
class Quote
