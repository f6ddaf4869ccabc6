package y50

/** A child of the map host that draws a map, told how much of it the bottom sheet covers. */
interface MapPaddingAware {
    fun setMapPadding(startPadding: Int)
}
