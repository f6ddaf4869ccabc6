package telematics.model

/** The telematics screens use the key SDK's own virtual key. */
typealias VirtualKey = digitalkey.VirtualKey
