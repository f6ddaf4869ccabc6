package seat.code.emobility.storage.model

/** How a stored service lets the user pick a vehicle: on the map or by QR code. */
enum class BeldeLinSelectionTypesStorage { MAP_MARKER, QR_CODE }
