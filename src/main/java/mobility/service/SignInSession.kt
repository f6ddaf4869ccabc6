package mobility.service

/** A sign-in's session, under the name that the SSO sources give it: the one [Session]. */
typealias SignInSession = Session
