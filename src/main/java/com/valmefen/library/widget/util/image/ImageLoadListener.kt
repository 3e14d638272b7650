package com.valmefen.library.widget.util.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition

/** Results of InterparkImageLoader loads, delivered on the main thread. */
interface InterparkImageDrawableLoadListener {
    fun onResourceReady(resource: Drawable?)
    fun onLoadFailed()
}

interface InterparkImageBitmapLoadListener {
    fun onResourceReady(resource: Bitmap?)
    fun onLoadFailed()
}

interface InterparkImageGifLoadListener {
    fun onResourceReady(resource: GifDrawable?)
    fun onLoadFailed()
}

/** Callbacks of the ImageView target used when a view-target listener is set. */
interface InterparkImageViewTargetListener {
    fun onLoadFailed(errorDrawable: Drawable?)
    fun onResourceCleared(placeholder: Drawable?)
    fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?)
}
