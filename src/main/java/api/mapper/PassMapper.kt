/*
 * Builds a BookingProduct from an API pass by copying each field unchanged, except the deposit,
 * which is split into two separate fields.
 */
package api.mapper

import seat.code.emobility.api.passes.model.PassApiModel

import shop.BookingProduct

/**
 * If the pass has no deposit, the safe calls set both depositAmount and depositReleaseHours to
 * null; otherwise both come from the same deposit object.
 */
fun PassApiModel.toPass(): BookingProduct = BookingProduct(
    id = id,
    name = name,
    purchasableStart = purchasableStart,
    purchasableEnd = purchasableEnd,
    validityPeriodStartsOn = validityPeriodStartsOn,
    validityPeriodDuration = validityPeriodDuration,
    validityPeriodMaximumTrips = validityPeriodMaximumTrips,
    price = price,
    tariffSwitchesAfterInMinutes = tariffSwitchesAfterInMinutes,
    maximumDailyTrips = maximumDailyTrips,
    tariffBeforePrice = tariffBeforePrice,
    tariffBeforeFraction = tariffBeforeFraction,
    tariffAfterPrice = tariffAfterPrice,
    tariffAfterFraction = tariffAfterFraction,
    currencyCode = currencyCode,
    renewable = renewable,
    depositAmount = deposit?.amount,
    depositReleaseHours = deposit?.releaseHours,
)
