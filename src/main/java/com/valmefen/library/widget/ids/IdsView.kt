package com.valmefen.library.widget.ids

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valmefen.library.widget.ids.util.IpsUtil
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.toSafetyInt

/*
 * Helpers for the server-driven design (IDS) views: sizes, backgrounds and icons described by
 * the design JSON.
 */

/** Side of the text an IDS icon goes on; [id] is the server value (compound drawable order). */
enum class IconDirection(val id: Int) {
    LEFT(0),
    TOP(1),
    RIGHT(2),
    BOTTOM(3)
}

/** Width/height pair: W = wrap_content, M = match_parent (width first). */
enum class ViewWH(val width: Int, val height: Int) {
    WW(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    WM(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT),
    MW(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    MM(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

/**
 * Server size text to a size: "wrap"/"wrap_content" → WRAP_CONTENT, "match"/"match_parent" →
 * MATCH_PARENT, a number → that many dp, anything else → 0.
 */
fun String?.widthHeight(): Int = when (this?.trim()?.lowercase()) {
    "wrap", "wrap_content" -> ViewGroup.LayoutParams.WRAP_CONTENT
    "match", "match_parent" -> ViewGroup.LayoutParams.MATCH_PARENT
    else -> this.toSafetyInt()
}

fun getWidthHeightParams(viewWH: ViewWH): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(viewWH.width, viewWH.height)

/** Params for wrap/match sizes; null when either side is a fixed or missing size. */
fun getWidthHeightParams(width: Int, height: Int): LinearLayout.LayoutParams? {
    val flexible = listOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    return if (width in flexible && height in flexible) LinearLayout.LayoutParams(width, height) else null
}

/** Gives [view] a fixed size of [widthDp] x [heightDp]. */
fun setViewWidthHeight(view: View, context: Context, widthDp: Int, heightDp: Int) {
    val params = view.layoutParams ?: LinearLayout.LayoutParams(0, 0)
    params.width = DeviceUtil.dpToPx(context, widthDp)
    params.height = DeviceUtil.dpToPx(context, heightDp)
    view.layoutParams = params
}

/** Background of [shape] (GradientDrawable shape), colour and border given as hex texts. */
fun setInpkDesignBackground(
    view: View,
    shape: Int,
    cornerRadius: Float,
    backgroundColor: String?,
    borderWidth: Int,
    borderColor: String?
) {
    view.background = GradientDrawable().apply {
        this.shape = shape
        this.cornerRadius = cornerRadius
        setColor(IpsUtil.convertColorHexToColorInt(backgroundColor))
        if (borderWidth > 0) setStroke(borderWidth, IpsUtil.convertColorHexToColorInt(borderColor))
    }
}

/** Drawable id for a resource name from the server; null when there is none. */
fun Context?.getDrawableResId(name: String?): Int? {
    if (this == null || name.isNullOrEmpty()) return null
    return resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }
}
