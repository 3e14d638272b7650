/*
 * Builds and starts Glide image loads from a mutable LoadParam description, for an ImageView, an
 * ImageViewTarget, or with no view at all. A LoadParam apply overload hands the parameters to
 * loadImageByGlide, optionally after a main-thread delay. loadImageByGlide turns scale type,
 * shape, effect and border settings into one RequestOptions. It then picks a source (bitmap, URI,
 * GIF, SVG URL, URL, resource, drawable, file or placeholder) and passes the builder to a loader.
 * Each loader posts its success or failure callbacks to the main looper. fallbackScaleType is
 * written at the start of each load and read later by applyErrorOptions, so one controller
 * instance carries state from call to call.
 */
package com.valmefen.library.widget.util.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.valmefen.library.widget.R
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.image.transform.InterparkBorderTransformation
import com.valmefen.library.widget.util.image.transform.InterparkOverlayTransformation
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.MaskTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Stateful loader: each call overwrites fallbackScaleType, so overlapping loads through one
 * instance see the scale type of whichever view was passed last.
 */
class InterparkImageLoadController {

    /**
     * Scale type of the target view, captured at the start of loadImageByGlide; it is used
     * whenever LoadParam gives no scale type for the image, the error drawable or the bare
     * placeholder.
     */
    private var fallbackScaleType: ImageView.ScaleType? = null

