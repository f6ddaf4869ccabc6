/*
 * Supplies the station agenda's title row as a lazy-list item lambda, plus Compose previews of
 * IxroTroContainer in its empty, loading and slot-filled states and one of MonthRow. Each preview
 * wraps its subject in AppTheme and passes no-op callbacks, so the previews show layout for a
 * given state but never react to back presses or UI events. State is built inline: Loading as a
 * single object, AgendaContent from a station id and a slot list.
 */
package app.agenda.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.agenda.state.IxroTroState
import app.agenda.AgendaSlotUiModel
import app.agenda.R
import app.ui.theme.AppTheme
import app.ui.theme.DesignSystemTheme

/**
 * Held as a value rather than declared as a function, so it can be passed directly where lazy-list
 * item content is expected. The LazyItemScope receiver means it can only run as item content. The
 * title comes from a string resource, so it follows the current locale, and it fills the row width
 * with 16dp above and below.
 */
internal val itemContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.station_agenda_title),
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        style = DesignSystemTheme.typography.bodyLarge
    )
}

/**
 * All three container previews share the name "IxroTro", so the function names are what tell
 * them apart.
 */
@Preview(name = "IxroTro", showBackground = true)
@Composable
private fun IxroTroPreview_Empty() {
    AppTheme {
        // AgendaContent with an empty slot list is a different case from Loading: it previews a
        // loaded station that has no slots.
        IxroTroContainer(
            uiState = IxroTroState.AgendaContent("stationId", emptyList()),
            onBackPressed = { },
            handleUiEvent = { },
        )
    }
}

@Preview(name = "IxroTro", showBackground = true)
@Composable
private fun IxroTroPreview_Loading() {
    AppTheme {
        // Loading carries no data, so only the state object is passed.
        IxroTroContainer(
            uiState = IxroTroState.Loading,
            onBackPressed = { },
            handleUiEvent = { },
        )
    }
}

/**
 * Slot arguments are positional except isInBookingRange, so reordering AgendaSlotUiModel's
 * constructor parameters could silently swap the date, month and time labels in these samples.
 */
@Preview(name = "IxroTro", showBackground = true)
@Composable
private fun IxroTroPreview_Agenda_State() {
    AppTheme {
        // The sample slots mix AVAILABLE, NOT_AVAILABLE and LIMITED_HOURS, in and out of the
        // booking range, so one preview shows each slot rendering. The zero longs and fixed labels only fill
        // required fields.
        IxroTroContainer(
            uiState = IxroTroState.AgendaContent(
                stationId = "stationId",
                slots = listOf(
                    AgendaSlotUiModel(
                        1,
                        "22 Jun",
                        "June 2023",
                        "18:30",
                        AgendaSlotUiModel.AgendaSlotStatus.AVAILABLE,
                        0L,
                        0L,
                        isInBookingRange = false
                    ),
                    AgendaSlotUiModel(
                        2,
                        "22 Jun",
                        "June 2023",
                        "18:30",
                        AgendaSlotUiModel.AgendaSlotStatus.NOT_AVAILABLE,
                        0L,
                        0L,
                        isInBookingRange = true
                    ),
                    AgendaSlotUiModel(
                        2,
                        "22 Jun",
                        "June 2023",
                        "18:30",
                        AgendaSlotUiModel.AgendaSlotStatus.AVAILABLE,
                        0L,
                        0L,
                        isInBookingRange = true
                    ),
                    AgendaSlotUiModel(
                        2,
                        "22 Jun",
                        "June 2023",
                        "18:30",
                        AgendaSlotUiModel.AgendaSlotStatus.LIMITED_HOURS,
                        0L,
                        0L,
                        isInBookingRange = true
                    ),
                    AgendaSlotUiModel(
                        3,
                        "22 Jun",
                        "June 2023",
                        "18:30",
                        AgendaSlotUiModel.AgendaSlotStatus.LIMITED_HOURS,
                        0L,
                        0L,
                        isInBookingRange = false
                    )
                )
            ),
            onBackPressed = { },
            handleUiEvent = { },
        )
    }
}

@Preview(name = "MonthRow", showBackground = true)
@Composable
private fun PreviewMonthRow_Default() {
    AppTheme {
        // MonthRow is previewed alone with a single month label, so the header can be checked
        // apart from the full container.
        MonthRow(
            text = "July 2023",
        )
    }
}
