/*
 * Copies an API credits pack into a PricedProduct field by field, without changing any value.
 */
package api.mapper

import seat.code.emobility.api.credits.model.CreditsPackApiModel

import shop.PricedProduct

fun CreditsPackApiModel.toCreditsPack(): PricedProduct = PricedProduct(
    id = id,
    name = name,
    amount = amount,
    price = price,
    currencyCode = currencyCode,
)
