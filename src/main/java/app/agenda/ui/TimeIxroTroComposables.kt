/*
 * Mirrors the station agenda previews for TimeIxroTroContainer, whose state type is
 * TimeStationUiState and whose only argument here is uiState, with no back or event callbacks.
 * timeItemContent renders the same title text, padding and style as the station file's header
 * item. Three previews cover an empty Content list, Loading, and Content filled with sample slots,
 * each inside AppTheme.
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
import app.agenda.AgendaSlotUiModel
import app.agenda.R
import app.ixrotro.model.TimeStationUiState
import app.ui.theme.AppTheme
import app.ui.theme.DesignSystemTheme

/**
 * Same body as itemContent in the station file but kept as a separate value, so a change to the
 * title row must be made in both places for the two screens to stay alike.
 */
internal val timeItemContent: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.station_agenda_title),
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        style = DesignSystemTheme.typography.bodyLarge
    )
}

/**
 * All three previews share the name "TimeIxroTro", so the function names are what tell them apart.
 */
@Preview(name = "TimeIxroTro", showBackground = true)
@Composable
private fun TimeIxroTroPreview_Empty() {
    AppTheme {
        // Content with an empty items list previews a loaded screen with no slots, as distinct
        // from Loading.
        TimeIxroTroContainer(
            uiState = TimeStationUiState.Content(emptyList()),
        )
    }
}

@Preview(name = "TimeIxroTro", showBackground = true)
@Composable
private fun TimeIxroTroPreview_Loading() {
    AppTheme {
        // The container takes no callbacks, so the Loading object is all it needs.
        TimeIxroTroContainer(
            uiState = TimeStationUiState.Loading,
        )
    }
}

@Preview(name = "TimeIxroTro", showBackground = true)
@Composable
private fun TimeIxroTroPreview_Agenda_State() {
    // This sample duplicates the station preview's slots, so a change to AgendaSlotUiModel's
    // constructor has to be applied in both files.
    AppTheme {
        // Items carries only the slot list, with no station id. The slots repeat the station
        // agenda sample, mixing AVAILABLE, NOT_AVAILABLE and LIMITED_HOURS in and out of the
        // booking range, so every slot rendering is visible in one preview.
        TimeIxroTroContainer(
            uiState = TimeStationUiState.Content(
                items = listOf(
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
        )
    }
}
