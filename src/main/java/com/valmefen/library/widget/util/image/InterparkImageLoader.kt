/*
 * Collects image-loading options through a fluent Builder and passes them on to a load controller,
 * and adds static helpers that call Glide directly. Each Builder setter writes into one shared
 * LoadParam object and returns the same Builder, so settings add up and a later call on the same
 * field overwrites an earlier one. A terminal call (submit or into) creates a new loader and
 * passes that loader's controller, the context or target, and the optional RequestManager to
 * LoadParam.apply. The companion helpers clear or trim Glide's caches and fetch a Bitmap, either
 * by blocking or through a callback posted to the main thread.
 */
package com.valmefen.library.widget.util.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ExecutionException

import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType

import timber.log.Timber

/**
 * The class-wide CheckResult suppression covers dropped return values, such as the Disposable that
 * subscribe returns in clearGlideMemory, which is never kept.
 */
@SuppressLint("CheckResult")
class InterparkImageLoader {

    @JvmField
    var controller: InterparkImageLoadController = InterparkImageLoadController()

    /**
     * The requestManager defaults to null and is forwarded unchanged to every terminal call. The
     * Builder keeps one LoadParam for its whole life, so using it again after submit or into sends
     * the same object with all earlier settings.
     */
    class Builder(private val requestManager: RequestManager? = null) {

        // This is the only state the Builder has, every setter below writes into it, and nothing
        // resets it between terminal calls.
        private val loadParam: InterparkImageLoadController.LoadParam =
            InterparkImageLoadController.LoadParam()

        // Besides storing the bitmap, this sets isBitmap, the same flag that isBimap sets. Like
        // every load method, it also overwrites imageScaleType, even with the null default, so
        // call scaleType after the load call and not before it.
        fun loadBitmap(bitmap: Bitmap?, scaleType: ImageView.ScaleType? = null): Builder {
            loadParam.isBitmap = true
            loadParam.imageBitmap = bitmap
            loadParam.imageScaleType = scaleType
            return this
        }

        fun loadDrawable(
            @DrawableRes resId: Int?,
            scaleType: ImageView.ScaleType? = null
        ): Builder {
            // Each source setter fills its own field and none clears another, so calling two of
            // them leaves both sources stored.
            loadParam.imageResId = resId
            loadParam.imageScaleType = scaleType
            return this
        }

        fun loadFile(file: File?, scaleType: ImageView.ScaleType? = null): Builder {
            loadParam.imageFile = file
            loadParam.imageScaleType = scaleType
            return this
        }

        fun loadGif(
            @DrawableRes @RawRes gif: Int?,
            scaleType: ImageView.ScaleType? = null
        ): Builder {
            // This stores the resource in gif only; the isGif flag is set separately, by isGifUrl.
            loadParam.gif = gif
            loadParam.imageScaleType = scaleType
            return this
        }

        fun loadUri(uri: Uri?, scaleType: ImageView.ScaleType? = null): Builder {
            loadParam.imageUri = uri
            loadParam.imageScaleType = scaleType
            return this
        }

        fun loadUrl(url: String?, scaleType: ImageView.ScaleType? = null): Builder {
            // Surrounding whitespace is trimmed, so "  banner.png " is stored as "banner.png", and
            // a null url stays null.
            loadParam.imageUrl = url?.trim()
            loadParam.imageScaleType = scaleType
            return this
        }

        fun loadDrawable(
            drawable: Drawable?,
            scaleType: ImageView.ScaleType? = null
        ): Builder {
            loadParam.imageDrawable = drawable
            loadParam.imageScaleType = scaleType
            return this
        }

        // This changes only the main image's scale type; the placeholder and error scale types
        // have their own fields, set by their own overloads.
        fun scaleType(scaleType: ImageView.ScaleType? = null): Builder {
            loadParam.imageScaleType = scaleType
            return this
        }

