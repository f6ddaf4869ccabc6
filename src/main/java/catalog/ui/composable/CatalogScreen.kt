/*
 * Shows a station's catalog as a scrolling list of cards under a collapsing top bar, driven by a
 * view model's state and one-off effects. CatalogScreen collects the state, asks for the catalog
 * on ON_CREATE with the given stationId, and reacts to effects by finishing the activity or
 * navigating. It passes the state to CatalogContainer, which shows a loading dialog, an error
 * dialog or the list. Card taps go back to the view model's handleEvent as OnCatalogItemTapped
 * events.
 */
package catalog.ui.composable

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.VelvaToRoutes.velvaToRouteFactory
import catalog.ui.CatalogItemUiModel
import seat.code.emobility.R
import booking.catalog.BookingAction
import booking.catalog.CatalogEvent
import booking.catalog.CatalogState
import catalog.CatalogViewModel
import coil.compose.AsyncImage
import app.ui.theme.AppTheme
import app.ui.theme.DesignSystemTheme
import app.ui.error.UnknownErrorDialog
import app.ui.dialogs.LoadingDialog
import app.navigation.Screen
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import ui.topbar.CollapsingToolbar
import ui.topbar.NavigationType

/**
 * Lays the items out in a LazyColumn with 16dp between cards, 8dp of padding above the first card
 * and 16dp below the last. Each tap is turned into an event for the caller to handle.
 */
@Composable
internal fun Catalog(
    catalog: List<CatalogItemUiModel>,
    modifier: Modifier = Modifier,
    handleUiEvent: (CatalogEvent) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 8.dp,
            end = 0.dp,
            bottom = 16.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
    ) {
        // Each item's id is its key, so ids must be unique in the list because Compose rejects
        // duplicate keys. With these keys, per-item state follows its item when the list changes
        // instead of staying at a position.
        items(
            count = catalog.size,
            key = { index ->
                catalog[index].id
            },
        ) { index ->
            val item = catalog[index]
            // The click lambda captures this item's id and name, so the event names the card that
            // was tapped even after the list changes.
            CatalogItem(
                catalogItem = item,
                onClick = {
                    handleUiEvent(
                        CatalogEvent.OnCatalogItemTapped(
                            item.id,
                            item.name,
                        )
                    )
                }
            )
        }
    }
}

/**
 * Wraps the screen in the app theme and the collapsing scaffold, then picks the body from the
 * current state.
 */
@Composable
internal fun CatalogContainer(
    uiState: CatalogState,
    onBackPressed: () -> Unit,
    handleUiEvent: (CatalogEvent) -> Unit,
) {
    AppTheme {
        CollapsingScaffold(onBackPressed = onBackPressed) {
            // Here `it` is the scaffold's inner padding, which the success branch applies so the
            // list starts below the top bar. Any state not matched here renders only the empty
            // scaffold.
            when (uiState) {
                CatalogState.Loading -> LoadingDialog()

                CatalogState.Failure -> UnknownErrorDialog(
                    onDismiss = onBackPressed,
                    onConfirm = onBackPressed,
                )

                is CatalogState.Success -> Catalog(
                    catalog = uiState.catalog,
                    modifier = Modifier
                        .padding(it)
                        .padding(
                            horizontal = 16.dp,
                        ),
                    handleUiEvent = handleUiEvent,
                )

                else -> Unit
            }
        }
    }
}

/**
 * Draws one clickable card with a cropped 152dp-high photo, then the name, a fixed label and the
 * price.
 */
@Composable
fun CatalogItem(
    catalogItem: CatalogItemUiModel,
    onClick: () -> Unit = {},
) {
    Card(
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp,
        ),
        modifier = Modifier
            .clickable(onClick = onClick),
    ) {
        Column(
            modifier = Modifier
                .background(DesignSystemTheme.colorScheme.cardBackground)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(DesignSystemTheme.colorScheme.imageBackground),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    modifier = Modifier.height(152.dp),
                    model = catalogItem.photoUrl,
                    contentDescription = "",
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                )
            }
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp),
                text = catalogItem.name,
                color = DesignSystemTheme.colorScheme.textPrimary,
                style = DesignSystemTheme.typography.title,
            )
            // This label comes from a string resource, so it reads the same on every card.
            Text(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .padding(horizontal = 16.dp),
                text = stringResource(R.string.top_up_label),
                color = DesignSystemTheme.colorScheme.textPrimary,
                style = DesignSystemTheme.typography.caption,
            )
            Text(
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .padding(horizontal = 16.dp),
                text = catalogItem.price,
                color = DesignSystemTheme.colorScheme.textPrimary,
                style = DesignSystemTheme.typography.body,
            )
        }
    }
}

/**
 * Takes the station whose catalog is loaded and a navigator that receives the context and a route
 * factory.
 */
@Composable
fun CatalogScreen(
    viewModel: CatalogViewModel,
    navigator: (Context, (String) -> Screen) -> Unit,
    stationId: String,
) {
    // Reading `.value` here recomposes the screen on every new state. Collection pauses while the
    // lifecycle is below STARTED, the default for this collector.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    // The safe cast makes this a no-op when the context is not an Activity.
    val closeScreen = { (context as? Activity)?.finish() }
    val navigate: ((String) -> Screen) -> Unit = { navigator(context, it) }
    val handleUiEvent: (CatalogEvent) -> Unit = viewModel::handleEvent
    // The system back gesture finishes the activity directly and does not send an event to the
    // view model.
    BackHandler {
        closeScreen()
    }
    // Loads the catalog of the station once the screen is created
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            viewModel.handleEvent(CatalogEvent.LoadCatalogRequested(stationId))
        }
    }
    // The effect is keyed on the view model, so the collection is cancelled and restarted only
    // when the view model changes.
    LaunchedEffect(viewModel) {
        // Each emitted action is handled as it arrives. Dismissed closes the screen,
        // NavigateToVelvaTo builds a route from the vehicle group id and model, and every other
        // action is ignored.
        viewModel.observeEffects().collect { action ->
            when (action) {
                BookingAction.Dismissed -> closeScreen()
                is BookingAction.NavigateToVelvaTo -> navigate(
                    velvaToRouteFactory(
                        action.vehicleGroupId,
                        action.model
                    )
                )
                else -> Unit
            }
        }
    }

    // The toolbar close button and both error-dialog buttons send CatalogEvent.Retry through this
    // callback. Only the system back gesture finishes the activity from this screen.
    CatalogContainer(
        uiState = uiState,
        onBackPressed = { handleUiEvent(CatalogEvent.Retry) },
        handleUiEvent = handleUiEvent,
    )

}

/**
 * Hosts the content in a Scaffold whose top bar shows the catalog title and a close action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CollapsingScaffold(
    onBackPressed: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // With this behaviour, the bar collapses as the content scrolls up and expands again only when
    // the content returns to its top. Its state is remembered across recompositions.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Attaching the nested-scroll connection to the Scaffold lets the list's scrolling drive the
    // toolbar's collapse. The content receives the inner padding that accounts for the bar's
    // height.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CollapsingToolbar(
                title = stringResource(id = R.string.catalog_title),
                navigationType = NavigationType.CLOSE,
                scrollBehavior = scrollBehavior,
                onNavigationPressed = onBackPressed,
            )
        },
        content = content
    )
}
