/*
 * Declares a suspending bitmap transformation together with a string key.
 */
package image.transform

import android.graphics.Bitmap

import z5.i_2

interface ImageTransformation {
    suspend fun transform(input: Bitmap, size: i_2): Bitmap
    fun getKey(): String
}
