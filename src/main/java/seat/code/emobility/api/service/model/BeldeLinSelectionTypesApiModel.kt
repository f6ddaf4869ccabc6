package seat.code.emobility.api.service.model

import im.e_2

/** How a service lets the user pick a vehicle. */
enum class BeldeLinSelectionTypesApiModel {
    @e_2(name = "mapMarker")
    MAP_MARKER,

    @e_2(name = "qrCode")
    QR_CODE
}
