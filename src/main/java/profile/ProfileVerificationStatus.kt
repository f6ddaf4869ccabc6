package profile

/** Why a blocked profile is blocked, which the profile screen's banner tells: app.profile's reasons. */
typealias ProfileVerificationStatus = app.profile.BlockedReason
