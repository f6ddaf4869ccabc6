package mobility.service

/** The services that the signed-in user can use. */
typealias SessionServices = List<MobilityService>
