package com.bumptech.glide.load.resource.bitmap

/** Glide's CenterCrop under the name the app uses. */
typealias l_2 = CenterCrop
