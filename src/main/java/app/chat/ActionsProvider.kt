/*
 * Supplies the chat's contact options, a list whose entries may be null.
 */
package app.chat

import app.profile.model.ContactOption
import l4.a_2

interface ActionsProvider {
    fun getActions(): a_2<Nothing, List<ContactOption?>>
}
