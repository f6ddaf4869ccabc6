package app.feature.flags

/**
 * A screen's answer to the back press: true when it handled the press itself, false to let the host close it.
 */
interface FeatureFlag {

    fun isEnabled(): Boolean
}
