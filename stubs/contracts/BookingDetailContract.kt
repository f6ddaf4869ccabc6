/* AndroidX's contract that starts an activity for its result, under the name that the bookings list imports for the booking detail. */
package contracts

typealias BookingDetailContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
