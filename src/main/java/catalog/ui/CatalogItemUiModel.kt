/*
 * Carries one catalog entry's id, photo URL, name and price, all as plain strings.
 */
package catalog.ui

data class CatalogItemUiModel(
  val id: String,
  val photoUrl: String,
  val name: String,
  val price: String
)
