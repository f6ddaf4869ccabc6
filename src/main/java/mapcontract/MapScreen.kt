package mapcontract

/** A screen that shows the map. */
interface MapScreen
