/* Coil's Size under the name the image transformation's copy imports (z5.i_2). */
package z5

typealias i_2 = coil.size.Size
