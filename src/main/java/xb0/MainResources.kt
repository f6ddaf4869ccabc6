package xb0

import seat.code.emobility.R

/** The map host's containers: the map, the toolbar, the sheet of the main state, the ride's plan and the content. */
object Ids {
    val mapContainer = R.id.mapContainer
    val toolbar = R.id.toolbar
    val mobilityOptionsState = R.id.mobilityOptionsState
    val planRideState = R.id.planRideState
    val content = R.id.content
}

/** The map host's layout. */
object Layouts {
    val mainFragment = R.layout.main_fragment
}
