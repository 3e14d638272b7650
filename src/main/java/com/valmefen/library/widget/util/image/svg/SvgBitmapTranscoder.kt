package com.valmefen.library.widget.util.image.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/** Draws the decoded SVG into a Bitmap, for the loads that ask Glide for a Bitmap (InterparkImageLoadController.loadSvgUrl). */
class SvgBitmapTranscoder : ResourceTranscoder<SVG, Bitmap> {
	override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Bitmap> {
		val picture = toTranscode.get().renderToPicture()
		val bitmap = Bitmap.createBitmap(maxOf(picture.width, 1), maxOf(picture.height, 1), Bitmap.Config.ARGB_8888)
		Canvas(bitmap).drawPicture(picture)
		return SimpleResource(bitmap)
	}
}
