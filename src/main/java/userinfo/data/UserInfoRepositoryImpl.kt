/*
 * Answers user info requests by handing the UserData to the data source and returning its result
 * untouched.
 */
package userinfo.data

import result.Result
import userinfo.model.UserData
import userinfo.model.UserInfoFailure

class UserInfoRepositoryImpl(
    private val dataSource: UserInfoDataSource
) : UserInfoRepository {
    override fun getUserInfo(userData: UserData): Result<UserInfoFailure, Unit> =
        dataSource.getUserInfo(userData)
}
