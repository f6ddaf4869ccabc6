/*
 * Loads a cost estimation for the given model, renders it, and turns the view model's commands
 * into closing the screen or opening a booking. VelvaToScreen collects the view model's UI state
 * and sends Load(model) when the lifecycle reaches ON_CREATE. It passes the state to
 * VelvaToContent, which picks one composable for each EstimationState. In the estimation view, the
 * confirm button sends Confirm, and both dialogs send Close. Commands are collected separately:
 * Empty finishes the activity, and CreateBooking builds a booking route, hands it to the
 * navigator, then calls finishAffinity.
 */
package estimates.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.BookingRoute
import app.mobility.booking.StationType
import app.ui.dialogs.ConfirmationDialog
import app.ui.dialogs.LoadingDialog
import app.ui.error.UnknownErrorDialog
import app.ui.theme.AppTheme
import app.ui.theme.DesignSystemTheme
import seat.code.emobility.R
import velvato.viewmodel.VelvaToViewModel
import booking.model.BookingCommand
import booking.model.BookingEvent
import booking.model.EstimationState
import app.navigation.Screen
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import ui.buttons.FilledButton
import ui.topbar.CollapsingToolbar
import ui.topbar.NavigationType

/**
 * Shows the view for each state inside the theme and a Scaffold with a collapsing toolbar. The
 * toolbar's back button calls onBackClick, while the dialogs and the confirm button report through
 * onEvent. Any state other than the four matched cases renders nothing below the toolbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
private fun VelvaToContent(
    state: EstimationState,
    vehicleGroupId: String,
    onBackClick: () -> Unit = {},
    onEvent: (BookingEvent) -> Unit = {},
) {
    AppTheme {
        // The same scroll behaviour instance goes to the Scaffold's nestedScroll modifier and to
        // the toolbar, so scrolling the body is what collapses the toolbar.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                CollapsingToolbar(
                    title = stringResource(id = R.string.booking_estimates_title),
                    modifier = Modifier.fillMaxWidth(),
                    navigationType = NavigationType.BACK,
                    scrollBehavior = scrollBehavior,
                    onNavigationPressed = onBackClick
                )
            }
        ) { paddingValues ->
            when (state) {
                EstimationState.Idle -> {
                    LoadingDialog()
                }

                EstimationState.Loading -> {
                    GenericErrorDialog(onEvent)
                }

                EstimationState.Failed -> {
                    VehicleModelHasNoTariffDialog(onEvent)
                }

                is EstimationState.Estimation -> {
                    // This is the only branch that applies the Scaffold's paddingValues, which
                    // keeps the estimation content clear of the toolbar.
                    VelvaTo(
                        paddingValues = paddingValues,
                        estimation = state,
                        vehicleGroupId = vehicleGroupId,
                        onEvent = onEvent
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Splits the estimation into a scrolling area and a fixed footer. The title, card and info text
 * scroll, while the divider and confirm button stay at the bottom. The button sends Confirm with
 * the screen's vehicleGroupId, not a value taken from the estimation.
 */
@Composable
private fun VelvaTo(
    paddingValues: PaddingValues,
    estimation: EstimationState.Estimation,
    vehicleGroupId: String,
    onEvent: (BookingEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all the height the footer leaves free, so the button stays
        // on screen however long the content is, and verticalScroll gets a bounded height to
        // scroll within.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = estimation.title,
                style = DesignSystemTheme.typography.title,
                color = DesignSystemTheme.colorScheme.onSurface,
            )
            VelvaToCard(estimation, modifier = Modifier.padding(16.dp))
            Text(
                text = stringResource(id = R.string.booking_estimates_info),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = DesignSystemTheme.typography.body,
                color = DesignSystemTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = DesignSystemTheme.colorScheme.outline
        )
        Spacer(modifier = Modifier.height(16.dp))

        FilledButton(
            // The label depends on whether the estimation carries details
            text = estimation.details?.let {
                // The let only checks details for null and ignores its value, so any non-null
                // details selects the with-details label.
                stringResource(id = R.string.booking_estimates_button_with_details)
            } ?: stringResource(id = R.string.booking_estimates_button),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp),
            2,
            onClick = { onEvent.invoke(BookingEvent.Confirm(vehicleGroupId)) },
        )
    }

}

