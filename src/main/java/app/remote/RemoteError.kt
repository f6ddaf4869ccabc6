package app.remote

/** Why a remote configuration could not be read. */
data class RemoteError(val message: String)
