package signup.domain

/** Where a finished sign-up goes: on to the next step of the account, or to confirm the phone first. */
sealed class SignUpOutcome {
    object GoToNextStep : SignUpOutcome()
    object ShowConfirmation : SignUpOutcome()
}
