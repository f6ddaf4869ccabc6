package services

import androidx.fragment.app.Fragment

/**
 * The selected service's own content in the home's top panel. No file of the app describes a service's content,
 * so every service gets an empty panel.
 */
object ServiceFragments {
    fun create(): Fragment = Fragment()
}
