/*
 * Implements UserInfoRepository by passing each fetchUserInfo call directly to UserInfoDataSource
 * and returning its Result as is, without keeping state.
 */
package app.repository

import app.datasource.UserInfoDataSource
import result.Result
import app.user.SsoUserInfo
import app.user.UserInfo

class UserInfoRepositoryImpl(
    private val userInfoDataSource: UserInfoDataSource,
) : UserInfoRepository {

    override fun fetchUserInfo(): Result<UserInfo, SsoUserInfo> {
        return userInfoDataSource.fetchUserInfo()
    }
}
