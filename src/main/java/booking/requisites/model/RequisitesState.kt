package booking.requisites.model

/** Whether the user has met what the booking's start or end asks for (here: answering the damage report prompt). */
sealed class RequisitesState {
    object Completed : RequisitesState()
    object MissingRequisites : RequisitesState()
}
