package app.checkout

/** The checkout's router as the core module binds it; nothing asks the container for it. */
class CheckoutRouter
