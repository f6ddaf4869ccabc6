/*
 * Renders a station's agenda as a collapsing-toolbar screen that lists bookable slots.
 * IxroTroScreen collects the view model's state and its one-shot effects. IxroTroContainer picks a
 * loading dialog, the slot list or an error dialog from that state. User actions go up as
 * AgendaItem events to viewModel.handleEvent. The view model answers with new state or with an
 * effect: OpenSlot navigates with the chosen slot range, and Back finishes the activity.
 */
package app.agenda.ui

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import app.agenda.R
import app.ui.dialogs.LoadingDialog
import app.ui.error.UnknownErrorDialog
import app.ui.theme.AppTheme
import app.ui.theme.DesignSystemTheme as AppThemeTokens
import app.ixrotro.viewmodel.IxroTroViewModel
import app.navigation.IxroTroRoutes.timeRequisiteFlowFor as openSlotCommand
import app.agenda.AgendaSlotUiModel
import app.agenda.AgendaSlotUiModel.AgendaSlotStatus.LIMITED_HOURS
import app.agenda.state.AgendaItem
import app.agenda.state.IxroTroEffect
import app.agenda.state.IxroTroState
import ui.topbar.CollapsingToolbar
import ui.topbar.NavigationType
import app.navigation.Screen

@Composable
fun IxroTroScreen(
    viewModel: IxroTroViewModel,
    navigator: (Context, (String) -> Screen) -> Unit,
    stationId: String,
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    // The safe cast yields null when the context is not an Activity, and finishActivity then does
    // nothing.
    val activity = context as? Activity

    val finishActivity: () -> Unit = { activity?.finish() }
    val navigate: ((String) -> Screen) -> Unit = { navigationCommand ->
        navigator(context, navigationCommand)
    }
    val handleUiEvent: (AgendaItem) -> Unit = { uiEvent ->
        viewModel.handleEvent(uiEvent)
    }

    // System back finishes the activity at once and skips the view model, unlike the toolbar and
    // the error dialog, which send BackPressed.
    BackHandler { finishActivity() }
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            viewModel.handleEvent(AgendaItem.Init(stationId))
        }
    }
    // Keyed on the view model, so collection restarts only when a different view model is
    // supplied, not on every recomposition.
    LaunchedEffect(viewModel) {
        // collect suspends for as long as the effect runs, so each effect is handled once, in the
        // order it is emitted.
        viewModel.events.collect { event ->
            when (event) {
                is IxroTroEffect.OpenSlot -> {
                    // The navigator gets the current context plus a command built from the
                    // effect's start and end slots.
                    navigate(
                        openSlotCommand(event.startSlot, event.endSlot),
                    )
                }

                IxroTroEffect.Back -> finishActivity()
            }
        }
    }

    IxroTroContainer(
        uiState = uiState,
        onBackPressed = { handleUiEvent(AgendaItem.BackPressed) },
        handleUiEvent = handleUiEvent,
    )
}

@Composable
fun IxroTroContainer(
    uiState: IxroTroState,
    onBackPressed: () -> Unit,
    handleUiEvent: (AgendaItem) -> Unit,
) {
    AppTheme {
        CollapsingScaffold(
            onBackPressed = onBackPressed,
            content = { paddingValues ->
                when (uiState) {
                    // The loading dialog ignores paddingValues, which only the slot list applies.
                    IxroTroState.Loading -> LoadingDialog()
                    is IxroTroState.AgendaContent -> IxroTro(
                        agendaSlots = uiState.slots,
                        modifier = Modifier
                            .padding(paddingValues)
                            .padding(
                                horizontal = 16.dp,
                            ),
                        handleUiEvent = handleUiEvent,
                    )

                    // Confirming and dismissing the error dialog both act as a back press.
                    IxroTroState.Error -> UnknownErrorDialog(
                        onConfirm = onBackPressed,
                        onDismiss = onBackPressed,
                    )
                }
            },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CollapsingScaffold(
    onBackPressed: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // As the list scrolls up, the toolbar collapses, because the Scaffold's nestedScroll
    // connection passes the LazyColumn's scroll to this behavior.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CollapsingToolbar(
                title = stringResource(R.string.station_agenda_title),
                navigationType = NavigationType.BACK,
                scrollBehavior = scrollBehavior,
                onNavigationPressed = onBackPressed,
            )
        },
        content = { paddingValues -> content(paddingValues) },
    )
}

@Composable
private fun IxroTro(
    agendaSlots: List<AgendaSlotUiModel>,
    modifier: Modifier = Modifier,
    handleUiEvent: (AgendaItem) -> Unit,
) {
    // These are the indices of the first and last in-range slots. If slots 2, 3 and 4 are in
    // range, start is 2 and end is 4, so row 2 hides its top line and row 4 its bottom line. If no
    // slot is in range, both are -1, which matches no row, so every line shows.
    val selectionStart = agendaSlots.indexOfFirst {
        it.isInBookingRange
    }
    val selectionEnd = agendaSlots.indexOfLast {
        it.isInBookingRange
    }

    LazyColumn(
        modifier = modifier,
    ) {
        // This leading item is outside itemsIndexed, so slot indices still match selectionStart
        // and selectionEnd.
        item { itemContent() }

        itemsIndexed(
            agendaSlots,
            key = { _, slot ->
                slot.hashCode()
            },
            contentType = { _, _ -> null },
        ) { index, item ->
            if (item.dayOfTheMonth == 1) {
                MonthRow(text = item.monthYear)
            }

            AgendaSlotRow(
                text = item.dayMonth,
                status = item.status,
                isTopLineVisible = index != selectionStart,
                isBottomLineVisible = index != selectionEnd,
                isSelected = item.isInBookingRange,
                // Only slots with limited hours can be selected
                onClick = if (item.status == LIMITED_HOURS) {
                    {
                        handleUiEvent(
                            AgendaItem.SlotSelected(
                                item.startSlotDate,
                                item.endSlotDate,
                            ),
                        )
                    }
                } else {
                    // Other statuses get no click handler.
                    null
                },
            )
        }
    }
}

@Composable
internal fun MonthRow(text: String) {
    // The month title takes the full width with 12dp vertical padding, and a long title is cut to
    // one ellipsized line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 12.dp,
            ),
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            color = AppThemeTokens.colorScheme.monthTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppThemeTokens.typography.monthTitle,
        )
    }
}
