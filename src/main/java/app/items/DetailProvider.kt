package app.items

import app.common.Result

class DetailProvider(private val repository: ItemRepository) {
    /**
     * Hands back the repository's detail result unchanged.
     */
    fun getDetail(): Result<ItemKey, Item> {
        return repository.detail
    }

}
