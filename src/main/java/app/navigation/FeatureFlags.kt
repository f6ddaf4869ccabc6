package app.navigation

/** The routes read the app's feature flags under this name. */
typealias FeatureFlags = app.config.FeatureFlags
