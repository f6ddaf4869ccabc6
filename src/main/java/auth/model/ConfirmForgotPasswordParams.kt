package auth.model

/** The confirmation of a forgotten password's reset: one class, forgottenpassword's. */
typealias ConfirmForgotPasswordParams = forgottenpassword.ForgottenPasswordConfirmation
