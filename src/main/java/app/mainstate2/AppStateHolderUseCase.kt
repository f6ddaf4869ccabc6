/*
 * Keeps a RequestQueue in a private field and declares no members.
 */
package app.mainstate2

import app.mainstate.RequestQueue

class AppStateHolderUseCase(private val repository: RequestQueue)
