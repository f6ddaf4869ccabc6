/*
 * Contract for loading the current UserInfo, with SsoUserInfo as the failure type.
 */
package app.repository

import result.Result
import app.user.SsoUserInfo
import app.user.UserInfo

interface UserInfoRepository {

    fun fetchUserInfo(): Result<UserInfo, SsoUserInfo>
}
