package passes.mapping

import pass.model.Pass
import seat.code.emobility.api.passes.model.PassApiModel
import seat.code.emobility.api.passes.model.PassStatusApiModel

fun List<PassApiModel>.toPassList() = map(PassApiModel::toPassItem)

/**
 * This `when` has no else branch, so adding a status value forces a compile error here instead of
 * a silent default.
 */
private fun PassStatusApiModel.isActive() = when (this) {
    PassStatusApiModel.ACTIVE -> true
    PassStatusApiModel.INACTIVE -> false
}

/**
 * When deposit is absent, depositPrice and releaseHours are both null; the other fields are copied
 * under new names.
 */
private fun PassApiModel.toPassItem() = Pass(
    id = id,
    name = name,
    isActive = passStatus.isActive(),
    purchasableStart = purchasableStart,
    purchasableEnd = purchasableEnd,
    activeStart = validityPeriodStartsOn,
    activeDuration = validityPeriodDuration,
    maxTripsNumber = validityPeriodMaximumTrips,
    priceUnitPrice = price,
    recommended = highlighted,
    displayOrder = displayOrder,
    tariffSwitchesAfterInMinutes = tariffSwitchesAfterInMinutes,
    maximumDailyTrips = maximumDailyTrips,
    tariffBeforePrice = tariffBeforePrice,
    tariffBeforeFraction = tariffBeforeFraction,
    tariffAfterPrice = tariffAfterPrice,
    tariffAfterFraction = tariffAfterFraction,
    currencyCode = currencyCode,
    renewable = renewable,
    depositPrice = deposit?.amount,
    releaseHours = deposit?.releaseHours
)
