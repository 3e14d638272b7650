/*
 * Data binding adapters for generic View and ImageView properties: visibility from booleans or raw
 * visibility constants, selection, backgrounds from a resource name or id, image sources and a
 * shadow toggle. Null handling differs between them: the visible and invisible adapters keep the
 * current state on null or unknown values, android:visibility hides on null, shadow and selection
 * treat null as false, and android:background falls back to a transparent drawable.
 */
package com.valmefen.library.widget.binding

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.valmefen.library.widget.R
import com.valmefen.library.widget.shadow.ShadowConstraintLayout

@BindingAdapter("visible")
fun View?.setVisible(visible: Boolean?) {
    this ?: return
    this.visibility = when {
        // True shows the view and false uses GONE, so it also gives up its layout space.
        visible == null -> this.visibility
        visible -> View.VISIBLE
        else -> View.GONE
    }
}

@BindingAdapter("invisible")
fun View?.setInVisible(invisible: Boolean?) {
    this ?: return
    this.visibility = when {
        // The sense is inverted: true uses INVISIBLE, which keeps the layout space, and false
        // shows the view.
        invisible == null -> this.visibility
        invisible -> View.INVISIBLE
        else -> View.VISIBLE
    }
}

/**
 * In this Int overload only the three View visibility constants take effect; anything else, such
 * as 5 or null, keeps the current visibility.
 */
@BindingAdapter("visible")
fun View?.setVisible(visible: Int?) {
    this ?: return
    this.visibility = when (visible) {
        View.VISIBLE -> View.VISIBLE
        View.INVISIBLE -> View.INVISIBLE
        View.GONE -> View.GONE
        else -> this.visibility
    }
}

/**
 * The value is a visibility constant, not a flag, so View.GONE here removes the view despite the
 * attribute name.
 */
@BindingAdapter("invisible")
fun View?.setInVisible(invisible: Int?) {
    this ?: return
    this.visibility = when (invisible) {
        View.VISIBLE -> View.VISIBLE
        View.INVISIBLE -> View.INVISIBLE
        View.GONE -> View.GONE
        else -> this.visibility
    }
}

@BindingAdapter("android:visibility")
fun View?.setVisibility(isShow: Boolean?) {
    this ?: return
    // Null and false both give GONE.
    this.visibility = if (isShow == true) View.VISIBLE else View.GONE
}

@BindingAdapter("shadowShow")
fun ShadowConstraintLayout.setShowShadow(isShow: Boolean?) {
    setVisibilityShadow(isShow ?: false)
}

@BindingAdapter("background")
fun View.setBackground(resId: String?) {
    try {
        // Null input maps to 0, and getIdentifier also returns 0 for an unknown drawable name, so
        // in either case the background is left as it is.
        val id = resId?.let { resources.getIdentifier(it, "drawable", context.packageName) } ?: 0
        if (id > 0) {
            setBackgroundResource(id)
        }
    } catch (e: Exception) {
    }
}


@BindingAdapter("android:background")
fun View.setBackground(@DrawableRes background: Int? = R.drawable.interlib_transparent_white) {
    try {
        setBackground(
            ContextCompat.getDrawable(
                context,
                background ?: R.drawable.interlib_transparent_white
            )
        )
    } catch (e: Exception) {
    }
}

@BindingAdapter("isSelected")
fun View?.setSelected(isSelected: Boolean?) {
    this ?: return
    // Null clears the selected state.
    setSelected(isSelected ?: false)
}

@BindingAdapter("android:src")
fun ImageView?.setImageViewResource(resource: Int?) {
    if (resource == null) return
    this?.setImageResource(resource)
}

@BindingAdapter("srcCompat")
fun AppCompatImageView?.setImageViewVectorResource(resource: Int?){
    if (resource == null) return
    this?.setImageResource(resource)
}
