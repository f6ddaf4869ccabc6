package reset

import booking.requisites.domain.RequisitesStore

/** Forgets the requisites of the booking step that the user leaves. */
object RequisitesReset {
    fun clear() = RequisitesStore.complete()
}