        /**
         * disk cache strategy
         *
         * @param diskCacheType DiskCacheType.ALL
         * @return Builder
         */
        fun diskCacheStrategy(diskCacheType: DiskCacheType): Builder {
            // Each listed DiskCacheType maps to the Glide strategy of the same name, and any other
            // value stores null.
            loadParam.diskCacheStrategy = when (diskCacheType) {
                DiskCacheType.NONE -> DiskCacheStrategy.NONE
                DiskCacheType.ALL -> DiskCacheStrategy.ALL
                DiskCacheType.DATA -> DiskCacheStrategy.DATA
                DiskCacheType.RESOURCE -> DiskCacheStrategy.RESOURCE
                DiskCacheType.AUTOMATIC -> DiskCacheStrategy.AUTOMATIC
                else -> null
            }
            return this
        }

        fun priority(priority: PriorityType): Builder {
            // The when covers all four PriorityType values one to one, so it needs no fallback
            // branch.
            loadParam.priority = when (priority) {
                PriorityType.IMMEDIATE -> Priority.IMMEDIATE
                PriorityType.HIGH -> Priority.HIGH
                PriorityType.NORMAL -> Priority.NORMAL
                PriorityType.LOW -> Priority.LOW
            }
            return this
        }

        fun skipMemoryCache(isSkip: Boolean): Builder {
            loadParam.isSkipMemoryCache = isSkip
            return this
        }

        /**
         * Thumbnail Image Options
         *
         * @param thumbnail Drawable
         * @return Builder
         */
        fun thumbnail(thumbnail: Drawable? = null): Builder {
            // The three thumbnail overloads write different fields (drawable, ratio, resource id),
            // so they can be combined and none replaces another.
            loadParam.thumbnail = thumbnail
            return this
        }

        /**
         * Thumbnail Image Options
         *
         * @param ratio float (0.0f ~ 1.0f)
         * @return Builder
         */
        fun thumbnail(ratio: Float): Builder {
            // The ratio is stored as given and is not clamped here; the documented range is 0.0 to
            // 1.0.
            loadParam.thumbnailRatio = ratio
            return this
        }

        /**
         * Thumbnail Image Options
         *
         * @param thumbnail Resource id
         * @return Builder
         */
        fun thumbnail(@DrawableRes thumbnail: Int? = null): Builder {
            loadParam.thumbnailResId = thumbnail
            return this
        }

        /**
         * Thumbnail Image Options
         */
        fun usedImageRequestOptionsForThumbnail(enable: Boolean): Builder {
            loadParam.usedImageRequestOptionsForThumbnail = enable
            return this
        }

        /**
         * Place Holder Image Options (대기 이미지 Drawable)
         *
         * @param placeholder Drawable
         * @return Builder
         */
        fun placeholder(placeholder: Drawable? = null): Builder {
            loadParam.placeholder = placeholder
            return this
        }

        /**
         * Place Holder Image Options (대기 이미지 Drawable Id)
         *
         * @param placeholder resId
         * @param scaleType ImageView.ScaleType
         * @return Builder
         */
        fun placeholder(
            @DrawableRes placeholder: Int? = null,
            scaleType: ImageView.ScaleType? = null
        ): Builder {
            // Unlike the Drawable overload, this one also records a scale type for the
            // placeholder, and leaving it out stores null.
            loadParam.placeholderResId = placeholder
            loadParam.placeholderScaleType = scaleType
            return this
        }

        fun usedImageRequestOptionsForPlaceholder(enable: Boolean): Builder {
            loadParam.usedImageRequestOptionsForPlaceholder = enable
            return this
        }

        /**
         * Fail Image Options (로드 실패시 ImageView.ScaleType과 Image Drawable)
         *
         * @param error Drawable
         * @return Builder
         */
        fun error(error: Drawable? = null): Builder {
            loadParam.error = error
            return this
        }

        /**
         * Fail Image Options (로드 실패시 ImageView.ScaleType과 Image Drawable)
         *
         * @param error   Resource id
         * @return Builder
         */
        fun error(
            @DrawableRes error: Int? = null,
            scaleType: ImageView.ScaleType? = null
        ): Builder {
            // Like the resource placeholder, this also stores a scale type for the error image;
            // the Drawable error overload leaves errorScaleType as it was.
            loadParam.errorResId = error
            loadParam.errorScaleType = scaleType
            return this
        }

