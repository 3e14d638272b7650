/*
 * A Glide bitmap transformation that copies the loaded bitmap into a pooled ARGB_8888 bitmap and
 * draws a drawable resource on top of it at full size. Equality, hash and disk cache key all come
 * from overlayId, so Glide reuses cached results only for the same overlay.
 */
package com.valmefen.library.widget.util.image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import jp.wasabeef.glide.transformations.BitmapTransformation
import androidx.core.content.ContextCompat
import java.security.MessageDigest

class InterparkOverlayTransformation(
	
	val overlayId: Int

) : BitmapTransformation() {
	
	private val paint = Paint()
	
	override fun equals(other: Any?): Boolean {
		// Must agree with hashCode and updateDiskCacheKey, which also depend only on overlayId.
		return other is InterparkOverlayTransformation && other.overlayId == overlayId
	}
	
	override fun hashCode(): Int {
		return prefixKey.hashCode() + overlayId * 10
	}
	
	override fun updateDiskCacheKey(messageDigest: MessageDigest) {
		// For overlayId 7 the key is the prefix followed by "7". Raising version changes the
		// prefix, so entries cached earlier are no longer matched.
		val msg = prefixKey + overlayId
		messageDigest.update(msg.toByteArray(Key.CHARSET))
	}
	
	override fun transform(
		context: Context, pool: BitmapPool,
		toTransform: Bitmap, outWidth: Int, outHeight: Int
	): Bitmap {
		val w = toTransform.width
		val h = toTransform.height
		// Uses the source's own size and ignores outWidth and outHeight, so this transformation
		// never scales.
		val bitmap = pool[w, h, Bitmap.Config.ARGB_8888]
		
		val canvas = Canvas(bitmap)
		canvas.drawBitmap(toTransform, 0f, 0f, paint)
		// The !! throws if overlayId does not resolve to a drawable.
		val mask = ContextCompat.getDrawable(context.applicationContext, overlayId)!!
		// Stretches the overlay over the whole bitmap, whatever the drawable's own size.
		mask.setBounds(0, 0, w, h)
		mask.draw(canvas)
		return bitmap
	}
	
	override fun toString(): String {
		return "InterparkOverlayTransformation(overlayId=$overlayId)"
	}
	
	companion object {
		private const val version = 1
		private val prefixKey = "com.valmefen.library.widget.util.image.transform.InterparkOverlayTransformation.$version"
	}
}
