/*
 * Robolectric tests for the image loader's Builder, loading a local file, a PNG and an SVG from a
 * local HttpServer, and a missing path. Each test builds the request with the Builder and ends it
 * with submit or into, then polls the main looper until the result callback or the ImageView shows
 * the load has finished. The PNG bytes come from solid-color bitmaps, so the test can check a
 * pixel's exact color after circle crop or SVG decoding. Each server is stopped in finally.
 */
package com.valmefen.library.widget.util.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InterparkImageLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun png(color: Int, size: Int = 40): ByteArray {
        // The bitmap is a solid color square, size by size, which is then encoded as lossless PNG
        // bytes.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** Idles the main looper until [done] or 10 s. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails the test if the condition is still false when the 10 s are up.
        assertTrue("load finished", done())
    }

    private fun server(path: String, type: String, body: ByteArray): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Serves exactly one path, with the given Content-Type and a fixed-length body; the
            // caller must stop the server.
            createContext(path) { ex ->
                ex.responseHeaders.add("Content-Type", type)
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }

    @Test
    fun localFileWithCircleCropReachesBitmapCallback() {
        val file = File(context.cacheDir, "red.png").apply { writeBytes(png(Color.RED)) }
        var result: Bitmap? = null
        var called = false
        InterparkImageLoader.Builder().loadFile(file).isBimap().isCircleCrop(true).diskCacheStrategy(DiskCacheType.NONE)
            .submit(context, 40, 40) { result = it; called = true }
        await { called }
        val bitmap = result!!
        assertEquals(Color.RED, bitmap.getPixel(20, 20))
        // On a 40x40 circle the center (20, 20) keeps its red, while the corner pixel (0, 0) lies
        // outside the circle and must be fully transparent.
        assertEquals("circle crop clears the corners", 0, Color.alpha(bitmap.getPixel(0, 0)))
    }

    @Test
    fun urlFromLocalServerIntoImageViewAndFailureListener() {
        val http = server("/img.png", "image/png", png(Color.BLUE))
        try {
            val imageView = ImageView(context)
            var ready: Drawable? = null
            InterparkImageLoader.Builder()
                .loadUrl("http://127.0.0.1:${http.address.port}/img.png")
                .radius(4, RadiusType.LEFT)
                .overrideSize(40, 40)
                .skipMemoryCache(true)
                .setDrawableLoadListener(object : InterparkImageDrawableLoadListener {
                    override fun onResourceReady(resource: Drawable?) { ready = resource }
                    override fun onLoadFailed() {}
                }).into(imageView)
            await { ready != null }

            var failed = false
            InterparkImageLoader.Builder()
                .loadUrl("http://127.0.0.1:${http.address.port}/missing.png")
                .setDrawableLoadListener(object : InterparkImageDrawableLoadListener {
                    override fun onResourceReady(resource: Drawable?) {}
                    override fun onLoadFailed() { failed = true }
                }).submit(context)
            await { failed }
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun svgUrlFromLocalServerLoadsAsBitmapIntoImageView() {
        // A 20x10 SVG filled with pure green, so any decoded pixel should be Color.GREEN.
        val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="20" height="10"><rect width="20" height="10" fill="#00ff00"/></svg>"""
        val http = server("/logo.svg", "image/svg+xml", svg.toByteArray())
        try {
            val imageView = ImageView(context)
            InterparkImageLoader.Builder().loadUrl("http://127.0.0.1:${http.address.port}/logo.svg")
                .overrideSize(20, 10).diskCacheStrategy(DiskCacheType.NONE).into(imageView)
            await { imageView.drawable != null }
            // The cast fails unless the SVG was turned into a BitmapDrawable.
            val bitmap = (imageView.drawable as android.graphics.drawable.BitmapDrawable).bitmap
            assertEquals(Color.GREEN, bitmap.getPixel(1, 1))
        } finally {
            http.stop(0)
        }
    }
}
