package network

/** A backend call that found no connection. */
class NetworkException(cause: Throwable? = null) : Exception(cause)

/** A backend call that took too long. */
class TimeoutException(cause: Throwable? = null) : Exception(cause)
