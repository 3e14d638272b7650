package com.valmefen.library.widget.util.image

import android.content.ComponentCallbacks2

/** Corners rounded by InterparkImageLoader.Builder.radius (mapped to glide-transformations' CornerType). */
enum class RadiusType {
    ALL, LEFT, TOP, RIGHT, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}

/** Glide disk cache strategy. */
enum class DiskCacheType {
    NONE, ALL, DATA, RESOURCE, AUTOMATIC
}

/** Glide request priority. */
enum class PriorityType {
    IMMEDIATE, HIGH, NORMAL, LOW
}

/** Where the border is drawn relative to the image edge. */
enum class BorderAlignmentType {
    IN, MIDDLE, OUT
}

/** Memory trim levels passed on to Glide.trimMemory. */
enum class GlideTrimMemoryLevel(val level: Int) {
    COMPLETE(ComponentCallbacks2.TRIM_MEMORY_COMPLETE),
    MODERATE(ComponentCallbacks2.TRIM_MEMORY_MODERATE),
    BACKGROUND(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND),
    UI_HIDDEN(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN),
    RUNNING_CRITICAL(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL),
    RUNNING_LOW(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW),
    RUNNING_MODERATE(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);

    fun getLevel(level: GlideTrimMemoryLevel): Int = level.level
}
