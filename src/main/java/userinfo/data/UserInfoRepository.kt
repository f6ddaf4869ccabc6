/*
 * Loads user info for a UserData, yielding Unit or a UserInfoFailure.
 */
package userinfo.data

import result.Result
import userinfo.model.UserData
import userinfo.model.UserInfoFailure

interface UserInfoRepository {
    fun getUserInfo(userData: UserData): Result<UserInfoFailure, Unit>
}
