/*
 * Gives dialogs.DialogTexts the second name DialogModel; both are one type.
 */
package booking.createbooking.presentation.dialog

typealias DialogModel = dialogs.DialogTexts
