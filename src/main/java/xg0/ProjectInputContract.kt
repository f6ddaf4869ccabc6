package xg0

/** The project code screen: whether a code is being checked. */
data class ProjectInputState(val isLoading: Boolean) {
    companion object {
        fun initial() = ProjectInputState(isLoading = false)
    }
}

/** What the project code screen is asked to do. */
sealed class ProjectInputEvent {
    object ScreenShown : ProjectInputEvent()
    data class SubmitProjectCode(val projectCode: String) : ProjectInputEvent()
}

/** What the project code screen shows or where it goes once a code is checked. */
sealed class ProjectInputEffect {
    /** Finishes the selector with [resultCode] as its result. */
    data class Navigate(val resultCode: Int) : ProjectInputEffect()
    object ShowProjectNotFound : ProjectInputEffect()
    object ShowGenericError : ProjectInputEffect()
}