        fun usedImageRequestOptionsForError(enable: Boolean): Builder {
            loadParam.usedImageRequestOptionsForError = enable
            return this
        }

        /**
         * Fail Image 로드 실패시 ImageView Gone 여부.
         *
         * @param isGone Boolean
         * @return Builder
         */
        fun isGoneViewIfError(isGone: Boolean): Builder {
            // This only sets a flag, and it is independent of the error image fields above.
            loadParam.isGoneViewIfError = isGone
            return this
        }

        /**
         * Image Option View Size
         *
         * @param width int
         * @param height int
         * @return Builder
         */
        fun overrideSize(width: Int, height: Int): Builder {
            // Width and height are stored as given, without validation. overrideOriginalSize uses
            // its own flag, so it does not clear these values.
            loadParam.overrideWidth = width
            loadParam.overrideHeight = height
            return this
        }

        /**
         * Image Option View Size 원본 사이즈.
         *
         * @return Builder
         */
        fun overrideOriginalSize(): Builder {
            loadParam.isOverrideOriginalSize = true
            return this
        }

        /**
         * setDelay
         */
        fun delay(delay: Long): Builder {
            // A later isCheckReSize call replaces this value with 15, so call delay after it to
            // keep a custom delay.
            loadParam.loadDelay = delay
            return this
        }

        /**
         * Image Option
         *
         * @param isDisable =: true 이면 Animation 이 안됨.
         * @return Builder
         */
        fun disableTransition(isDisable: Boolean): Builder {
            loadParam.disableTransition = isDisable
            return this
        }

        /**
         * Image Option > CrossFade
         *
         * @param isWith =: false 이면 Animation 이 안됨.
         * @return Builder
         */
        fun isWithCrossFade(isWith: Boolean): Builder {
            // This overload leaves any duration stored by the two-argument overload in place.
            loadParam.isWithCrossFade = isWith
            return this
        }

        /**
         * Image Option > CrossFade
         *
         * @param isWith =: false 이면 Animation 이 안됨.
         * @return Builder
         */
        fun isWithCrossFade(isWith: Boolean, duration: Int): Builder {
            loadParam.isWithCrossFade = isWith
            loadParam.withCrossFadeDuration = duration
            return this
        }

        /**
         * Image Option
         *
         * 로드 지연도 15ms 로 설정합니다.
         *
         * @return Builder
         */
        fun isCheckReSize(isCheck: Boolean): Builder {
            loadParam.isCheckReSize = isCheck
            // The delay becomes 15 ms whatever isCheck is, so even isCheckReSize(false) overwrites
            // a delay set earlier.
            loadParam.loadDelay = 15L
            return this
        }

        /**
         * Image Option
         *
         * @param isCircle =: 원형 Display Type
         * @return Builder
         */
        fun isCircleCrop(isCircle: Boolean): Builder {
            loadParam.isCircleCrop = isCircle
            return this
        }

        /**
         * Image Option
         *
         * Gif 타입
         *
         * @return Builder
         */
        fun isGifUrl(): Builder {
            // This is a flag only, separate from loadGif, which stores a resource without setting
            // this flag.
            loadParam.isGif = true
            return this
        }

        /**
         * Image Option
         *
         * Bitmap 타입
         *
         * @return Builder
         */
        fun isBimap(): Builder {
            // This sets the same isBitmap flag as loadBitmap but stores no bitmap.
            loadParam.isBitmap = true
            return this
        }

