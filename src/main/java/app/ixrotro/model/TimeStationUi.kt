package app.ixrotro.model

import app.agenda.AgendaSlotUiModel

/** The time-slot agenda's screen: loading, the hour slots of the chosen day, or the error. */
sealed class TimeStationUiState {
    object Loading : TimeStationUiState()

    data class Content(val items: List<AgendaSlotUiModel>) : TimeStationUiState()

    object Error : TimeStationUiState()
}

sealed class TimeStationUiEvent {
    data class Init(val minDateMillis: Long, val maxDateMillis: Long) : TimeStationUiEvent()

    object BackClicked : TimeStationUiEvent()

    object RetryClicked : TimeStationUiEvent()
}

sealed class TimeStationUiEffect {
    object NavigateBack : TimeStationUiEffect()

    object CloseApp : TimeStationUiEffect()
}
