package ui

import seat.code.emobility.R

/** The layouts of the screens that name them here: the multi-pass picker. */
object LayoutIds {
    val multiPasses = R.layout.fragment_multi_passes
}