        /**
         * Border Option
         *
         * @param widthDp  dp 단위
         * @param colorInt ColorInt
         * @return Builder
         */
        fun inlineBorder(widthDp: Float, @ColorInt colorInt: Int, isSquareRatio: Boolean? = null): Builder {
            loadParam.borderAlignmentType = BorderAlignmentType.IN
            loadParam.borderWidthDp = widthDp
            loadParam.borderColor = colorInt
            // A null isSquareRatio is stored as true, and every border overload below uses the
            // same default.
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        /**
         * Border Option
         *
         * @param border =: border Drawable Resource Id
         * @return Builder
         */
        fun inlineBorder(@DrawableRes border: Int): Builder {
            loadParam.borderAlignmentType = BorderAlignmentType.IN
            // Only the alignment and the resource id change here, so a width and color stored by
            // an earlier border call stay in LoadParam.
            loadParam.borderResId = border
            return this
        }

        /**
         * border
         *
         * @param borderWidthDp  dp 단위
         * @param borderColor ColorInt
         * @param borderAlignmentType   BorderAlignmentType.IN, BorderAlignmentType.OUT
         * @return Builder
         */
        fun border(
            borderWidthDp: Float,
            @ColorInt borderColor: Int,
            borderAlignmentType: BorderAlignmentType?,
            isSquareRatio: Boolean? = null
        ): Builder {
            // A null alignment falls back to IN.
            loadParam.borderAlignmentType = borderAlignmentType ?: BorderAlignmentType.IN
            loadParam.borderWidthDp = borderWidthDp
            loadParam.borderColor = borderColor
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        /**
         * border
         *
         * @param borderWidthDp  dp 단위
         * @param borderColorResId ColorRes
         * @param borderAlignmentType   BorderAlignmentType.IN, BorderAlignmentType.OUT
         * @return Builder
         */
        fun border(
            context: Context?,
            borderWidthDp: Float,
            @ColorRes borderColorResId: Int,
            borderAlignmentType: BorderAlignmentType?,
            isSquareRatio: Boolean? = null,
        ): Builder {
            // Without a context the color resource can't be resolved, so the whole call is skipped
            // and no border field changes, not even the alignment.
            if (context == null) return this

            loadParam.borderAlignmentType = borderAlignmentType ?: BorderAlignmentType.IN
            loadParam.borderWidthDp = borderWidthDp
            // The color resource is turned into an ARGB int right away through
            // ContextCompat.getColor, which throws for an unknown id; nothing here catches that.
            loadParam.borderColor = ContextCompat.getColor(context, borderColorResId)
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        /**
         * Ring Option
         *
         * @param ringWidthDp     dp 단위
         * @param ringColorInt ColorInt
         * @param ringPaddingDp     dp 단위
         * @param ringMarginDp     dp 단위
         * @param borderWidthDp   dp 단위
         * @param borderColor   ColorInt
         * @return Builder
         */
        fun border(
            ringWidthDp: Float,
            @ColorInt ringColorInt: Int,
            ringPaddingDp: Float,
            ringMarginDp: Float,
            borderWidthDp: Float,
            @ColorInt borderColor: Int,
            borderAlignmentType: BorderAlignmentType?,
            isSquareRatio: Boolean? = null
        ): Builder {
            // This is the ColorInt form of the ring overload: the ring and border colors are
            // stored as given, with no context needed.
            loadParam.borderAlignmentType = borderAlignmentType ?: BorderAlignmentType.IN
            loadParam.ringWidthDp = ringWidthDp
            loadParam.ringColor = ringColorInt
            loadParam.ringPaddingDp = ringPaddingDp
            loadParam.ringMarginDp = ringMarginDp
            loadParam.borderWidthDp = borderWidthDp
            loadParam.borderColor = borderColor
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        /**
         * Ring Option
         *
         * @param ringWidthDp     dp 단위
         * @param ringColorResId ColorRes
         * @param ringPaddingDp     dp 단위
         * @param ringMarginDp     dp 단위
         * @param borderWidthDp   dp 단위
         * @param borderColorResId   ColorRes
         * @return Builder
         */
        fun border(
            context: Context?,
            ringWidthDp: Float,
            @ColorRes ringColorResId: Int,
            ringPaddingDp: Float,
            ringMarginDp: Float,
            borderWidthDp: Float,
            @ColorRes borderColorResId: Int,
            borderAlignmentType: BorderAlignmentType?,
            isSquareRatio: Boolean? = null,
        ): Builder {
            // As with the other context overloads, a null context leaves every ring and border
            // field untouched.
            if (context == null) return this

            loadParam.borderAlignmentType = borderAlignmentType ?: BorderAlignmentType.IN
            loadParam.ringWidthDp = ringWidthDp
            // The ring and border colors are both resolved now from their resource ids.
            loadParam.ringColor = ContextCompat.getColor(context, ringColorResId)
            loadParam.ringPaddingDp = ringPaddingDp
            loadParam.ringMarginDp = ringMarginDp
            loadParam.borderWidthDp = borderWidthDp
            loadParam.borderColor = ContextCompat.getColor(context, borderColorResId)
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        fun outlineBorder(
            context: Context?,
            ringWidthDp: Float,
            @ColorRes ringColorResId: Int,
            ringPaddingDp: Float,
            ringMarginDp: Float,
            borderWidthDp: Float,
            @ColorRes borderColorResId: Int,
            isSquareRatio: Boolean? = null
        ): Builder {
            if (context == null) return this

            // The alignment is fixed to OUT, unlike border, which takes it as an argument.
            loadParam.borderAlignmentType = BorderAlignmentType.OUT
            loadParam.ringWidthDp = ringWidthDp
            loadParam.ringColor = ContextCompat.getColor(context, ringColorResId)
            loadParam.ringPaddingDp = ringPaddingDp
            loadParam.ringMarginDp = ringMarginDp
            loadParam.borderWidthDp = borderWidthDp
            loadParam.borderColor = ContextCompat.getColor(context, borderColorResId)
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        fun outlineBorder(
            ringWidthDp: Float,
            @ColorInt ringColorInt: Int,
            ringPaddingDp: Float,
            ringMarginDp: Float,
            borderWidthDp: Float,
            @ColorInt borderColor: Int,
            isSquareRatio: Boolean? = null
        ): Builder {
            // This matches the context overload above but takes ready ARGB ints, so it never
            // returns early.
            loadParam.borderAlignmentType = BorderAlignmentType.OUT
            loadParam.ringWidthDp = ringWidthDp
            loadParam.ringColor = ringColorInt
            loadParam.ringPaddingDp = ringPaddingDp
            loadParam.ringMarginDp = ringMarginDp
            loadParam.borderWidthDp = borderWidthDp
            loadParam.borderColor = borderColor
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        fun inlineBorder(
            context: Context?,
            widthDp: Float,
            @ColorRes colorResId: Int,
            isSquareRatio: Boolean? = null,
        ): Builder {
            // This is the resource-color form of the first inlineBorder; a null context leaves the
            // border settings untouched.
            if (context == null) return this

            loadParam.borderAlignmentType = BorderAlignmentType.IN
            loadParam.borderWidthDp = widthDp
            loadParam.borderColor = ContextCompat.getColor(context, colorResId)
            loadParam.isSquareRatio = isSquareRatio ?: true

            return this
        }

        /**
         * @param colorResId ColorRes
         */
        fun colorFilter(context: Context?, @ColorRes colorResId: Int): Builder {
            if (context == null) return this

            // The color resource is resolved to an int now, and a later colorFilter call of any
            // overload replaces it.
            loadParam.colorFilter = ContextCompat.getColor(context, colorResId)

            return this
        }

        /**
         * @param colorAARRGGBB Hex 만 가능.. AARRGGBB  ex. #FFFF0000
         */
        fun colorFilter(colorAARRGGBB: String?): Builder {
            if (colorAARRGGBB.isNullOrEmpty()) return this
            // Only 9 characters with a leading # or 8 without one are accepted. "FFFF0000" becomes
            // "#FFFF0000", while "#FF0000" (7 characters) is ignored and the earlier filter stays.
            if (colorAARRGGBB.length == 9 && colorAARRGGBB.startsWith("#")
                || colorAARRGGBB.length == 8 && !colorAARRGGBB.startsWith("#")
            ) {
                // Color.parseColor throws IllegalArgumentException for a non-hex string such as
                // "#GGFF0000"; the stack trace is printed and colorFilter keeps its previous
                // value.
                try {
                    val colorHex = if (colorAARRGGBB.startsWith("#")) {
                        colorAARRGGBB
                    } else {
                        "#$colorAARRGGBB"
                    }
                    loadParam.colorFilter = Color.parseColor(colorHex)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return this
        }

        /**
         * @param colorRRGGBB Hex 만 가능.. RRGGBB  ex. FF0000
         * @param alpha 0.0 ~ 1.0
         */
        fun colorFilter(colorRRGGBB: String?, alpha: Float): Builder {
            if (colorRRGGBB.isNullOrEmpty()) return this
            // Exactly six characters are required, so "#FF0000", which has seven with its #, is
            // ignored.
            if (colorRRGGBB.length != 6) return this

            try {
                // The alpha is scaled to 0 to 255 and written as two hex digits in front of the
                // color. With alpha 0.5: 255 * 0.5 = 127.5, toInt gives 127, which is "7f", so
                // "FF0000" becomes "#7fFF0000". With alpha 0 the "0" is padded to "00".
                val color = "#" + Integer.toHexString((255 * alpha).toInt()).padStart(2, '0') + colorRRGGBB
                loadParam.colorFilter = Color.parseColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return this
        }

        /**
         * Radius Option
         *
         * @param dp   dp
         * @return Builder
         */
        fun radius(dp: Int): Builder {
            // This also resets the corner type to ALL, so a radiusType call takes effect only if
            // it comes after radius(dp).
            loadParam.radiusDp = dp
            loadParam.radiusType = CornerType.ALL

            return this
        }

        /**
         * Radius Option
         *
         * @param radiusType RadiusType
         * @return Builder
         */
        fun radiusType(radiusType: RadiusType): Builder {
            // Each RadiusType maps to the CornerType of the same name. The radius in dp is not
            // changed, so this only matters together with a radius call.
            loadParam.radiusType = when (radiusType) {
                RadiusType.ALL -> CornerType.ALL
                RadiusType.LEFT -> CornerType.LEFT
                RadiusType.TOP -> CornerType.TOP
                RadiusType.RIGHT -> CornerType.RIGHT
                RadiusType.BOTTOM -> CornerType.BOTTOM
                RadiusType.TOP_LEFT -> CornerType.TOP_LEFT
                RadiusType.TOP_RIGHT -> CornerType.TOP_RIGHT
                RadiusType.BOTTOM_LEFT -> CornerType.BOTTOM_LEFT
                RadiusType.BOTTOM_RIGHT -> CornerType.BOTTOM_RIGHT
            }

            return this
        }

        /**
         * Radius Option
         *
         * @param dp   dp
         * @param radiusType RadiusType
         * @return Builder
         */
        fun radius(dp: Int, radiusType: RadiusType): Builder {
            // Setting the radius and the corner type together avoids the order rule that
            // radius(dp) followed by radiusType has.
            loadParam.radiusDp = dp
            loadParam.radiusType = when (radiusType) {
                RadiusType.ALL -> CornerType.ALL
                RadiusType.LEFT -> CornerType.LEFT
                RadiusType.TOP -> CornerType.TOP
                RadiusType.RIGHT -> CornerType.RIGHT
                RadiusType.BOTTOM -> CornerType.BOTTOM
                RadiusType.TOP_LEFT -> CornerType.TOP_LEFT
                RadiusType.TOP_RIGHT -> CornerType.TOP_RIGHT
                RadiusType.BOTTOM_LEFT -> CornerType.BOTTOM_LEFT
                RadiusType.BOTTOM_RIGHT -> CornerType.BOTTOM_RIGHT
            }

            return this
        }

        /**
         * transformation
         *
         * @param transformationBitmapList Vararg Transformation
         * @return Builder
         */
        fun transformationBitmap(vararg transformationBitmapList: Transformation<Bitmap>): Builder {
            // The vararg is copied into a new array, and each call replaces the previous list
            // instead of adding to it; a call with no arguments stores an empty array.
            loadParam.transformationBitmapList = arrayOf(*transformationBitmapList)
            return this
        }

        /**
         * Blur Option
         *
         * @param blur int
         * @return Builder
         */
        fun blur(blur: Int): Builder {
            // The blur value is stored as given, without range checks.
            loadParam.blur = blur
            return this
        }

        /**
         * Mask Image Option
         *
         * @param resId Mask Image Resource
         * @return Builder
         */
        fun mask(@DrawableRes resId: Int): Builder {
            // The mask resource id is stored as given, separate from any radius or border
            // settings.
            loadParam.maskResId = resId
            return this
        }

        /**
         * Gif Option Load Listener
         *
         * @param listener InterparkImageGifLoadListener
         * @return Builder
         */
        fun setGifLoadListener(listener: InterparkImageGifLoadListener): Builder {
            loadParam.gifLoadListener = listener
            return this
        }

        /**
         * Bitmap Option Load Listener
         *
         * @param listener InterparkImageBitmapLoadListener
         * @return Builder
         */
        fun setBitmapLoadListener(listener: InterparkImageBitmapLoadListener): Builder {
            // The callback overload of submit installs its own bitmap listener, which replaces one
            // set here.
            loadParam.bitmapLoadListener = listener
            return this
        }

        /**
         * Drawable Option Load Listener
         *
         * @param listener InterparkImageDrawableLoadListener
         * @return Builder
         */
        fun setDrawableLoadListener(listener: InterparkImageDrawableLoadListener): Builder {
            loadParam.drawableLoadListener = listener
            return this
        }

        /**
         * ImageViewTarget Option Load Listener
         *
         * @param listener InterparkImageViewTargetListener
         * @return Builder
         */
        fun setViewTargetListener(listener: InterparkImageViewTargetListener): Builder {
            // This listener has its own field, independent of the gif, bitmap and drawable
            // listeners.
            loadParam.viewTargetListener = listener
            return this
        }

        /**
         * PublicApi (submit 상호작용 가능)
         *
         * 설계상 ImageView 를 설정하지 않습니다.
         *
         * @param context Context
         */
        fun submit(context: Context?) {
            // With a null context it returns without loading and without notifying any listener
            // set on the Builder.
            if (context == null) return
            // A new loader is created only to supply its controller; apply gets the context and no
            // view or target.
            InterparkImageLoader().apply {
                loadParam.apply(
                    context = context,
                    requestManager = requestManager,
                    controller =  this.controller
                )
            }
        }

        /**
         * PublicApi (submit 상호작용 가능)
         *
         * 설계상 ImageView 를 설정하지 않습니다.
         * width, height 는 사용하지 않습니다.
         *
         * @param context Context
         */
        fun submit(context: Context?, width: Int, height: Int) {
            // This passes exactly what submit(context) passes to apply.
            if (context == null) return
            InterparkImageLoader().apply {
                loadParam.apply(
                    context = context,
                    requestManager = requestManager,
                    controller =  this.controller
                )
            }
        }

        fun submit(
            context: Context?,
            width: Int,
            height: Int,
            bitmap: (resource: Bitmap?) -> Unit
        ) {
            // A null context still answers the callback, but at once on the caller's thread and
            // with null, while the paths below post to the main thread.
            if (context == null) {
                bitmap.invoke(null)
                return
            }
            // The sizes are stored as bitmapWidth and bitmapHeight. The listener assigned next
            // overwrites any listener from setBitmapLoadListener, so that listener is not called
            // for this load.
            loadParam.bitmapWidth = width
            loadParam.bitmapHeight = height

            // 결과는 메인 스레드에서 전달
            loadParam.bitmapLoadListener = object : InterparkImageBitmapLoadListener {
                override fun onResourceReady(resource: Bitmap?) {
                    // A new main-Looper Handler is made for each result. Posting puts the callback
                    // on the main thread, and a result that already arrived there is delivered on
                    // a later turn of the loop.
                    Handler(Looper.getMainLooper()).post {
                        bitmap.invoke(resource)
                    }
                }

                override fun onLoadFailed() {
                    Handler(Looper.getMainLooper()).post {
                        bitmap.invoke(null)
                    }
                }
            }

            // The loader and controller are created only after the listener is in place, so apply
            // sees the callback-based listener.
            InterparkImageLoader().apply {
                loadParam.apply(
                    context = context,
                    requestManager = requestManager,
                    controller =  this.controller
                )
            }
        }

        /**
         * PublicApi (ivTarget Drawable Target)
         *
         * @param ivTarget ivTarget Drawable Target
         */
        fun into(ivTarget: DrawableImageViewTarget) {
            // No null check is needed, because the target is non-null; the same LoadParam and the
            // possibly null requestManager are forwarded.
            InterparkImageLoader().apply {
                loadParam.apply(
                    ivTarget = ivTarget,
                    requestManager = requestManager,
                    controller =  this.controller
                )
            }
        }

        /**
         * PublicApi (ivTarget Bitmap Target)
         *
         * @param ivTarget ivTarget Bitmap Target
         */
        fun into(ivTarget: BitmapImageViewTarget) {
            // This is the same as the Drawable-target overload, except for the target type handed
            // to apply.
            InterparkImageLoader().apply {
                loadParam.apply(
                    ivTarget = ivTarget,
                    requestManager = requestManager,
                    controller =  this.controller
                )
            }
        }

        /**
         * PublicApi (imageview Target)
         *
         * @param imageView ImageView
         */
        fun into(imageView: ImageView) {
            // The ImageView itself is passed instead of a context; the Builder keeps no reference
            // to it after this call.
            InterparkImageLoader().apply {
                loadParam.apply(
                    imageView = imageView,
                    requestManager = requestManager,
                    controller =  this.controller
                )
            }
        }

    }

    companion object {

        /**
         * 사용 하지 않는 캐시 데이타 삭제
         * 디스크 캐시는 백그라운드에서 삭제.
         */
        @SuppressLint("CheckResult")
        fun clearGlideMemory(context: Context) {
            // Glide's clearMemory has to run on the main thread. A failure here only prints a
            // stack trace, and the disk clearing below still runs.
            try {
                Glide.get(context).clearMemory()
                Timber.d("Glide clearMemory 성공")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Executor에서 디스크캐시 삭제
            Observable.fromCallable {
                // Glide's clearDiskCache must not run on the main thread, so it runs in
                // fromCallable on the io scheduler. The callable returns false instead of
                // throwing, so the error consumer is reached only for failures outside this try.
                try {
                    Glide.get(context).clearDiskCache()
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isSuccess ->
                    Timber.d("Glide clearDiskCache 성공 :: $isSuccess")
                }, { throwable ->
                    throwable.printStackTrace()
                })
        }

        /**
         * glide attached clear
         */
        fun clearGlideTarget(imageView: ImageView) {
            // This goes through the RequestManager for the view's context, which cancels any
            // pending request for that view and releases what it holds.
            Glide.with(imageView.context).clear(imageView)
        }

        /**
         * glide memory trim level
         */
        fun trimGlideMemory(context: Context, level: GlideTrimMemoryLevel) {
            // The enum is turned into the int level that Glide's trimMemory takes.
            Glide.get(context).trimMemory(level.getLevel(level))
        }

        /**
         * get 은 내부적으로 submit 을 수행한다. 즉 blocking
         */
        @Throws(InterruptedException::class, ExecutionException::class)
        fun getBitmap(context: Context?, imageUrl: String?): Bitmap? {
            // Null is returned only for a null context; load failures come out of get as
            // ExecutionException instead.
            if (context == null) {
                return null
            }
            // submit().get() blocks the calling thread until Glide finishes, so this belongs on a
            // background thread. A null imageUrl is passed on to Glide as it is.
            return Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .submit()
                .get()
        }

        /**
         * 결과는 메인 스레드에서 bitmap 으로 전달된다. 실패시 null.
         */
        fun getBitmap(context: Context?, imageUrl: String, bitmap: (resource: Bitmap?) -> Unit) {
            // As in the Builder's callback submit, a null context answers with null at once on the
            // caller's thread.
            if (context == null) {
                bitmap.invoke(null)
                return
            }
            // submit() starts the request with a future target that is not kept, so results reach
            // the caller only through the listener.
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Posting to the main Looper delivers the null result on the main thread
                        // whatever thread Glide calls back on.
                        Handler(Looper.getMainLooper()).post {
                            bitmap.invoke(null)
                        }
                        // Returning false in both callbacks lets Glide go on with its normal
                        // target handling after the listener.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The decoded Bitmap is handed over through a main-thread post, the same
                        // way as the failure case.
                        Handler(Looper.getMainLooper()).post {
                            bitmap.invoke(resource)
                        }
                        return false
                    }
                })
                .submit()
        }
    }

}
