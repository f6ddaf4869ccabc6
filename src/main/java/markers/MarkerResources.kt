package markers

import beldelin.R

/** The icons of an area's markers. */
object MarkerResources {
    val defaultIcon = R.drawable.marker_area
    val selectedIcon = R.drawable.marker_area_selected
    val originIcon = R.drawable.marker_area_origin
    val destinyIcon = R.drawable.marker_area_destiny
}
