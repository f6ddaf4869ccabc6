/* Compose's State under the name the font resolver's copy imports (g0.f2_2): value is its current value. */
package g0

typealias f2_2<T> = androidx.compose.runtime.State<T>
