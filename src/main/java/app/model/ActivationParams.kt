package app.model

/** What the vehicle data source answers when it activates a booking. */
class ActivationParams