    /**
     * Float conversion through the display density, used for ring and border widths; for example 2
     * dp on a density of 3.0 gives 6.0 px.
     */
    private fun dpToPx(context: Context, dp: Float) : Float {
        val r = context.resources
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics)
    }

    /**
     * Mutable bag of load settings. Most fields are nullable, and null means "not set". The apply
     * overloads pass this object itself to the controller, so changing a field after apply can
     * still affect a delayed load or a later callback.
     */
    class LoadParam {
        var thumbnailResId: Int? = null
        /**
         * When true, the thumbnail request built from thumbnailResId or thumbnail also gets the
         * main request's options, such as crops and transforms; otherwise it loads without them.
         */
        var usedImageRequestOptionsForThumbnail = false
        /**
         * Corner radius in dp, converted through DeviceUtil.dpToPx; it is ignored for the
         * rounded-corner transform when isCircleCrop is true, but it is still passed to the border
         * transform.
         */
        var radiusDp: Int? = null
        var radiusType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL
        /**
         * True replaces rounded corners with CircleCrop; null and false are treated alike.
         */
        var isCircleCrop: Boolean? = null
        var isSquareRatio: Boolean? = null
        var colorFilter: Int? = null
        var blur: Int? = null
        var maskResId: Int? = null
        var borderAlignmentType: BorderAlignmentType = BorderAlignmentType.IN
        var borderResId: Int? = null
        /**
         * A width above 0 here or in ringWidthDp adds the border transform; null counts as 0.
         */
        var borderWidthDp: Float? = null
        var borderColor: Int? = null
        var ringWidthDp: Float? = null
        var ringColor: Int? = null
        var ringPaddingDp: Float? = null
        var ringMarginDp: Float? = null
        /**
         * Extra caller transforms appended after all built-in ones, so they run last on the
         * bitmap.
         */
        var transformationBitmapList: Array<Transformation<Bitmap>>? = null
        /**
         * Turns off both the options-level animation (dontAnimate) and, in loadDrawable, the
         * drawable transition; it takes precedence over isWithCrossFade.
         */
        var disableTransition = false
        var isWithCrossFade = false
        var withCrossFadeDuration = 0
        /**
         * One-shot flag: loadDrawable clears it before reloading, so a ratio mismatch causes at
         * most one extra load.
         */
        var isCheckReSize = false

        /**
         * On failure, the passed ImageView is set to GONE; it has no effect when only an
         * ImageViewTarget or a Context is used.
         */
        var isGoneViewIfError = false

        /**
         * Milliseconds to wait before loading; null and values of 0 or below mean load at once.
         * Only the ImageView and ImageViewTarget apply overloads honour it.
         */
        var loadDelay: Long? = 0L
        var isSkipMemoryCache = false
        var diskCacheStrategy: DiskCacheStrategy? = null
        var imageUrl: String? = null
        var priority: Priority? = null

        var imageResId: Int? = null
        var drawableLoadListener: InterparkImageDrawableLoadListener? = null
        var imageUri: Uri? = null
        var bitmapLoadListener: InterparkImageBitmapLoadListener? = null
        var imageBitmap: Bitmap? = null
        var gifLoadListener: InterparkImageGifLoadListener? = null
        var imageDrawable: Drawable? = null
        var viewTargetListener: InterparkImageViewTargetListener? = null
        var imageFile: File? = null
        var imageScaleType: ImageView.ScaleType? = null

        /**
         * GIF resource; when set (and isBitmap is false and imageUri is null), it wins over
         * imageUrl, imageResId and the other sources.
         */
        var gif: Int? = null
        /**
         * Makes a non-empty imageUrl load as an animated GIF; it is checked before the ".svg"
         * suffix test.
         */
        var isGif = false
        /**
         * Checked before every other source; the load then decodes a Bitmap from imageBitmap,
         * imageFile or imageUrl, in that order.
         */
        var isBitmap = false
        var bitmapWidth: Int? = null
        var bitmapHeight: Int? = null
        /**
         * A value above 0 wins over placeholder; 0 or null falls back to the placeholder drawable.
         */
        var placeholderResId: Int? = null
        var placeholder: Drawable? = null
        var placeholderScaleType: ImageView.ScaleType? = null
        /**
         * With no other source set, this loads the placeholder itself as the image, through the
         * full options and the drawable path.
         */
        var usedImageRequestOptionsForPlaceholder = false
        /**
         * A value above 0 is resolved to a drawable and wins over error.
         */
        var errorResId: Int? = null
        var errorUrl: String? = null
        var error: Drawable? = null
        var errorScaleType: ImageView.ScaleType? = null
        /**
         * When true, the error request reuses the main request's options; otherwise it gets only a
         * scale crop chosen from errorScaleType or the view.
         */
        var usedImageRequestOptionsForError = false
        /**
         * Used only when both width and height are above 0; for example 200 x 0 applies no
         * override.
         */
        var overrideWidth: Int? = null
        var overrideHeight: Int? = null
        /**
         * Set after the width and height override in loadImageByGlide, so when both are given this
         * one wins.
         */
        var isOverrideOriginalSize = false
        /**
         * A value above 0 asks Glide for a scaled thumbnail of the same source; for example 0.25
         * loads a quarter-size preview. It takes priority over thumbnailResId and thumbnail.
         */
        var thumbnailRatio: Float? = null
        var thumbnail: Drawable? = null

        /**
         * Entry point for a plain ImageView; with a delay, the view first shows a placeholder,
         * then the load runs from a main-looper post.
         */
        fun apply(imageView: ImageView, requestManager: RequestManager? = null, controller: InterparkImageLoadController) {
            // Shows placeholderResId, or a transparent resource, at once, so the view does not
            // keep its old image while waiting.
            if ((loadDelay ?: 0L) > 0L){
                controller.ready(imageView = imageView,  imageResId = placeholderResId ?: R.drawable.interlib_transparent_white, scaleType = placeholderScaleType)
                // The null check in the condition above makes loadDelay!! non-null here, unless
                // the field is changed on another thread in between.
                Handler(Looper.getMainLooper()).postDelayed({ controller.loadImageByGlide(imageView.context, imageView, null, requestManager, this) }, loadDelay!!)
            }else{
                controller.loadImageByGlide(imageView.context, imageView, null, requestManager, this)
            }
        }

        /**
         * Same as the ImageView overload, but the load targets ivTarget, and the placeholder and
         * context come from ivTarget.view.
         */
        fun apply(ivTarget: ImageViewTarget<*>, requestManager: RequestManager? = null, controller: InterparkImageLoadController) {
            if ((loadDelay ?: 0L) > 0L){
                controller.ready(imageView = ivTarget.view,  imageResId = placeholderResId ?: R.drawable.interlib_transparent_white, scaleType = placeholderScaleType)
                Handler(Looper.getMainLooper()).postDelayed({ controller.loadImageByGlide(ivTarget.view.context, null, ivTarget, requestManager, this) }, loadDelay!!)
            }else{
                controller.loadImageByGlide(ivTarget.view.context, null, ivTarget, requestManager, this)
            }
        }

        /**
         * View-less load: no delay is applied, and the loaders end in submit(), so the result
         * reaches only the listeners.
         */
        fun apply(context: Context, requestManager: RequestManager? = null, controller: InterparkImageLoadController) {
            controller.loadImageByGlide(context, null, null, requestManager, this)
        }

    }

    /**
     * Builds the options and starts the request. It is internal and reached through
     * LoadParam.apply. Any exception thrown while building is caught and printed, so no listener
     * hears about it.
     */
    @SuppressLint("CheckResult")
    internal fun loadImageByGlide(
        context: Context,
        imageView: ImageView?,
        ivTarget: ImageViewTarget<*>?,
        requestManager: RequestManager? = null,
        param: LoadParam
    ) {
        try {
            // Stored before any other step, because applyErrorOptions and the no-source branch
            // read it later in this same call.
            fallbackScaleType = imageView?.scaleType
                ?: ivTarget?.view?.scaleType

            val transformations = ArrayList<Transformation<Bitmap>>()
            // Picks at most one scale crop: the image scale type if it is CENTER_CROP,
            // CENTER_INSIDE or FIT_CENTER, else the same three from the view. Any other type, such
            // as FIT_XY, adds no crop.
            when (param.imageScaleType) {
                ImageView.ScaleType.CENTER_CROP -> transformations.add(CenterCrop())
                ImageView.ScaleType.CENTER_INSIDE -> transformations.add(CenterInside())
                ImageView.ScaleType.FIT_CENTER -> transformations.add(FitCenter())
                else -> when (fallbackScaleType) {
                    ImageView.ScaleType.CENTER_CROP -> transformations.add(CenterCrop())
                    ImageView.ScaleType.CENTER_INSIDE -> transformations.add(CenterInside())
                    ImageView.ScaleType.FIT_CENTER -> transformations.add(FitCenter())
                    else -> {}
                }
            }
            // Counts only shape, effect, border and custom transforms, not the scale crop.
            // loadSvgUrl uses transformCount > 0 to choose between decoding first and loading
            // straight into the view. For example, circle crop plus blur gives transformCount = 2.
            var transformCount = 0
            if (param.isCircleCrop == true) {
                transformCount += 1
                transformations.add(CircleCrop())
            } else {
                // A null radius becomes 0 dp, so no rounded-corner transform is added unless the
                // converted radius is above 0.
                val radiusPx = DeviceUtil.dpToPx(context, param.radiusDp ?: 0)
                if (radiusPx > 0) {
                    transformCount += 1
                    transformations.add(
                        RoundedCornersTransformation(
                            radiusPx,
                            0,
                            param.radiusType
                        )
                    )
                }
            }
            param.blur?.let {
                transformCount += 1
                transformations.add(BlurTransformation(it))
            }
            param.colorFilter?.let {
                transformCount += 1
                transformations.add(ColorFilterTransformation(it))
            }
            param.borderResId?.let {
                transformCount += 1
                transformations.add(InterparkOverlayTransformation(it))
            }
            param.maskResId?.let {
                transformCount += 1
                transformations.add(MaskTransformation(it))
            }

            // A null ring or border width counts as 0. The border transform receives the view id,
            // or the context's hash code when there is no ImageView, along with all ring, border,
            // circle and radius settings converted to pixels.
            if ((param.ringWidthDp ?: 0f) > 0f || (param.borderWidthDp ?: 0f) > 0f) {
                // A new FitCenter is used as the lookup key, so this finds the earlier entry only
                // through FitCenter's own equality.
                if (transformations.contains(FitCenter())) {
                    transformations.remove(FitCenter())
                }
                transformCount += 1
                transformations.add(
                    InterparkBorderTransformation(imageView?.id ?: context.hashCode())
                        .setRingWidth(dpToPx(context, param.ringWidthDp ?: 0f))
                        .setRingColor(param.ringColor)
                        .setRingMargin(dpToPx(context, param.ringMarginDp ?: 0f))
                        .setRingPadding(dpToPx(context, param.ringPaddingDp ?: 0f))
                        .setBorderWidth(dpToPx(context, param.borderWidthDp ?: 0f))
                        .setBorderColor(param.borderColor)
                        .isCircle(param.isCircleCrop)
                        .isSquareRatio(param.isSquareRatio)
                        .isInlineBorder(param.borderAlignmentType)
                        .radius(
                            DeviceUtil.dpToPx(context, param.radiusDp ?: 0),
                            param.radiusType
                        )
                )
            }

            // The whole caller list counts as one toward transformCount, whatever its size.
            param.transformationBitmapList?.let {
                transformCount += 1
                transformations.addAll(it)
            }

            // Holds only the transforms; it is merged into the combined options below and also
            // passed on to the loaders, for thumbnails and error requests that opt into the main
            // options.
            val requestOptions = RequestOptions()
            if (transformations.size > 0) {
                requestOptions.transform(*transformations.toTypedArray())
            }

            // Resolved here once; the same drawable is used as the Glide placeholder and, in the
            // last branch, set straight on the view.
            val placeholder: Drawable? =
                if ((param.placeholderResId ?: 0) > 0) ContextCompat.getDrawable(context, param.placeholderResId!!) else param.placeholder
            val error: Drawable? =
                if ((param.errorResId ?: 0) > 0) ContextCompat.getDrawable(context, param.errorResId!!) else param.error

            // Combined options for the main request; inside this block, this is the new
            // RequestOptions, and the builders below get it through apply(this).
            RequestOptions().apply {
                if (placeholder != null) {
                    placeholder(placeholder)
                }

                if (error != null) {
                    error(error)
                }

                if (param.isSkipMemoryCache)
                    skipMemoryCache(true)

                if (param.diskCacheStrategy != null) {
                    diskCacheStrategy(param.diskCacheStrategy!!)
                }

                // Both sides must be above 0; for example 300 x 200 calls override(300, 200),
                // while 300 x null is skipped.
                if (param.overrideWidth != null && param.overrideWidth!! > 0 && (param.overrideHeight
                        ?: 0) > 0
                ) {
                    override(param.overrideWidth!!, param.overrideHeight!!)
                }

                // Called after the width and height override, so it replaces any size set there.
                if (param.isOverrideOriginalSize) {
                    override(Target.SIZE_ORIGINAL)
                }

                if (param.priority != null) {
                    priority(param.priority!!)
                }

                if (param.disableTransition) {
                    dontAnimate()
                }

                // Merges the transform-only options last, adding the scale crop and the effect
                // chain to the placeholder, cache and size settings.
                apply(requestOptions)

                // check type
                val glide = requestManager ?: Glide.with(context)
                // Bitmap requests skip the thumbnail, error-request and transition handling that
                // the drawable loaders add, and ivTarget is used only if it is a
                // BitmapImageViewTarget.
                if (param.isBitmap) {
                    val builder = when {
                        param.imageBitmap != null -> glide.asBitmap().load(param.imageBitmap).apply(this)
                        param.imageFile != null -> glide.asBitmap().load(param.imageFile).apply(this)
                        else -> glide.asBitmap().load(param.imageUrl).apply(this)
                    }
                    loadBitmap(imageView, ivTarget as? BitmapImageViewTarget, builder, param)
                } else if (param.imageUri != null) {
                    // A URI wins over every source except isBitmap, and ivTarget is kept only if
                    // it is a DrawableImageViewTarget.
                    val builder = glide.load(param.imageUri)
                        .apply(this)
                    loadUri(
                        imageView,
                        ivTarget as? DrawableImageViewTarget,
                        glide,
                        builder,
                        param,
                        requestOptions,
                        error
                    )
                } else {
                    // Source order in this branch: GIF resource, then a non-empty URL, then
                    // resource id, drawable, file, and finally the placeholder. An empty imageUrl
                    // therefore falls through to imageResId.
                    if (param.gif != null) {
                        loadGif(imageView, glide, param, this)
                    } else if (param.imageUrl != null && param.imageUrl!!.isNotEmpty()) {
                        if (param.isGif) {
                            loadGifUrl(imageView, glide, param, this)
                        } else if (param.imageUrl!!.endsWith(".svg")) {
                            // Chosen only by the ".svg" suffix, so a URL with a query string after
                            // the extension takes the plain drawable path.
                            loadSvgUrl(imageView, glide, param, this, transformCount > 0)
                        } else {
                            val builder = glide.load(param.imageUrl)
                                .apply(this)
                            loadDrawable(
                                imageView,
                                ivTarget as? DrawableImageViewTarget,
                                glide,
                                builder,
                                param,
                                requestOptions,
                                error
                            )
                        }
                    } else if (param.imageResId != null) {
                        val builder = glide.load(param.imageResId)
                            .apply(this)
                        loadDrawable(
                            imageView,
                            ivTarget as? DrawableImageViewTarget,
                            glide,
                            builder,
                            param,
                            requestOptions,
                            error
                        )
                    } else if (param.imageDrawable != null) {
                        val builder = glide.load(param.imageDrawable)
                            .apply(this)
                        loadDrawable(
                            imageView,
                            ivTarget as? DrawableImageViewTarget,
                            glide,
                            builder,
                            param,
                            requestOptions,
                            error
                        )
                    } else if (param.imageFile != null) {
                        val builder = glide.load(param.imageFile)
                            .apply(this)
                        loadDrawable(
                            imageView,
                            ivTarget as? DrawableImageViewTarget,
                            glide,
                            builder,
                            param,
                            requestOptions,
                            error
                        )
                    } else if (param.usedImageRequestOptionsForPlaceholder) {
                        // Prefers the resource id when it is set; the placeholder drawable also
                        // stays in the options, so it shows while this same image loads.
                        val builder = glide.load(param.placeholderResId ?: placeholder)
                            .apply(this)
                        loadDrawable(
                            imageView,
                            ivTarget as? DrawableImageViewTarget,
                            glide,
                            builder,
                            param,
                            requestOptions,
                            error
                        )
                    } else {
                        // No source at all: no request starts, and the placeholder (possibly null)
                        // is set directly with its own or the view's scale type.
                        imageView?.setImageDrawable(placeholder)
                        (param.placeholderScaleType ?: fallbackScaleType)?.let {
                            imageView?.scaleType = it
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures while building the request, such as a bad resource id, end here; the view
            // keeps what it had and no listener is called.
            e.printStackTrace()
        }
    }

    /**
     * Finishes a drawable request with thumbnail, error request, transition and listener, then
     * starts it into the view, the target or nowhere.
     */
    @SuppressLint("CheckResult")
    private fun loadDrawable(
        imageView: ImageView?, ivTarget: ImageViewTarget<Drawable>?,
        requestManager: RequestManager,
        requestBuilder: RequestBuilder<Drawable>,
        param: LoadParam,
        options: RequestOptions,
        error: Drawable?
    ) {
        // Both calls modify requestBuilder in place, so a reload through isCheckReSize adds them
        // to the same builder again.
        applyThumbnailOptions(requestBuilder, requestManager, param, options)
        applyErrorOptions(requestBuilder, requestManager, param, error, options)

        // Cross-fade is used only when transitions are not disabled; a duration of 300 gives
        // withCrossFade(300), and 0 or less uses Glide's default duration.
        if (param.disableTransition) {
            requestBuilder.transition(DrawableTransitionOptions().dontTransition())
        } else if (param.isWithCrossFade) {
            if (param.withCrossFadeDuration > 0) {
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade(param.withCrossFadeDuration))
            } else {
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade())
            }
        }

        // The listener wraps all caller callbacks; both methods return false, so Glide still puts
        // the resource or error drawable into the target.
        requestBuilder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Posting runs the caller code on the main thread whichever thread Glide calls
                // from, and hiding the view happens on that thread too.
                Handler(Looper.getMainLooper()).post {
                    if (param.isGoneViewIfError && imageView != null) {
                        imageView.visibility = View.GONE
                    }
                    param.drawableLoadListener?.onLoadFailed()
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    // reload once when the image ratio differs from the view ratio
                    if (imageView != null && param.isCheckReSize) {
                        // For example, a 400 x 300 image (about 1.33) in a 300 x 300 view (1.0)
                        // differs and triggers the reload. An unmeasured view with height 0 gives
                        // an infinite or NaN ratio, which never equals the image ratio.
                        if (resource.intrinsicWidth.toFloat() / resource.intrinsicHeight.toFloat()
                            != imageView.measuredWidth.toFloat() / imageView.measuredHeight.toFloat()
                        ) {
                            Glide.with(imageView.context).clear(imageView)
                            // Cleared before the recursive call, so the reload's own
                            // onResourceReady does not reload again.
                            param.isCheckReSize = false
                            loadDrawable(
                                imageView,
                                ivTarget,
                                requestManager,
                                requestBuilder,
                                param,
                                options,
                                error
                            )
                        }
                    }
                    // Runs whether or not a reload was started, so the listener may hear once for
                    // the first result and again for the reloaded one.
                    param.drawableLoadListener?.onResourceReady(resource)
                }
                return false
            }
        })

        // targetListener만 CustomViewTarget을 사용
        if (imageView != null && param.viewTargetListener != null) {
            requestBuilder.into(object : CustomViewTarget<ImageView, Drawable>(imageView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Handler(Looper.getMainLooper()).post {
                        param.viewTargetListener?.onLoadFailed(errorDrawable)
                    }
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    Handler(Looper.getMainLooper()).post {
                        param.viewTargetListener?.onResourceCleared(placeholder)
                    }
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    Handler(Looper.getMainLooper()).post {
                        param.viewTargetListener?.onResourceReady(resource, transition)
                    }
                }
            })
        }

        // An ImageView wins over ivTarget; with neither, submit() starts the load and only the
        // listeners see the result.
        if (imageView != null) {
            requestBuilder.into(imageView)
        } else if (ivTarget != null) {
            requestBuilder.into(ivTarget)
        } else {
            requestBuilder.submit()
        }
    }

    /**
     * Bitmap counterpart of loadDrawable without thumbnail, error or transition handling; success
     * and failure go to bitmapLoadListener on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun loadBitmap(
        imageView: ImageView?,
        ivTarget: ImageViewTarget<Bitmap>?,
        requestBuilder: RequestBuilder<Bitmap>,
        param: LoadParam
    ) {
        requestBuilder.listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    if (param.isGoneViewIfError && imageView != null) {
                        imageView.visibility = View.GONE
                    }
                    param.bitmapLoadListener?.onLoadFailed()
                }
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    param.bitmapLoadListener?.onResourceReady(resource)
                }
                return false
            }
        })

        // Same target choice as loadDrawable: ImageView first, then ivTarget, else submit.
        if (imageView != null) {
            requestBuilder.into(imageView)
        } else if (ivTarget != null) {
            requestBuilder.into(ivTarget)
        } else {
            requestBuilder.submit()
        }
    }

    /**
     * Loads param.gif as an animated GIF. Any ImageViewTarget is not used, so without an ImageView
     * the load is only submitted. Callbacks go to drawableLoadListener, not gifLoadListener.
     */
    @SuppressLint("CheckResult")
    private fun loadGif(
        imageView: ImageView?, requestManager: RequestManager,
        param: LoadParam,
        reqOptions: RequestOptions
    ) {
        // reqOptions is the combined options, so the scale crop and transforms also apply to the
        // GIF frames.
        val loadBuilder = requestManager.asGif().load(param.gif).apply(reqOptions)
        loadBuilder.listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    if (param.isGoneViewIfError && imageView != null) {
                        imageView.visibility = View.GONE
                    }
                    param.drawableLoadListener?.onLoadFailed()
                }
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable,
                model: Any,
                target: Target<GifDrawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    param.drawableLoadListener?.onResourceReady(resource)
                }
                return false
            }
        })

        if (imageView != null) {
            loadBuilder.into(imageView)
        } else {
            loadBuilder.submit()
        }
    }

    /**
     * Like loadGif, but the source is imageUrl and the callbacks go to gifLoadListener.
     */
    @SuppressLint("CheckResult")
    private fun loadGifUrl(
        imageView: ImageView?, requestManager: RequestManager,
        param: LoadParam,
        reqOptions: RequestOptions
    ) {
        val loadBuilder = requestManager.asGif().load(param.imageUrl).apply(reqOptions)
        loadBuilder.listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    if (param.isGoneViewIfError && imageView != null) {
                        imageView.visibility = View.GONE
                    }
                    param.gifLoadListener?.onLoadFailed()
                }
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable,
                model: Any,
                target: Target<GifDrawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    param.gifLoadListener?.onResourceReady(resource)
                }
                return false
            }
        })

        if (imageView != null) {
            loadBuilder.into(imageView)
        } else {
            loadBuilder.submit()
        }
    }

    /**
     * Loads the URL as a Bitmap. With transforms, it does so in two passes: first the plain
     * decode, then a second request that applies the options to the decoded bitmap and puts it
     * into the view.
     */
    @SuppressLint("CheckResult")
    private fun loadSvgUrl(
        imageView: ImageView?, requestManager: RequestManager,
        param: LoadParam,
        reqOptions: RequestOptions,
        hasTransform: Boolean
    ) {
        val loadBuilder = requestManager.`as`(Bitmap::class.java).load(param.imageUrl)
        // The first pass has no options and is only submitted, so nothing is shown until the
        // second pass finishes.
        if (hasTransform) {
            loadBuilder.listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    Handler(Looper.getMainLooper()).post {
                        if (param.isGoneViewIfError && imageView != null) {
                            imageView.visibility = View.GONE
                        }
                        param.bitmapLoadListener?.onLoadFailed()
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Handler(Looper.getMainLooper()).post {
                        // bitmapLoadListener hears about the raw decode here, and again from
                        // loadBitmap for the transformed result.
                        param.bitmapLoadListener?.onResourceReady(resource)
                        // The decoded bitmap becomes the model of a new request that carries the
                        // full options; loadBitmap then shows it in the view, or only submits it
                        // when there is no view.
                        val loadBuilder = requestManager.asBitmap().load(resource).apply(reqOptions)
                        loadBitmap(imageView, null, loadBuilder, param)
                    }
                    return false
                }
            }).submit()
        } else {
            // Without transforms, the options go on this request and it goes straight into the
            // view; without an ImageView it is only submitted.
            loadBuilder.listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    Handler(Looper.getMainLooper()).post {
                        if (param.isGoneViewIfError && imageView != null) {
                            imageView.visibility = View.GONE
                        }
                        param.bitmapLoadListener?.onLoadFailed()
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Handler(Looper.getMainLooper()).post {
                        param.bitmapLoadListener?.onResourceReady(resource)
                    }
                    return false
                }
            }).apply(reqOptions).let {
                if (imageView != null) it.into(imageView) else it.submit()
            }
        }
    }

    /**
     * Same steps as loadDrawable without the transition settings or the isCheckReSize reload.
     */
    @SuppressLint("CheckResult")
    private fun loadUri(
        imageView: ImageView?, ivTarget: ImageViewTarget<Drawable>?,
        requestManager: RequestManager,
        requestBuilder: RequestBuilder<Drawable>,
        param: LoadParam,
        options: RequestOptions,
        error: Drawable?
    ) {
        applyThumbnailOptions(requestBuilder, requestManager, param, options)
        applyErrorOptions(requestBuilder, requestManager, param, error, options)

        requestBuilder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    if (param.isGoneViewIfError && imageView != null) {
                        imageView.visibility = View.GONE
                    }
                    param.drawableLoadListener?.onLoadFailed()
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Handler(Looper.getMainLooper()).post {
                    param.drawableLoadListener?.onResourceReady(resource)
                }
                return false
            }
        })

        if (imageView != null) {
            requestBuilder.into(imageView)
        } else if (ivTarget != null) {
            requestBuilder.into(ivTarget)
        } else {
            requestBuilder.submit()
        }
    }

    /**
     * Adds an error request that draws the resolved error drawable through Glide, so it can get
     * crops too; with a null error drawable nothing is added.
     */
    @SuppressLint("CheckResult")
    private fun applyErrorOptions(
        requestBuilder: RequestBuilder<Drawable>,
        requestManager: RequestManager,
        param: LoadParam,
        error: Drawable?,
        option: RequestOptions
    ) {
        error ?: return

        // Reusing the main options applies every transform, such as circle crop or blur, to the
        // error drawable as well.
        if (param.usedImageRequestOptionsForError) {
            requestBuilder.error(requestManager.load(error).apply(option))
        } else {
            val requestOption =
                RequestOptions().apply {
                    // Same choice as the main scale crop: errorScaleType if it is one of the three
                    // handled types, else the view's scale type stored in fallbackScaleType, else
                    // no crop.
                    when (param.errorScaleType) {
                        ImageView.ScaleType.CENTER_CROP -> centerCrop()
                        ImageView.ScaleType.CENTER_INSIDE -> centerInside()
                        ImageView.ScaleType.FIT_CENTER -> fitCenter()
                        else -> {
                            when (fallbackScaleType) {
                                ImageView.ScaleType.CENTER_CROP -> centerCrop()
                                ImageView.ScaleType.CENTER_INSIDE -> centerInside()
                                ImageView.ScaleType.FIT_CENTER -> fitCenter()
                                else -> {}
                            }
                        }
                    }
                }
            requestBuilder.error(requestManager.load(error).apply(requestOption))
        }
    }

    /**
     * Picks one thumbnail source: ratio first, then resource id, then drawable. With none of them
     * set, no thumbnail is added.
     */
    @SuppressLint("CheckResult")
    private fun applyThumbnailOptions(
        requestBuilder: RequestBuilder<Drawable>,
        requestManager: RequestManager,
        param: LoadParam,
        option: RequestOptions
    ) {
        // A null ratio counts as 0, and 0 or less falls through to the other sources.
        if ((param.thumbnailRatio ?: 0f) > 0f) {
            requestBuilder.thumbnail(param.thumbnailRatio!!)
        } else if (param.thumbnailResId != null) {
            val thumbnailBuilder = requestManager.load(param.thumbnailResId)
            if (param.usedImageRequestOptionsForThumbnail) {
                thumbnailBuilder.apply(option)
            }
            requestBuilder.thumbnail(thumbnailBuilder)
        } else if (param.thumbnail != null) {
            val thumbnailBuilder = requestManager.load(param.thumbnail)
            if (param.usedImageRequestOptionsForThumbnail) {
                thumbnailBuilder.apply(option)
            }
            requestBuilder.thumbnail(thumbnailBuilder)
        }

    }

    /**
     * Shows a resource right away, without Glide; used for the delayed-load placeholder. A null
     * scale type leaves the view's scale type unchanged.
     */
    internal fun ready(imageView: ImageView?, imageResId: Int, scaleType: ImageView.ScaleType?) {
        imageView?.setImageResource(imageResId)
        scaleType?.let {
            imageView?.scaleType = it
        }
    }


}
