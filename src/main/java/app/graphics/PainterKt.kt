package app.graphics

/**
 * Creates a [BitmapPainter] for the given [image].
 */
fun toPainter(image: ImageBitmap): BitmapPainter = createBitmapPainter(image)
