/*
 * Shows a list of agenda time slots, marks the ones inside a booking range, and wires the screen
 * to its view model. TimeIxroTroScreen collects the view model's state and sends Init with the
 * date bounds on ON_CREATE. It also collects one-off effects that close the activity or its whole
 * task. TimeIxroTroContainer shows a loading dialog, the slot list or an error dialog depending on
 * the state. Toolbar back and the confirm button are turned into BackClicked and RetryClicked
 * events, while system back finishes the activity directly.
 */
package app.agenda.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.agenda.AgendaSlotUiModel
import app.agenda.R
import app.ixrotro.model.TimeStationUiEffect
import app.ixrotro.model.TimeStationUiEvent
import app.ixrotro.model.TimeStationUiState
import app.ixrotro.viewmodel.TimeIxroTroViewModel
import app.ui.dialogs.LoadingDialog
import app.ui.error.UnknownErrorDialog
import app.ui.theme.AppTheme
import app.ui.theme.DesignSystemTheme
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import ui.buttons.FilledButton as PrimaryButton
import ui.topbar.CollapsingToolbar
import ui.topbar.NavigationType

/* ---------------------------------------------------------------------------------------------------------
 * Top bar (CollapsingToolbar con BACK + content Scaffold)
 * -------------------------------------------------------------------------------------------------------- */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CollapsingScaffold(
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // The exit-until-collapsed behaviour shrinks the toolbar as content scrolls up and expands it
    // again only when the list returns to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // Connecting the scroll behaviour's nestedScrollConnection here lets scrolling in the content
    // drive the toolbar's collapse.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CollapsingToolbar(
                title = stringResource(R.string.b2b_av_title),
                navigationType = NavigationType.BACK,
                scrollBehavior = scrollBehavior,
                onNavigationPressed = onBack
            )
        },
        content = content
    )
}


/* ---------------------------------------------------------------------------------------------------------
 * Layout principal (slots + divider + botón fixed)
 * -------------------------------------------------------------------------------------------------------- */

@Composable
private fun TimeIxroTro(
    items: List<AgendaSlotUiModel>,
    modifier: Modifier = Modifier,
    onConfirmClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // First and last slots inside the booking range; no solid line is drawn past them
        val firstIn = items.indexOfFirst { it.isInBookingRange }
        // Both indices are -1 when no slot is in range, so every row then draws both lines.
        // Example: five slots with indices 1 to 3 in range give firstIn 1 and lastIn 3. Row 1 then
        // hides its top line, row 3 hides its bottom line, and rows 0, 2 and 4 draw both.
        val lastIn = items.indexOfLast { it.isInBookingRange }

        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
        ) {
            // A leading item comes before the slots, so each slot's position in the LazyColumn is
            // one more than the index that itemsIndexed passes to its row.
            item { timeItemContent() }

            // The key is the slot's hashCode, so slots that hash equal get the same key.
            itemsIndexed(items, key = { _, slot -> slot.hashCode() }) { index, slot ->
                AgendaSlotRow(
                    text = slot.time,
                    status = slot.status,
                    isTopLineVisible = index != firstIn,
                    isBottomLineVisible = index != lastIn,
                    isSelected = slot.isInBookingRange
                )
            }
        }

        // The divider and button sit outside the weighted LazyColumn, so they stay fixed at the
        // bottom while the slots scroll.
        HorizontalDivider(thickness = 1.dp, color = DesignSystemTheme.colorScheme.divider)

        // Confirm calls onConfirmClick, which the container fills with its onRetry callback.
        PrimaryButton(
            text = stringResource(R.string.b2b_av_btn_confirm),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 16.dp,
                    bottom = 32.dp,
                )
                .fillMaxWidth(),
            onClick = onConfirmClick
        )
    }
}

/* ---------------------------------------------------------------------------------------------------------
 * Container (Scaffold + estados)
 * -------------------------------------------------------------------------------------------------------- */

@Composable
fun TimeIxroTroContainer(
    uiState: TimeStationUiState,
    onBack: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // AppTheme wraps everything, so DesignSystemTheme colours used below resolve inside it.
    AppTheme {
        CollapsingScaffold(
            onBack = onBack
        ) { paddingValues ->
            when (uiState) {
                // The loading dialog is drawn in place of the scaffold content, and the content's
                // padding is not applied to it.
                TimeStationUiState.Loading -> {
                    LoadingDialog()
                }

                is TimeStationUiState.Content -> {
                    // Only Content applies the scaffold padding, which keeps the list below the
                    // collapsing toolbar.
                    TimeIxroTro(
                        items = uiState.items,
                        modifier = Modifier.padding(paddingValues),
                        onConfirmClick = onRetry
                    )
                }

                // Dismissing and confirming the error dialog both run onBack, which sends
                // BackClicked to the view model.
                TimeStationUiState.Error -> {
                    UnknownErrorDialog(
                        onDismiss = onBack,
                        onConfirm = onBack
                    )
                }
            }
        }
    }
}

/* ---------------------------------------------------------------------------------------------------------
 * Screen + VM wiring (entry point pantalla)
 * -------------------------------------------------------------------------------------------------------- */

@Composable
fun TimeIxroTroScreen(
    viewModel: TimeIxroTroViewModel,
    minDateMillis: Long,
    maxDateMillis: Long,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and it
    // recomposes whenever the state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // The cast yields null when the context is not an Activity, so finish and finishAffinity then
    // do nothing.
    val activity = context as? Activity

    val finish: () -> Unit = { activity?.finish() }
    // finishAffinity also closes the activities below this one in the same task.
    val finishAffinity: () -> Unit = { activity?.finishAffinity() }

    val onEvent: (TimeStationUiEvent) -> Unit = { event -> viewModel.onEvent(event) }

    // System back finishes the activity directly without sending an event to the view model.
    BackHandler { finish() }

    ComposableLifecycle(
        onEvent = { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // Init carries the bounds passed to this screen, and it is sent only when the
                // ON_CREATE lifecycle event arrives.
                viewModel.onEvent(
                    TimeStationUiEvent.Init(
                        minDateMillis = minDateMillis,
                        maxDateMillis = maxDateMillis
                    )
                )
            }
        }
    )

    // Keyed on the effects object, the collector restarts only if that object changes, and it
    // stops when this composable leaves composition.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { effect ->
            when (effect) {
                TimeStationUiEffect.NavigateBack -> finish()
                TimeStationUiEffect.CloseApp -> finishAffinity()
            }
        }
    }

    // Mapping toolbar back to BackClicked leaves the view model to decide when to navigate,
    // through the NavigateBack effect.
    TimeIxroTroContainer(
        uiState = uiState,
        onBack = { onEvent(TimeStationUiEvent.BackClicked) },
        onRetry = { onEvent(TimeStationUiEvent.RetryClicked) }
    )
}
