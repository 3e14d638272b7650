/*
 * Fetches images through the shared Universal Image Loader instance and shows a blurred copy in an
 * ImageView; it also supplies loader display options, a recursive directory delete, a
 * bitmap-to-JPEG writer and a decode sample-size calculation. Both blur methods follow one path:
 * pick a URL (the caller's, or one built from MobileTicket.MAIN_BLUR_NOIMAGE), load it
 * asynchronously, write the result with saveBitmapToFileCache to the fixed cache file
 * MobileTicket/temp, decode that file back, blur it with radius 6 and set it on the view. Both
 * blur paths write and read that same temp file. setBackgroundBlur hands over to
 * setInitBackgroundBlur when its load fails.
 */
package com.valmefen.mobile.ticket.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.valmefen.inpkconst.book.Book
import com.valmefen.inpkconst.book.BookUrl
import com.valmefen.inpkconst.chat.Chat
import com.valmefen.inpkconst.chat.ChatUrl
import com.valmefen.inpkconst.common.Common
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.inpass.InPass
import com.valmefen.inpkconst.inpass.InPassUrl
import com.valmefen.inpkconst.livecommerce.LiveCommerce
import com.valmefen.inpkconst.livecommerce.LiveCommerceUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.inpkconst.noticenter.NotiCenter
import com.valmefen.inpkconst.noticenter.NotiCenterUrl
import com.valmefen.inpkconst.openid.OpenId
import com.valmefen.inpkconst.openid.OpenIdUrl
import com.valmefen.inpkconst.shop.Shop
import com.valmefen.inpkconst.shop.ShopUrl
import com.valmefen.inpkconst.ticket.Ticket
import com.valmefen.inpkconst.ticket.TicketUrl
import com.valmefen.inpkconst.tour.Tour
import com.valmefen.inpkconst.tour.TourUrl
import com.valmefen.mobile.ticket.util.Util
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.math.roundToInt

