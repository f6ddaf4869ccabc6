/*
 * Layout resource ids for the mobility option list's screen and its items.
 */
package un0

import seat.code.emobility.R

/** The option list's layouts. */
object Layouts {
    val mobility_option_list_fragment = R.layout.mobility_option_list_fragment
    val mobility_option_list_item = R.layout.mobility_option_list_item
}
