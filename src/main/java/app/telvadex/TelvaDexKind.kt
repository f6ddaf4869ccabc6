/*
 * Sealed type whose only shown case is the single Unspecified object.
 */
package app.telvadex

sealed class TelvaDexKind {
    object Unspecified : TelvaDexKind()
}
