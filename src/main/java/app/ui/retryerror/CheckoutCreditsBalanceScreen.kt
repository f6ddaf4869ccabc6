/*
 * Renders the checkout credits balance from the view model's CreditsState and sends user actions
 * back as VoucherIntent values through a single onEvent callback. The entry composable wires up
 * three things: a lifecycle observer that sends Cancel on ON_RESUME, a coroutine that collects the
 * view model's events and opens the credits route on Dismiss, and the state flow collected with
 * lifecycle awareness. A stateless content composable draws a fixed title and subtitle, then picks
 * a body for Loading, CreditsLoaded or Failed. All three bodies end with the same buy-pack button,
 * which sends Apply.
 */
package app.ui.retryerror

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.CreditsRoute
import app.ui.theme.AppTheme
import app.ui.theme.DesignSystemTheme
import seat.checkout.state.CreditsState
import seat.checkout.state.VoucherIntent
import checkout.ui.viewmodel.CreditsBalanceViewModel
import seat.code.emobility.R
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import ui.buttons.BorderlessButton
import ui.shimmer.shimmerBrush
import app.navigation.NavigationFunction

/**
 * Only this function touches the view model and navigator; everything below receives plain state
 * and a callback.
 */
@Composable
fun CheckoutCreditsBalanceScreen(
    viewModel: CreditsBalanceViewModel,
    navigator: NavigationFunction,
) {
    // LocalContext can only be read during composition, so it is captured here for the navigation
    // lambda to use later.
    val context = LocalContext.current

    // Every intent from the UI, including the lifecycle one, goes through this lambda to
    // handleEvent.
    val onEvent: (VoucherIntent) -> Unit = { event -> viewModel.handleEvent(event) }
    val navigateToCredits = { navigator(context, CreditsRoute.route) }
    // The observer reacts to ON_RESUME alone and sends Cancel, the same intent the retry button
    // sends; all other lifecycle events are ignored.
    val onResume = remember(onEvent) {
        { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) onEvent(VoucherIntent.Cancel)
        }
    }

    ComposableLifecycle(onEvent = onResume)

    // Keyed on the view model, so collection restarts only if the view model changes, and it is
    // cancelled when this screen leaves composition.
    LaunchedEffect(viewModel) {
        // collect suspends for as long as the effect lives, and the collector only acts when the
        // intent is Dismiss.
        viewModel.events.collect(CheckoutCompletionCollector(navigateToCredits))
    }

    // With the default minimum state of STARTED, collection pauses while the screen is below
    // STARTED, and reading value makes each new state trigger recomposition.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    CheckoutCreditsBalanceContent(state, onEvent)
}

/**
 * The NoOpEventListener default lets this be called with a state alone, and every click then does
 * nothing.
 */
@Composable
private fun CheckoutCreditsBalanceContent(
    state: CreditsState,
    onEvent: (VoucherIntent) -> Unit = NoOpEventListener,
) {
    AppTheme {
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .background(MaterialTheme.colorScheme.surface),
        ) {
            Text(
                text = stringResource(R.string.credits_balance_title),
                modifier = Modifier.fillMaxWidth(),
                color = DesignSystemTheme.colorScheme.textPrimary,
                textAlign = TextAlign.Justify,
                lineHeight = 24.sp,
                style = DesignSystemTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.credits_balance_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = DesignSystemTheme.colorScheme.textSecondary,
                textAlign = TextAlign.Justify,
                style = DesignSystemTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Any state other than these three leaves only the title, subtitle and spacers on
            // screen.
            when (state) {
                CreditsState.Loading -> CreditsBalanceLoading(onEvent)
                is CreditsState.CreditsLoaded -> CreditsBalance(state, onEvent)
                CreditsState.Failed -> CreditsBalanceError(onEvent)
                else -> {}
            }
        }
    }
}

/**
 * The loaded body places a 48dp icon beside a column holding the amount and an optional expiry
 * line.
 */
