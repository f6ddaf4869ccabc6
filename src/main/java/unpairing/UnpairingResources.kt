package unpairing

import seat.code.emobility.R

/** The unpair entry's layout. */
object Defaults {
    val layoutId = R.layout.unpair_motorcycle
}

/** The icon of the unpairing suggestion. */
object IconRes {
    val suggestionIcon = R.drawable.ic_warning
}

/** The tint of the unpairing suggestion's icon. */
object IdRes {
    val suggestionImage = R.color.motorcycle_unpairing_icon_tint
}
