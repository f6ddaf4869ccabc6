package app.checkout

/** The checkout's router as the core module binds it (issue 16); nothing asks the container for it. */
class CheckoutRouter