@Composable
private fun ColumnScope.CreditsBalance(
    state: CreditsState.CreditsLoaded,
    onEvent: (VoucherIntent) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Absolute.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_credits),
            contentDescription = null,
            tint = DesignSystemTheme.colorScheme.textPrimary,
            modifier =
                Modifier
                    .size(48.dp)
                    .clip(MaterialTheme.shapes.medium)
                    .background(DesignSystemTheme.colorScheme.backgroundSecondary)
                    .padding(8.dp),
        )
        Column {
            // The amount is placed before the localized label with one space between, so an amount
            // of 25 shows as "25 " followed by the label text.
            Text(
                text = "${state.amount} " + stringResource(R.string.credits_label),
                modifier = Modifier.fillMaxWidth(),
                color = DesignSystemTheme.colorScheme.textPrimary,
                textAlign = TextAlign.Start,
                style = DesignSystemTheme.typography.titleMedium,
            )

            // The expiry line is drawn only when expirationDate is non-null, and it takes the
            // error text colour when areCreditsAboutToExpire is true.
            state.expirationDate?.let { date ->
                Text(
                    text = stringResource(R.string.credits_expire_on) + " " + date,
                    color =
                        if (state.areCreditsAboutToExpire) {
                            DesignSystemTheme.colorSemanticScheme.textError
                        } else {
                            DesignSystemTheme.colorScheme.textSecondary
                        },
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = DesignSystemTheme.typography.bodyMedium,
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
    BuyPackCreditsButton(
        onClick = {
            onEvent(VoucherIntent.Apply)
        },
    )
}

/**
 * This placeholder repeats the loaded row with the same icon, so the layout keeps its shape, and
 * two shimmer bars stand in for the amount and expiry lines.
 */
@Composable
private fun ColumnScope.CreditsBalanceLoading(onEvent: (VoucherIntent) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Absolute.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_credits),
            contentDescription = null,
            tint = DesignSystemTheme.colorScheme.textPrimary,
            modifier =
                Modifier
                    .size(48.dp)
                    .clip(MaterialTheme.shapes.medium)
                    .background(DesignSystemTheme.colorScheme.backgroundSecondary)
                    .padding(8.dp),
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        ) {
            // RoundedCornerShape with an Int takes a percentage, so 25 on a 16dp-tall bar gives
            // corners of about 4dp.
            Box(
                modifier =
                    Modifier
                        .width(150.dp)
                        .height(16.dp)
                        .clip(RoundedCornerShape(25))
                        .background(shimmerBrush()),
            )
            Box(
                modifier =
                    Modifier
                        .width(200.dp)
                        .height(16.dp)
                        .clip(RoundedCornerShape(25))
                        .background(shimmerBrush()),
            )
        }
    }
    // The buy button stays usable while the balance is still loading.
    Spacer(modifier = Modifier.height(8.dp))

    BuyPackCreditsButton(
        onClick = {
            onEvent(VoucherIntent.Apply)
        },
    )
}

/**
 * On failure the balance row is replaced by a retry button that sends Cancel, and the buy button
 * stays below it.
 */
@Composable
private fun ColumnScope.CreditsBalanceError(onEvent: (VoucherIntent) -> Unit) {
    RetryErrorButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            onEvent(VoucherIntent.Cancel)
        },
    )
    Spacer(modifier = Modifier.height(8.dp))
    BuyPackCreditsButton(
        onClick = {
            onEvent(VoucherIntent.Apply)
        },
    )
}

/**
 * The same full-width borderless button with 12dp padding on every side closes all three bodies.
 */
@Composable
private fun BuyPackCreditsButton(onClick: () -> Unit) {
    BorderlessButton(
        iconRes = R.drawable.ic_buy_pack_credits,
        text = stringResource(R.string.buy_pack_credits),
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(12.dp),
    )
}
