package mobility.service

/** The user's mobility service, under the name the session layer uses. */
typealias MobilityService = UserService
