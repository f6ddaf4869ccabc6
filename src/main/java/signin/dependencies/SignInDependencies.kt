package signin.dependencies

import app.mainstate2.ObserveAnonymousTokenUseCase
import app.mainstate2.ResetPersistedAppDataUseCase
import auth.usecase.ProfileVerificationUseCase
import auth.usecase.SignInUseCase
import mobility.service.SealedOption
import signin.state.State
import tracking.Tracker

/** What the sign-in module's container hands its screens; no screen reads it. */
class SignInDependencies(
    val authUseCase: SignInUseCase,
    val verificationUseCase: ProfileVerificationUseCase,
    val tracker: Tracker,
    val state: State<SealedOption>,
    val observeAnonymousTokenUseCase: ObserveAnonymousTokenUseCase,
    val resetPersistedAppDataUseCase: ResetPersistedAppDataUseCase,
)
