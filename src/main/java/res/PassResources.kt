/*
 * Sorts the passes rows' resource ids by kind into three objects: a text colour, backgrounds and
 * header strings.
 */
package res

import seat.code.emobility.R

/** The resources of the passes list's rows. */
object ColorIds {
    val description = R.color.pass_details_text
}

/**
 * Selected and unselected backgrounds, for plain and for promoted pass rows.
 */
object DrawableIds {
    val selectedCard = R.drawable.voucher_selected
    val card = R.drawable.voucher_unselected
    val selectedPromoted = R.drawable.pass_promoted_selected
    val promoted = R.drawable.pass_promoted
}

object PassStrings {
    val headerTitle = R.string.passes_header_title
    val headerSubtitle = R.string.passes_header_subtitle
}
