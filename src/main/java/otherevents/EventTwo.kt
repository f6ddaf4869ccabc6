package otherevents

import adjust.AdjustRevenueEvent

/** A marketing event that goes to Adjust under its own token. */
class EventTwo : AdjustRevenueEvent
