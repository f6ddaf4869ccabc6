package code.seat.emobility.scanner

/** The QR scanner under the name that this package's callers use. */
typealias QrScanner = app.scanner.api.QrScanner
