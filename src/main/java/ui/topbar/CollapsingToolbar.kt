/*
 * Draws a Material 3 top app bar whose look follows the scroll behavior's collapsedFraction, which
 * runs from 0 when expanded to 1 when fully collapsed. On each recomposition that fraction drives
 * three values: the title font size, interpolated between two theme sizes; the shadow elevation;
 * and the maximum number of title lines. The navigation icon comes from getNavigationIconRes for
 * the given NavigationType, and its click is passed to the caller.
 */
package ui.topbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.R
import app.ui.theme.DesignSystemTheme

/**
 * The caller must attach this scrollBehavior's nestedScrollConnection to the scrolling content;
 * otherwise collapsedFraction never moves and the bar keeps its initial look.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollapsingToolbar(
    title: String,
    navigationType: NavigationType,
    scrollBehavior: TopAppBarScrollBehavior,
    onNavigationPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = DesignSystemTheme.typography

    // Title size moves from the expanded size to the collapsed one while the bar collapses
    val expandedTitleSize = typography.titleLarge.fontSize.value
    val collapsedTitleSize = typography.titleMedium.fontSize.value
    // For example, with theme sizes of 22 and 16 and a fraction of 0.25, the size is 16 + 6 × 0.75
    // = 20.5sp. It reaches exactly the collapsed size at a fraction of 1.
    val titleFontSize = (collapsedTitleSize + (expandedTitleSize - collapsedTitleSize) * (1 - scrollBehavior.state.collapsedFraction)).sp
    // The shadow grows linearly from 0dp when expanded to 8dp when fully collapsed, so the
    // expanded bar sits flat.
    val elevation = (8.dp * scrollBehavior.state.collapsedFraction)
    // Keyed on the fraction, so the line count is recomputed whenever the fraction changes. A
    // fraction of 0.4 still allows 2 lines, while 0.41 allows only 1.
    val maxLinesState = rememberSaveable(scrollBehavior.state.collapsedFraction) {
        mutableStateOf(if (scrollBehavior.state.collapsedFraction > 0.4f) 1 else 2)
    }

    // Both the container and the scrolled container are white, so collapsing changes only the
    // shadow, not the background colour.
    TopAppBar(
        title = {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp),
                text = title,
                maxLines = maxLinesState.value,
                overflow = TextOverflow.Ellipsis,
                fontSize = titleFontSize,
                fontWeight = FontWeight.Medium,
                style = DesignSystemTheme.typography.titleMedium,
            )
        },
        modifier = modifier.shadow(
            elevation = elevation,
        ),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            scrolledContainerColor = Color.White,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
            actionIconContentColor = MaterialTheme.colorScheme.onSurface,
        ),
        scrollBehavior = scrollBehavior,
        navigationIcon = {
            IconButton(onClick = onNavigationPressed) {
                Icon(
                    painter = painterResource(id = getNavigationIconRes(navigationType)),
                    contentDescription = null,
                )
            }
        },
    )
}

/**
 * The when is exhaustive over NavigationType, so adding a constant stops this from compiling until
 * that constant gets an icon.
 */
fun getNavigationIconRes(navigationType: NavigationType): Int = when (navigationType) {
    NavigationType.BACK -> R.drawable.ic_arrow_cw_left
    NavigationType.CLOSE -> R.drawable.ic_x_mark
}
