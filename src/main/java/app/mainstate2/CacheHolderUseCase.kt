/*
 * Keeps a BookingDatesRepository in a private field and declares no members.
 */
package app.mainstate2

import app.mainstate.BookingDatesRepository

class CacheHolderUseCase(private val repository: BookingDatesRepository)