object ImageUtil {
    /**
     * Returns at once; the blurred image is set later from the loader callback, and only if
     * imgView is non-null. A null or empty urlString selects the default URL built from
     * MobileTicket.MAIN_BLUR_NOIMAGE, the same one setInitBackgroundBlur loads. Any exception
     * while choosing the URL or starting the load is caught and ignored, and the view is left
     * unchanged.
     */
    @JvmStatic
    fun setBackgroundBlur(context: Context, imgView: ImageView?, urlString: String?) {
        try {
            var url: String? = ""
            if (urlString != null && urlString.isNotEmpty()) {
                url = urlString
            } else {
                // The constant is typed as Any so the when can dispatch on its runtime type. Each
                // branch joins scheme, host and path inside the URL scope matching that type
                // (TicketUrl, ShopUrl, and so on), then parses the string and passes it through
                // CommonUrl's makeUrl. A value of none of the listed types gives "" as the URL.
                val imgUrl: Any = MobileTicket.MAIN_BLUR_NOIMAGE
                url = when (imgUrl) {
                    is Ticket -> {
                        with(CommonUrl) { Uri.parse(
                                with(TicketUrl) { imgUrl.scheme() } + with(TicketUrl) { imgUrl.host() } + with(TicketUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is Shop -> {
                        with(CommonUrl) { Uri.parse(
                                with(ShopUrl) { imgUrl.scheme() } + with(ShopUrl) { imgUrl.host() } + with(ShopUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is Book -> {
                        with(CommonUrl) { Uri.parse(
                                with(BookUrl) { imgUrl.scheme() } + with(BookUrl) { imgUrl.host() } + with(BookUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is Tour -> {
                        with(CommonUrl) { Uri.parse(
                                with(TourUrl) { imgUrl.scheme() } + with(TourUrl) { imgUrl.host() } + with(TourUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is OpenId -> {
                        with(CommonUrl) { Uri.parse(
                                with(OpenIdUrl) { imgUrl.scheme() } + with(OpenIdUrl) { imgUrl.host() } + with(OpenIdUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is NotiCenter -> {
                        with(CommonUrl) { Uri.parse(
                                with(NotiCenterUrl) { imgUrl.scheme() } + with(NotiCenterUrl) { imgUrl.host() } + with(NotiCenterUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is LiveCommerce -> {
                        with(CommonUrl) { Uri.parse(
                                with(LiveCommerceUrl) { imgUrl.scheme() } + with(LiveCommerceUrl) { imgUrl.host() } + with(LiveCommerceUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is MobileTicket -> {
                        with(CommonUrl) { Uri.parse(
                                with(MobileTicketUrl) { imgUrl.scheme() } + with(MobileTicketUrl) { imgUrl.host() } + with(MobileTicketUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is InPass -> {
                        with(CommonUrl) { Uri.parse(
                                with(InPassUrl) { imgUrl.scheme() } + with(InPassUrl) { imgUrl.host() } + with(InPassUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is Chat -> {
                        with(CommonUrl) { Uri.parse(
                                with(ChatUrl) { imgUrl.scheme() } + with(ChatUrl) { imgUrl.host() } + with(ChatUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    is Common -> {
                        with(CommonUrl) { Uri.parse(
                                with(CommonUrl) { imgUrl.scheme() } + with(CommonUrl) { imgUrl.host() } + with(CommonUrl) { imgUrl.path() }
                            ).makeUrl() }
                    }
                    else -> {
                        ""
                    }
                }
            }

            // loadImage does not block; the listener keeps references to context and imgView until
            // the loader calls it back.
            ImageLoader.getInstance().loadImage(url, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    // src is decoded from the file as a separate bitmap, so recycling it below
                    // leaves loadedImage, the bitmap the loader handed in, untouched.
                    try {
                        //blured 처리를 위해 메모리에서 내려 놓았다 다시 읽어오는 방법
                        ImageUtil.saveBitmapToFileCache(
                            loadedImage,
                            context.cacheDir.absolutePath + "/MobileTicket/",
                            "temp"
                        )
                        // This path must equal the directory passed above plus "temp", because
                        // saveBitmapToFileCache joins strFilePath and filename with no separator.
                        // If loadedImage is null, the file is left empty, decodeFile returns null,
                        // src.recycle() throws, the catch below handles it and the view keeps its
                        // old image.
                        val src = BitmapFactory.decodeFile(context.cacheDir.absolutePath + "/MobileTicket/temp")
                        // The result dest is a new bitmap, which is why src can be recycled right
                        // after this call.
                        val dest = Blur.fastblur(context, src, 6)
                        src.recycle()
                        imgView?.setImageBitmap(dest)
                    } catch (e: Exception) {
                        // Failures here only print the stack trace; they do not reach
                        // onLoadingFailed, so no default image is loaded for them.
                        e.printStackTrace()
                    }

                }

                // Runs only when the loader reports a failure and starts a second load of the
                // default image. If that load also fails, nothing more happens, since
                // setInitBackgroundBlur's listener has no failure override.
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    super.onLoadingFailed(imageUri, view, failReason)
                    // 이미지 로드에 실패한 경우 기본 백그라운드 이미지를 불러와 처리
                    setInitBackgroundBlur(context, imgView)
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes depth-first: plain files are deleted, subdirectories recurse, and the directory
     * itself is removed last, because File.delete does not remove a non-empty directory. A null
     * path or a path naming a plain file does nothing. The boolean results of delete are ignored,
     * so a partial delete is not reported.
     */
    fun deleteDir(path: String?) {
        try {
            // This local path shadows the String parameter; from here on path is the File.
            val path = path?.let {
                File(it)
            }
            if (path != null) {
                if (path.isDirectory) {
                    // listFiles returns null when the directory cannot be listed; the directory
                    // delete at the end is still attempted.
                    val child: Array<File>? = path.listFiles()
                    if (null != child) {
                        for (i in child.indices) {
                            if (child[i].isDirectory) {
                                deleteDir(child[i].absolutePath)
                            } else {
                                child[i].delete()
                            }
                        }
                    }
                    path.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 이미지 Option
     *
     * @param context Context
     * @return DisplayImageOptions
     */
    fun fileImageOption(context: Context?): DisplayImageOptions {
        // Caches on disk and in memory, scales to exactly the target size and decodes as RGB_565,
        // which takes two bytes per pixel and has no alpha channel.
        return DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build()
    }

    /**
     * 이미지 Option, 라운드 이미지
     *
     * @param context Context
     * @return DisplayImageOptions
     */
    fun roundedRectangleImageOption(context: Context?): DisplayImageOptions {
        // Same caching and RGB_565 format as fileImageOption, but EXACTLY_STRETCHED may also
        // enlarge the image to fill the target, EXIF orientation is applied, and the corner radius
        // is whatever Util.getDP returns for 3 with this context.
        return DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheInMemory(true)
            .considerExifParams(true)
            .displayer(RoundedBitmapDisplayer(Util.getDP(context, 3f))) // 모서리를 3dp 라운드 처리
            .bitmapConfig(Bitmap.Config.RGB_565).build()
    }

    /**
     * 기본 백그라운드 이미지를 불러와 blur 처리 후 노출 시키는 메소드
     */
    fun setInitBackgroundBlur(context: Context, imgView: ImageView?) {
        // Uses the same URL selection as the fallback branch of setBackgroundBlur and the same
        // save, decode and blur steps. It has no failure handler and ignores every exception in
        // the callback, so on any failure the view keeps what it showed before.
        ImageLoader.getInstance().loadImage(
            when (val imgUrl: Any = MobileTicket.MAIN_BLUR_NOIMAGE) {
                is Ticket -> {
                    with(CommonUrl) { Uri.parse(
                            with(TicketUrl) { imgUrl.scheme() } + with(TicketUrl) { imgUrl.host() } + with(TicketUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is Shop -> {
                    with(CommonUrl) { Uri.parse(
                            with(ShopUrl) { imgUrl.scheme() } + with(ShopUrl) { imgUrl.host() } + with(ShopUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is Book -> {
                    with(CommonUrl) { Uri.parse(
                            with(BookUrl) { imgUrl.scheme() } + with(BookUrl) { imgUrl.host() } + with(BookUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is Tour -> {
                    with(CommonUrl) { Uri.parse(
                            with(TourUrl) { imgUrl.scheme() } + with(TourUrl) { imgUrl.host() } + with(TourUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is OpenId -> {
                    with(CommonUrl) { Uri.parse(
                            with(OpenIdUrl) { imgUrl.scheme() } + with(OpenIdUrl) { imgUrl.host() } + with(OpenIdUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is NotiCenter -> {
                    with(CommonUrl) { Uri.parse(
                            with(NotiCenterUrl) { imgUrl.scheme() } + with(NotiCenterUrl) { imgUrl.host() } + with(NotiCenterUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is LiveCommerce -> {
                    with(CommonUrl) { Uri.parse(
                            with(LiveCommerceUrl) { imgUrl.scheme() } + with(LiveCommerceUrl) { imgUrl.host() } + with(LiveCommerceUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is MobileTicket -> {
                    with(CommonUrl) { Uri.parse(
                            with(MobileTicketUrl) { imgUrl.scheme() } + with(MobileTicketUrl) { imgUrl.host() } + with(MobileTicketUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is InPass -> {
                    with(CommonUrl) { Uri.parse(
                            with(InPassUrl) { imgUrl.scheme() } + with(InPassUrl) { imgUrl.host() } + with(InPassUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is Chat -> {
                    with(CommonUrl) { Uri.parse(
                            with(ChatUrl) { imgUrl.scheme() } + with(ChatUrl) { imgUrl.host() } + with(ChatUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                is Common -> {
                    with(CommonUrl) { Uri.parse(
                            with(CommonUrl) { imgUrl.scheme() } + with(CommonUrl) { imgUrl.host() } + with(CommonUrl) { imgUrl.path() }
                        ).makeUrl() }
                }
                else -> {
                    ""
                }
            }, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    try {
                        //blured 처리를 위해 메모리에서 내려 놓았다 다시 읽어오는 방법
                        saveBitmapToFileCache(
                            loadedImage,
                            context.cacheDir.absolutePath + "/MobileTicket/",
                            "temp"
                        )
                        // Reads the same temp file that setBackgroundBlur writes; a null
                        // loadedImage leaves it empty, src is null and the recycle call throws
                        // into the empty catch.
                        val src = BitmapFactory.decodeFile(context.cacheDir.absolutePath + "/MobileTicket/temp")
                        val dest = Blur.fastblur(context, src, 6)
                        src.recycle()
                        imgView?.setImageBitmap(dest)

                    } catch (e: Exception) {

                    }
                }
            }
        )
    }

    /**
     * Creates the directories of strFilePath when missing, then writes the bitmap as JPEG at
     * quality 100 to strFilePath + filename. strFilePath must end with "/", as the callers'
     * ".../MobileTicket/" does. A null filename appends the text "null". The File is returned even
     * when writing failed, so its return value does not show success.
     */
    @JvmStatic
    fun saveBitmapToFileCache(bitmap: Bitmap?, strFilePath: String, filename: String?): File {
        val fileCacheItem = File(strFilePath)
        if (!fileCacheItem.exists()) {
            // The result of mkdirs is not checked; if the directory still does not exist,
            // createNewFile below throws and the catch prints it.
            fileCacheItem.mkdirs()
        }

        val file = File(strFilePath + filename)
        var out: OutputStream? = null

        try {
            // createNewFile does nothing when the file exists, but opening the FileOutputStream
            // truncates it, so an earlier temp image is replaced. With a null bitmap nothing is
            // compressed and the file ends up empty.
            file.createNewFile()
            out = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream even when compress throws; a failed close is
            // only printed.
            try {
                if (out != null) {
                    out.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return file
    }


    /** 이미지뷰에 출력해야할 이미지의 실제 가로 세로 크기가 비트맵 생성시 설정한 크기와 차이가 크면 작은 비율로 비트맵을 만들기 위한 연산메소드  */
    fun calculateInSampleSize(options: BitmapFactory.Options?, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options?.outHeight
        val width = options?.outWidth
        // Stays 1 when options is null or the raw size is within the request on both sides.
        var inSampleSize = 1

        // Example: raw 3000x2000 with a request of 500x500 gives heightRatio 6 and widthRatio 4;
        // the smaller one, 4, is used, so the decoded 750x500 keeps both sides at least as large
        // as requested.
        if (height != null && width != null && (height > reqHeight || width > reqWidth)) {

            // Calculate ratios of height and width to requested height and
            // width
            val heightRatio = (height.toFloat() / reqHeight.toFloat()).roundToInt()
            // roundToInt rounds half up, so a raw side 1.4 times the request gives a ratio of 1
            // and no reduction. A requested side of 0 gives an infinite ratio, which roundToInt
            // turns into Int.MAX_VALUE.
            val widthRatio = (width.toFloat() / reqWidth.toFloat()).roundToInt()

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        // BitmapFactory rounds a non-power-of-two inSampleSize down to the nearest power of two,
        // so a result of 3 decodes as 2.
        return inSampleSize
    }
}
