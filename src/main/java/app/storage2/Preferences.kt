package app.storage2

/** The stores under the names that the persisted data's reset takes them by. */
typealias AppPreferences = AppStorage
typealias SessionPreferences = SessionStorage
typealias OfflinePreferences = OfflineStorage
