package parking

/** Why the service's parking areas could not be read: the failure of the request. */
class RequestParams(val cause: Throwable)
