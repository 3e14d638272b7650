package com.valmefen.library.widget.util.image.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

/**
 * Registers the SVG decoder and transcoders with Glide, so the ".svg" urls of InterparkImageLoader
 * load. Declared in the manifest as a GlideModule (there is no generated AppGlideModule here).
 */
@Suppress("DEPRECATION")
class SvgGlideModule : GlideModule {
	override fun applyOptions(context: Context, builder: GlideBuilder) {}

	override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
		registry.append(InputStream::class.java, SVG::class.java, SvgDecoder())
			.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
			.register(SVG::class.java, Bitmap::class.java, SvgBitmapTranscoder())
	}
}
