package splash.navigation

/** Where the launcher goes when no screen of its own is given: sign-in, or home and finish. */
sealed class SplashNavigation {
    object LoginNavigation : SplashNavigation()
    object FinishNavigation : SplashNavigation()
}
