package mapper

import androidx.annotation.DrawableRes
import seat.code.emobility.R
import vehicle.Vehicle

/** The icon beside a vehicle's charge: low below [LOW_CHARGE] percent, charged otherwise. */
object VehicleStatusMapper {
    private const val LOW_CHARGE = 20

    @DrawableRes
    fun statusOf(vehicle: Vehicle): Int =
        if (vehicle.batteryLevel < LOW_CHARGE) R.drawable.vehicle_charge_low else R.drawable.vehicle_charge_ok
}
