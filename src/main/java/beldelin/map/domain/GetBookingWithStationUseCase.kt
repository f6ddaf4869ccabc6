package beldelin.map.domain

/** Handed to the booking states' marker strategies, which call none of its members yet. */
class GetBookingWithStationUseCase
