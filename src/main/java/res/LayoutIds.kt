/*
 * The card and form layout ids. The @JvmField ones are static fields that Java reads directly.
 */
package res

import seat.code.emobility.R

object LayoutIds {
    val notice = R.layout.button_card
    val dualButtonCard = R.layout.dual_button_card
    val minimalCard = R.layout.minimal_card
    @JvmField val buttonFrame = R.layout.button_frame
    @JvmField val scrollForm = R.layout.scroll_form
}
