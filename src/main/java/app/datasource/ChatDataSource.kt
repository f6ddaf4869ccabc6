package app.datasource

import app.profile.model.ContactState
import app.profile.model.Profile
import app.storage2.SessionStorage
import l4.a_2

/** The signed-in user's id and email, which the contact form is filled with; [ContactState.Empty] when signed out. */
class ChatDataSource(private val sessionStorage: SessionStorage) {
    fun get(): a_2<ContactState, Profile> =
        when (val id = sessionStorage.getUserId()) {
            null -> a_2.b_2(ContactState.Empty)
            else -> a_2.c_2(Profile(id = id, email = sessionStorage.getUserEmail()))
        }
}
