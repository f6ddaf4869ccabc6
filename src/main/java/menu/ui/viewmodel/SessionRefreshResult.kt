package menu.ui.viewmodel

import arrow.core.Either
import failure.SessionRefreshError

/** A session that refreshes is a signed-in user's. */
fun Either<SessionRefreshError, Unit>.isLoggedIn() = isRight()
