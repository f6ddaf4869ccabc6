/*
 * Hands callers the repository's detail result as is, untouched.
 */
package app.items

import result.Result

class DetailProvider(private val repository: ItemRepository) {
    fun getDetail(): Result<ItemKey, Item> {
        return repository.detail
    }

}
