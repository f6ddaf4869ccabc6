package trackedevents

import adjust.AdjustRevenueEvent

/** Marketing events that go to Adjust under their own token. */
class EventOne : AdjustRevenueEvent

class EventThree : AdjustRevenueEvent
