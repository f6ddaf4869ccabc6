package app.sdk.shared

/** The instances that every configured client shares: one for the process. */
object SharedInstances {
    fun get(): SharedInstances = this
}
