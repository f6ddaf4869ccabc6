package app.navigation

import android.content.Context
import app.navigation.Screen

/** The home screen's route, as the launcher asks for it. */
fun mainLink(): (String) -> Screen = main

/** Opens a screen by its route, built with the app's scheme; the DI containers bind one. */
typealias NavigationFunction = (Context, (String) -> Screen) -> Unit
