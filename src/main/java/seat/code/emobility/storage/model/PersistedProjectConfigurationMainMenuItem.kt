package seat.code.emobility.storage.model

/**
 * Stored representation of a project configuration main menu item
 *
 * @property type Menu item type
 * @property label Optional display label
 * @property url Optional URL
 * @property isVisible Whether the item is visible
 */
data class PersistedProjectConfigurationMainMenuItem(
    val type: String,
    val label: String?,
    val url: String?,
    val isVisible: Boolean
)
