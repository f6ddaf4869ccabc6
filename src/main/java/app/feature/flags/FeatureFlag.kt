package app.feature.flags

/**
 * A feature toggle that exposes only whether it is currently on.
 */
interface FeatureFlag {

    val isEnabled: Boolean
}
