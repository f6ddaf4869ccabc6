/*
 * Loads images into an ImageView with Glide, from a URL or a local file. Each loader builds a
 * request, adds a MultiTransformation of l_2 and RoundedCorners only when a radius is given, and
 * then targets the view. Loading from a file skips both the disk and memory caches.
 */
package app.ui.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.l_2
import java.io.File

/**
 * The placeholder drawable shows until the URL loads; a null radius leaves the image
 * untransformed.
 */
internal fun ImageView.loadPlaceholderImage(url: String, @DrawableRes placeholder: Int, roundedCornersRadius: Int?=null){
    val request = Glide.with(context)
        .load(url)
        .placeholder(placeholder)
    roundedCornersRadius?.let { request.transform(MultiTransformation(l_2(), RoundedCorners(it))) }
    request.into(this)
}
/**
 * Because both caches are bypassed, the same path is read again on each call, so new file content
 * shows up.
 */
internal fun ImageView.loadImageFile(file: File, roundedCornersRadius: Int?){
    val request = Glide.with(context)
        .load(file)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
    roundedCornersRadius?.let { request.transform(MultiTransformation(l_2(), RoundedCorners(it))) }
    request.into(this)
}
internal fun ImageView.loadRoundedImage(url: String, roundedCornersRadius: Int?=null){
    val request = Glide.with(context)
        .load(url)
    roundedCornersRadius?.let { request.transform(MultiTransformation(l_2(), RoundedCorners(it))) }
    request.into(this)
}
