/*
 * Abstract class with a private constructor, so it cannot be instantiated or subclassed outside
 * its body.
 */
package app.sharing

abstract class SharingOsUtils private constructor()
