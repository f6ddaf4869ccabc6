package un0

import seat.code.emobility.R

/** The option list's spacings. */
object Dimens {
    val grid_spacing = R.dimen.grid_spacing
    val outer_spacing = R.dimen.outer_spacing
}
