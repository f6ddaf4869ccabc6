/*
 * Converts API pass models into domain passes one by one, keeping list order. Most fields copy
 * across unchanged, the status becomes a boolean flag, and the optional deposit is split into two
 * fields.
 */
package passes.mapping

import pass.model.Pass
import seat.code.emobility.api.passes.model.PassApiModel
import seat.code.emobility.api.passes.model.PassStatusApiModel

fun List<PassApiModel>.toPassList() = map(PassApiModel::toPassItem)

/**
 * This when has no else, so it must cover every status value to compile; adding a status breaks
 * the build until it is mapped here.
 */
private fun PassStatusApiModel.isActive() = when (this) {
    PassStatusApiModel.ACTIVE -> true
    PassStatusApiModel.INACTIVE -> false
}

/**
 * The minutes field feeds tariffSwitchesAfter; with no deposit, both deposit amount and release
 * hours are null.
 */
private fun PassApiModel.toPassItem() = Pass(
    id = id,
    name = name,
    isActive = passStatus.isActive(),
    purchasableStart = purchasableStart,
    purchasableEnd = purchasableEnd,
    validityPeriodStartsOn = validityPeriodStartsOn,
    validityPeriodDuration = validityPeriodDuration,
    validityPeriodMaximumTrips = validityPeriodMaximumTrips,
    price = price,
    highlighted = highlighted,
    displayOrder = displayOrder,
    tariffSwitchesAfter = tariffSwitchesAfterInMinutes,
    maximumDailyTrips = maximumDailyTrips,
    tariffBeforePrice = tariffBeforePrice,
    tariffBeforeFraction = tariffBeforeFraction,
    tariffAfterPrice = tariffAfterPrice,
    tariffAfterFraction = tariffAfterFraction,
    currencyCode = currencyCode,
    renewable = renewable,
    depositAmount = deposit?.amount,
    depositReleaseHours = deposit?.releaseHours
)
