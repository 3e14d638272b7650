/*
 * Lets Glide turn an SVG byte stream into an AndroidSVG document. decode parses the stream and,
 * when Glide gives a concrete target size, sets the document size to twice that size.
 */
package com.valmefen.library.widget.util.image.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.request.target.Target
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.InputStream

class SvgDecoder : ResourceDecoder<InputStream, SVG> {
	/**
	 * Accepts every stream without peeking, so input that is not SVG fails later in decode.
	 */
	override fun handles(source: InputStream, options: Options): Boolean {
		return true
	}
	
	override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG>? {
		return try {
			val svg = SVG.getFromInputStream(source)
			// Target.SIZE_ORIGINAL keeps the file's own size; otherwise a 100-pixel target width
			// becomes a documentWidth of 200.
			if (width != Target.SIZE_ORIGINAL) {
				svg.documentWidth = (width * 2).toFloat()
			}
			if (height != Target.SIZE_ORIGINAL) {
				svg.documentHeight = (height * 2).toFloat()
			}
			SimpleResource(svg)
		} catch (e: SVGParseException) {
			e.printStackTrace()
			null
		}
	}
}
