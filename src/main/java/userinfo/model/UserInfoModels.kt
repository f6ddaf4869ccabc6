package userinfo.model

/** The sign-in service's user registration under the names that `userinfo.data` imports: its data and its failure. */
typealias UserData = app.sso2.SsoRegisterUser

typealias UserInfoFailure = app.sso2.SsoSignal
