package network

/** The answer to a command the backend carries out: nothing that the app reads, so its body is left unread. */
typealias ResponsePayload = Unit
