package res

import seat.code.emobility.R

/** The menu's layout. */
object FragmentLayouts {
    val menuComposer = R.layout.menu_composer
}
