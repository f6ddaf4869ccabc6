package userinfo.data

import result.Result
import userinfo.model.UserData
import userinfo.model.UserInfoFailure

/** Sends what the user adds to an account from the sign-in service. */
interface UserInfoDataSource {
    fun getUserInfo(userData: UserData): Result<UserInfoFailure, Unit>
}
