package pairingmodel

/** Why the motorcycle's pairing could not be changed: the backend's error code ("500" when it can't be reached). */
data class PairingError(val code: String)
