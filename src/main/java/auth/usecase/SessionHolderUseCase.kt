/*
 * Holds a session repository privately and declares no members.
 */
package auth.usecase

import app.session.SessionRepository

class SessionHolderUseCase(private val repository: SessionRepository)
