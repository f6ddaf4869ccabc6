package apierror

/** A failure that the service itself reports, with its code. */
class ServiceException(val code: String, message: String = "") : Exception(message)
