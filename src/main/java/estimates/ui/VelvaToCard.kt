/*
 * Renders a booking estimate as an outlined card with two stacked sections: an upper
 * surface-colored block with the vehicle model, estimated price and distance pricing, and an
 * optional lower surface-variant block with booking details. VelvaToCard is the only public entry
 * point, and it hands its EstimationState.Estimation down to private ColumnScope helpers laid out
 * top to bottom in nested Columns. The price row and the info rows share one layout: a weighted
 * title that takes the leftover width and a value sized to its own text.
 */
package estimates.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import booking.model.EstimationState
import app.ui.theme.DesignSystemTheme
import booking.model.BookingStrings

/**
 * The caller's modifier applies only to the card. Each inner section builds its own full-width
 * modifier so that its background reaches the card's edges.
 */
@Composable
fun VelvaToCard(
    uiState: EstimationState.Estimation,
    modifier: Modifier = Modifier,
) {
    OutlinedCard(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
    ) {
        Column {
            // Background comes before padding so the surface color also fills the 16 dp inset. In
            // the reverse order the color would cover only the inner content area.
            BookingEstimation(
                estimation = uiState,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(DesignSystemTheme.colorScheme.surface)
                        .padding(16.dp),
            )
            // The details section is composed only when details is non-null. An empty string still
            // shows the label with an empty body text.
            uiState.details?.let { details ->
                BookingDetails(
                    details = details,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(DesignSystemTheme.colorScheme.surfaceVariant)
                            .padding(16.dp),
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.BookingEstimation(
    estimation: EstimationState.Estimation,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = estimation.vehicleModel,
            style = DesignSystemTheme.typography.titleLarge,
            color = DesignSystemTheme.colorScheme.onSurface,
            lineHeight = 24.sp,
        )

        // The Spacer has no content size, so padding(4.dp) gives it 8 dp of height (4 top plus 4
        // bottom). With the column's 4 dp spacing on each side, the gap between the model name and
        // the price row is 4 + 8 + 4 = 16 dp.
        Spacer(modifier = Modifier.padding(4.dp))

        EstimatedPriceRow(estimation = estimation)

        // The included-distance row appears only when that value is non-null, while the distance
        // price row below is always shown.
        estimation.totalIncludedDistance?.let { totalIncludedDistance ->
            AdditionalInfoRow(
                modifier = Modifier,
                title = stringResource(BookingStrings.total_included_distance),
                value = totalIncludedDistance,
            )
        }

        AdditionalInfoRow(
            modifier = Modifier,
            title = estimation.distancePriceTitle,
            value = estimation.distancePrice,
        )
    }
}

@Composable
private fun ColumnScope.EstimatedPriceRow(
    estimation: EstimationState.Estimation,
    modifier: Modifier = Modifier,
) {
    // Weighted children are measured after unweighted ones. The price therefore gets its natural
    // width first, and the weight(1f) label fills the rest, pushing the price to the trailing edge
    // at least 8 dp away. A long label wraps instead of squeezing the price.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(BookingStrings.estimated_price),
            style = DesignSystemTheme.typography.bodyLarge,
            color = DesignSystemTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start,
        )
        Text(
            text = estimation.estimatedPrice,
            style = DesignSystemTheme.typography.bodyLarge,
            color = DesignSystemTheme.colorScheme.onSurface,
        )
    }
}

@Composable
private fun ColumnScope.BookingDetails(
    details: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A small label in the muted variant color sits above the free-text details.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(BookingStrings.booking_details),
            style = DesignSystemTheme.typography.labelSmall,
            color = DesignSystemTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Start,
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = details,
            style = DesignSystemTheme.typography.bodyMedium,
            color = DesignSystemTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Used for both distance rows, with the same weighted-title layout as EstimatedPriceRow but
 * bodyMedium text and a caller-supplied title.
 */
@Composable
private fun ColumnScope.AdditionalInfoRow(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = DesignSystemTheme.typography.bodyMedium,
            color = DesignSystemTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start,
        )
        Text(
            text = value,
            style = DesignSystemTheme.typography.bodyMedium,
            color = DesignSystemTheme.colorScheme.onSurface,
        )
    }
}
