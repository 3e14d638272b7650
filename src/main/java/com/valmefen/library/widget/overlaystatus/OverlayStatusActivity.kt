package com.valmefen.library.widget.overlaystatus

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the translucent screens that host an overlay status popup (theme
 * InterLib.AppTheme.OverlayStatus). EditTextBox places its keyboard toolbar differently there.
 */
open class OverlayStatusActivity : AppCompatActivity()
