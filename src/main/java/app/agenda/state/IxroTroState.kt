package app.agenda.state

import app.agenda.AgendaSlotUiModel

/** The station agenda's screen: loading, the station's day slots, or the error. */
sealed class IxroTroState {
    object Loading : IxroTroState()

    data class AgendaContent(val stationId: String, val slots: List<AgendaSlotUiModel>) : IxroTroState()

    object Error : IxroTroState()
}

/** What the user does on the station agenda. */
sealed class AgendaItem {
    data class Init(val stationId: String) : AgendaItem()

    data class SlotSelected(val startSlot: Long, val endSlot: Long) : AgendaItem()

    object BackPressed : AgendaItem()
}

/** Where the station agenda leads: a day's time slots, or back. */
sealed class IxroTroEffect {
    data class OpenSlot(val startSlot: Long, val endSlot: Long) : IxroTroEffect()

    object Back : IxroTroEffect()
}
