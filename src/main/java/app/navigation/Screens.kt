package app.navigation

import app.navigation.Screen

/** The home screen's route, as the launcher asks for it. */
fun mainLink(): (String) -> Screen = main
