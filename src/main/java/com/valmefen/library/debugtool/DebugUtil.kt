/*
 * Shows a bottom-sheet dialog where a URL can be typed or picked from earlier entries, and passes
 * the chosen URL to the caller's moveTo callback. Earlier entries live in one comma-joined string
 * under the "testUrl" key of the PREF_NAME preferences. The Complete button appends the typed text
 * to that string, a tapped entry is passed on as is, and the remove button deletes the key and
 * empties the list. Both navigating paths close the dialog after calling moveTo.
 */
package com.valmefen.library.debugtool

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmefen.library.debugtool.R
import com.valmefen.library.debugtool.databinding.DebuglibDialogUrlInputBottomSheetBinding

/**
 * 디버깅을 위한 유틸
 */
internal object DebugUtil {
    /**
     * Name of the preferences file that every function here reads and writes.
     */
    const val PREF_NAME = "debugLibPref"

    /**
     * 웹뷰로 Input 해서 호출하는 Dialog 생성
     * @param moveTo 해당 url 을 웹뷰로 호출
     *
     */
    fun callWebViewByInputUrl(context: Context?, moveTo: (url: String) -> Unit) {
        if (context == null) return
        val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Falls back to an empty string when nothing has been stored yet, which skips the
        // cached-list section below.
        val testUrlCache : String = sharedPref?.getString("testUrl", "") ?: ""
        val bottomSheetDialog = BottomSheetDialog(context, R.style.DebugLibBottomSheetDialogTheme)
        val binding = DebuglibDialogUrlInputBottomSheetBinding.inflate(LayoutInflater.from(context))

        if (testUrlCache.isNotEmpty()) {
            binding.svCache.visibility = View.VISIBLE
            // The first saved entry is stored as ",a", so the split yields an empty item that is
            // skipped. The list is reversed, so ",a,b" shows b above a and the newest entry
            // appears first.
            testUrlCache.split(",").reversed().forEach { item ->
                if(item.isNotEmpty()) {
                    val textView = TextView(context).apply {
                        paintFlags = Paint.UNDERLINE_TEXT_FLAG
                        text = item
                        textSize = 15f
                        setTextColor(ContextCompat.getColor(context, R.color.debuglib_black))
                        setPadding(0, dpToPx(context, 10f).toInt(), 0,
                            dpToPx(context, 10f).toInt())
                        // Each link captures its own item, so a tap navigates to exactly that URL.
                        setOnClickListener { onUrlItemClick(moveTo, item,bottomSheetDialog, it) }
                    }
                    binding.llCacheList.addView(textView)
                }
            }
            // The remove button gets a listener only when there was a cache to show.
            binding.buttonRemoveCache.setOnClickListener { onRemoveCacheClick(context, "testUrl",binding, it) }
        }

        binding.buttonComplete.setOnClickListener {
            // The cache string passed here is the value stored at the time of the click.
            onCompleteClick(binding, context, "testUrl", sharedPref?.getString("testUrl", "") ?: "", moveTo, bottomSheetDialog, it)
        }
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    fun onCompleteClick(binding: DebuglibDialogUrlInputBottomSheetBinding, 
                        context: Context, 
                        cacheName: String, 
                        testUrlCache: String,
                        moveTo: (url: String) -> Unit,
        bottomSheetDialog: BottomSheetDialog, it: View?) {
        val input = binding.input.text.toString()
        // Empty input is not stored, but moveTo is still called with it below. A URL entered twice
        // is stored, and listed, twice.
        if (input.isNotEmpty()) {
            val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.edit()
            // Appends with a leading comma, e.g. "" then "x" gives ",x", then "y" gives ",x,y".
            editor?.putString(cacheName, "$testUrlCache,$input")?.apply()
        }
        moveTo(input)
        bottomSheetDialog.dismiss()
    }

    fun onRemoveCacheClick(context: Context, 
                                    cacheName: String, 
                                    binding: DebuglibDialogUrlInputBottomSheetBinding, 
                                    it: View?) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.edit()?.remove(cacheName)?.apply()
        // Clears the views already on screen, since removing the key does not update the open
        // dialog.
        binding.llCacheList.apply { if(childCount > 0) removeAllViews() }
        binding.svCache.visibility = View.GONE
    }

    fun onUrlItemClick(moveTo: (url: String) -> Unit,
                                item: String, 
                                bottomSheetDialog: BottomSheetDialog, 
                                it: View?) {
        moveTo(item)
        bottomSheetDialog.dismiss()
    }

    /**
     * Converts using the screen density, e.g. 10dp at density 2.0 gives 20px, which the caller
     * truncates with toInt.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources?.displayMetrics
        )
    }
}
