/*
 * Returns the repository's item-list result directly, adding no mapping.
 */
package app.items

import result.Result

class ItemsProvider(private val repository: ItemRepository) {
    fun getItems(): Result<ItemKey, List<Item>> {
        return repository.items
    }

}
