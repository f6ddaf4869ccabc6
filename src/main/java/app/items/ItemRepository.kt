package app.items

import result.Result

/** The user's payment cards under the item providers' names: the error of a read, and a card. */
typealias ItemKey = card.model.ItineraryQuery

typealias Item = card.model.ItineraryItem

/** The cards that the item providers hand on: the list, and the one in detail. */
interface ItemRepository {
    val items: Result<ItemKey, List<Item>>

    val detail: Result<ItemKey, Item>
}
