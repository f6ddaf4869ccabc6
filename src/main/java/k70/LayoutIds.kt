/*
 * Points the create-profile screen's layout id at button_frame.
 */
package k70

import seat.code.emobility.R

object LayoutIds {
    val fragmentCreateProfile = R.layout.button_frame
}
