/*
 * Exposes one shared starting state with no options and empty search text.
 */
package mobility.options

private val default = BeldeLinListUiState(
    mobilityOptions = emptyList(),
    searchText = "",
)

fun getDefault() = default
