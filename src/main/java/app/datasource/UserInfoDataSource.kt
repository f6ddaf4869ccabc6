package app.datasource

import app.user.SsoUserInfo
import app.user.UserInfo
import result.Result

/** The signed-in user's account and what the sign-in service knows of them. */
interface UserInfoDataSource {
    fun fetchUserInfo(): Result<UserInfo, SsoUserInfo>
}
