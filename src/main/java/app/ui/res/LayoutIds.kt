package app.ui.res

import seat.code.emobility.R

/** The layouts that the bindings of app.ui.binding2 inflate. */
object LayoutIds {
    @JvmField val toolbarScreen = R.layout.fragment_damage_report
    @JvmField val imageGuidelineItem = R.layout.image_guideline_item
}
