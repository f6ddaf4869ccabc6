package stations.icons

import androidx.annotation.DrawableRes
import app.mobility.booking.StationType
import seat.code.emobility.R

/** The icon of a station of this type. */
@DrawableRes
fun StationType.getStationIcon(): Int = when (this) {
    StationType.CAR -> R.drawable.station_car
    StationType.BICYCLE -> R.drawable.station_bicycle
    StationType.MOTORCYCLE -> R.drawable.station_motorcycle
    else -> R.drawable.station_other
}
