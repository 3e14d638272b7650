package com.valmefen.library.widget.popup.option

import android.graphics.drawable.Drawable

/**
 * Holds action-sheet settings that Builder.setActionSheet copies into AlertParam. menuGravity has
 * no default and must be passed. A null menuGravity or menuTextSize keeps AlertParam's values, and
 * a null containerWidth becomes 0.
 */
data class InterparkActionSheetOption(
    val isShowArrowIcon: Boolean? = false,
    val newBadgeIcon: Drawable? = null,
    val menuGravity: Int?,
    val menuTextSize: Int? = 15,
    val containerWidth: Int? = 0,
    val topMargin: Int? = 0,
    val rightMargin: Int? = 0,
    val containerLeftPadding: Int? = null,
    val containerTopPadding: Int? = null,
    val containerRightPadding: Int? = null,
    val containerBottomPadding: Int? = null,
    val menuVerticalPadding: Int? = null,
    val excludeBottomHeight: Int? = 0
)