/**
 * model is used only in the Load event, and vehicleGroupId only in the Confirm event. Both the
 * toolbar back button and the system back button end up finishing the hosting activity.
 */
@Composable
fun VelvaToScreen(
    viewModel: VelvaToViewModel,
    navigator: (Context, (String) -> Screen) -> Unit,
    vehicleGroupId: String,
    model: String,
) {

    val state by viewModel.getUiState().collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The as? cast yields null when the context is not an Activity; then back, Empty and
    // navigation all skip finishing anything.
    val activity = context as? Activity
    val onBackClick: () -> Unit = {
        activity?.finish()
    }
    val onEvent: (BookingEvent) -> Unit = viewModel::handleEvent
    // The lambda's own vehicleGroupId parameter shadows the screen's, so the route carries the
    // value from the command. After the navigator is invoked, finishAffinity closes this activity
    // and those below it in the task with the same affinity.
    val onNavigate: (String, String, StationType, Long, Long) -> Unit =
        { stationId, vehicleGroupId, stationType, reservationFrom, reservationTo ->
            val route = BookingRoute.factory(
                stationId,
                vehicleGroupId,
                stationType,
                reservationFrom,
                reservationTo
            )
            navigator.invoke(context, route)
            activity?.finishAffinity()
        }

    // Only ON_CREATE sends Load; every other lifecycle event falls into the empty branch.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                viewModel.handleEvent(BookingEvent.Load(model))
            }
            else -> {}
        }
    }

    // Keyed on the view model, so collection starts once and restarts only if the view model
    // changes. It is cancelled when the screen leaves composition, so commands are handled only
    // while it is shown.
    LaunchedEffect(viewModel) {
        viewModel.getEvents().collect { command ->
            when (command) {
                // An Empty command closes the screen in the same way as pressing back.
                BookingCommand.Empty -> onBackClick.invoke()
                is BookingCommand.CreateBooking -> {
                    // Each field of the command maps one-to-one, in order, onto onNavigate's
                    // parameters.
                    onNavigate.invoke(
                        command.stationId,
                        command.vehicleGroupId,
                        command.stationType,
                        command.reservationStart,
                        command.reservationEnd
                    )
                }
            }
        }
    }

    // Intercepts the system back press so that it finishes the activity through onBackClick.
    BackHandler { onBackClick.invoke() }
    VelvaToContent(
        state = state,
        vehicleGroupId = vehicleGroupId,
        onBackClick = onBackClick,
        onEvent = onEvent,
    )
}

/**
 * The dialog cannot be dismissed by tapping outside it, and both of its callbacks send Close, so
 * every way out leads to the same event.
 */
@Composable
private fun GenericErrorDialog(onEvent: (BookingEvent) -> Unit) {
    UnknownErrorDialog(
        dismissable = false,
        onDismiss = { onEvent.invoke(BookingEvent.Close) },
        onConfirm = { onEvent(BookingEvent.Close) },
    )
}

/**
 * Follows the same pattern as the generic error dialog, with a warning-coloured bar and icon: it
 * is not dismissable, and both dismiss and confirm send Close.
 */
@Composable
private fun VehicleModelHasNoTariffDialog(onEvent: (BookingEvent) -> Unit) {
    ConfirmationDialog(
        title = stringResource(R.string.no_tariff_dialog_title),
        desc = stringResource(R.string.no_tariff_dialog_message),
        confirmLabel = stringResource(R.string.no_tariff_dialog_button),
        barIcon = R.drawable.ic_no_tariff,
        barColor = DesignSystemTheme.colorSemanticScheme.warning,
        dismissable = false,
        onDismiss = { onEvent.invoke(BookingEvent.Close) },
        onConfirm = { onEvent.invoke(BookingEvent.Close) },
    )
}
