package brazeusecase

import android.app.Application
import auth.usecase.GetUserIdUseCase
import com.braze.Braze

/** Names the signed-in user to Braze; without a stored user id nothing changes. */
class AssignUserUseCase(
    private val application: Application,
    private val getUserId: GetUserIdUseCase,
) {
    operator fun invoke() {
        getUserId.getUserId().onRight { userId -> Braze.getInstance(application).changeUser(userId) }
    }
}
