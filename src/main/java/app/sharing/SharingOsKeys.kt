package app.sharing

/**
 * Holds the app key and partner key.
 */
data class SharingOsKeys(val appKey: String, val partnerKey: String)
