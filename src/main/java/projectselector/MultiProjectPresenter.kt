package projectselector

import app.config.FeatureFlags
import app.lifecycle.LifecyclePresenter
import config.usecase.PrepareRemoteProjectConfigurationUseCase
import errors.ApiException
import kotlinx.coroutines.CoroutineScope
import ui.LifecycleView

/**
 * The launcher's first step: where the user picks a project, the project selector opens; otherwise the
 * project's backend is asked once, and the app's configuration starts ([ScreenActions.onRetry]) when it answers,
 * or a network error is shown, whose retry starts it again.
 */
class MultiProjectPresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val prepareRemoteProjectConfigurationUseCase: PrepareRemoteProjectConfigurationUseCase,
    private val featureFlags: FeatureFlags = FeatureFlags.instance,
    private val timeout: Long = 10_000L,
) : LifecyclePresenter<MultiProjectPresenter.ScreenActions>(mainScope, backgroundScope) {

    interface ScreenActions : LifecycleView {
        fun openProjectSelector()
        fun showNetworkError()
        fun showProfileDoesNotExistDialog()
        fun onRetry()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        perform {
            if (featureFlags.isMultiProjectSelectable()) {
                view?.openProjectSelector()
                return@perform
            }
            val answer = await { prepareRemoteProjectConfigurationUseCase.invoke(timeout) }
            if (answer.leftOrNull()?.isNetworkFailure() == true) view?.showNetworkError() else view?.onRetry()
        }
    }

    // The API turns an unreachable server into ApiException("500").
    private fun Exception.isNetworkFailure() = this is ApiException && errorCode == "500"
}
