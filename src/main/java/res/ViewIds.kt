package res

import seat.code.emobility.R

object ViewIds {
    @JvmField val closeButton = R.id.closeButton
    @JvmField val container = R.id.container
}
