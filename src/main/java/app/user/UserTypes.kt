package app.user

/** The user and profile types under the names that `app.repository` imports. */
typealias CreateProfileInput = profile.CreateProfileInput

typealias Profile = app.profile.ProfileDetails

typealias UserInfo = mobility.service.User

typealias SsoUserInfo = profile.SsoUserInfo
