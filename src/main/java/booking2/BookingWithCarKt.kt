/*
 * Joins manufacturer and model with one space, so "Make" and "Model" give "Make Model".
 */
package booking2

fun BookingWithCar.manufacturerModel(): String =
    "$carManufacturer $carModel"
