package k70

import seat.code.emobility.R

object ViewIds {
    /** The frame that the create-profile screen's form and notices go into. */
    val dialogContainer = R.id.container
}
