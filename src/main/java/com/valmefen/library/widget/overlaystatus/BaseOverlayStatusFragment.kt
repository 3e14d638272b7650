/*
 * Base fragment that shows subclass content inside a themed overlay popup, with a header area and
 * a body area. onCreate saves the activity window's flags and system UI visibility, which
 * applyStatusBarStyle later writes back before setting the status bar color. A subclass supplies
 * its body through setBodyView before onCreateView runs; onCreateView then inflates the popup
 * layout, inserts that body and wires the header close button. Callers can receive open and close
 * events, override the close action, and get a one-shot report of the header and body heights
 * after layout.
 */
package com.valmefen.library.widget.overlaystatus

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerFragment
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.header.BasePopUpHeaderView
import com.valmefen.library.widget.util.extension.hideKeyboard

abstract class BaseOverlayStatusFragment : SystemCheckerFragment() {
  private var rootView: View? = null
  
  private var containerLayout: LinearLayout? = null
  
  private var bodyView: View? = null
  
  private var bodyLayout: LinearLayout? = null
  
  /**
   * Read by onCreateView to choose the body background, and rewritten by both background setters.
   */
  open var isHideBackgroundGradient: Boolean = false
  
  private var popupHeaderLayout: LinearLayout? = null
  
  private var popUpHeader: BasePopUpHeaderView? = null
  
  private var popupBodyLayout: LinearLayout? = null
  
  open val isSecure: Boolean = false
  
  /**
   * Window flags saved in onCreate, or 0 when there was no activity then.
   */
  private var windowFlags: Int = 0
  
  private var systemUiVisibility:Int = 0
  
  @ColorRes
  open var statusBarColor = R.color.interlib_transparent
  
  @ColorRes
  open var backgroundColorId = R.color.interlib_white
  
  private var overlayStatusListener: OverlayStatusFragmentListener? = null
  
  private var closeButtonListener: OnClickCloseButtonListener? = null
  
  private var globalLayoutListener: OnGlobalLayoutListener? = null
  
  /**
   * Does nothing until onCreateView has found popupBodyLayout. Every call adds its own observer,
   * so onCreateView and each addCustomHeader both produce a height report after the next layout
   * pass.
   */
  private fun registerPopupLayoutListener() {
    val layout = popupBodyLayout ?: return
      layout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // A height is null when its view was not found in the layout.
          globalLayoutListener?.onGlobalLayout(
            popUpHeader?.measuredHeight,
            popupBodyLayout?.measuredHeight
          )
          
          // Removing the observer makes each registration fire once instead of on every later
          // layout pass.
          popupBodyLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
      })
  }
  
  // Hides the default popup header and replaces any other header views with the given one
  fun addCustomHeader(view: View? = null) {
    // A null view leaves the current header untouched.
    if (view == null) {
      return
    }
    
    popUpHeader.setVisible(false)
    
    try {
      val pLayout = popupHeaderLayout
      if (pLayout != null && pLayout.childCount > 0) {
        // The loop walks backwards so that removing a child does not shift the children still to
        // be visited. With children [popupHeader, A, B], i=2 removes B, i=1 removes A, and i=0
        // keeps popupHeader.
        var i = pLayout.childCount - 1
        while (i >= 0) {
          val childItem = pLayout.getChildAt(i)
          if (childItem != null && childItem.id != R.id.popupHeader) {
            pLayout.removeViewAt(i)
          }
          
          i--
        }
      }
    }
    catch (e: Exception) {
      e.printStackTrace()
    }
    
    popupHeaderLayout?.addView(view)
    // Registers a new height report, since the header height changes.
    registerPopupLayoutListener()
  }
  
  // Restores the stored window flags and applies the status bar color
  fun applyStatusBarStyle() {
    // requireContext would throw while the fragment is detached.
    if (context == null) {
      return
    }
    
    containerLayout?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.interlib_transparent))
    
    // Overwrites all current window flags with the copy saved in onCreate.
    activity?.window?.attributes?.flags = windowFlags
    // setFlags with value 0 and this mask clears FLAG_LAYOUT_NO_LIMITS.
    activity?.window?.setFlags(0, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    
    activity?.window?.decorView?.systemUiVisibility = systemUiVisibility
    
    // Android applies statusBarColor only while this flag is set.
    activity?.window?.setFlags(
      WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
      WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
    )
    
    activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), statusBarColor)
    // Lays out the content again so the restored flags take effect.
    activity?.findViewById<View>(android.R.id.content)?.requestLayout()
  }
  
  open fun closeFragment() {
    rootView?.let { v -> v.hideKeyboard() }
    
    try {
      // Exceptions, such as popping after the state was saved, are printed and not rethrown.
      activity?.supportFragmentManager?.popBackStackImmediate()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  
  fun setWindowFlag(bits: Int, on: Boolean) {
    val w = activity?.window ?: return
    
    val winParams = w.attributes
    
    // Example: flags 0x5 with bits 0x4 and on false gives 0x5 and not 0x4, which is 0x1.
    if (on) winParams.flags = winParams.flags or bits
    else winParams.flags = winParams.flags and bits.inv()
    
    // Assigning the attributes back is what pushes the change to the window.
    w.attributes = winParams
  }
  
  private fun applyBackgroundColor() {
    if (context == null) {
      return
    }
    
    containerLayout?.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColorId))
  }
    
  fun setPopHeaderDescription(description: String?) {
    popUpHeader?.setPopHeaderDescription(description ?: "")
  }
  
  fun setPopHeaderTitle(title: String?) {
    popUpHeader?.let {
      // The header is shown only for a non-empty title and is hidden for null or "".
      it.setVisible((title?.isNotEmpty() == true))
    }
    
    popUpHeader?.setPopHeaderTitle(title ?: "")
  }
    
  fun setPopHeaderVerticalPadding(topPadding: Int? = null, bottomPadding: Int? = null) {
    popUpHeader?.setPopHeaderVerticalPadding(topPadding, bottomPadding)
  }
    
  fun setPopHeaderDescription(@StringRes description: Int) {
    if (context != null) setPopHeaderDescription(context?.getString(description))
  }
  
  fun setPopHeaderTitle(@StringRes title: Int) {
    if (context != null) setPopHeaderTitle(context?.getString(title))
  }
  
  /**
   * Before onCreateView, bodyLayout is null and nothing is drawn. onCreateView then replaces the
   * background with a default picked from the flag.
   */
  public fun setBackgroundGradientDrawable(@DrawableRes backgroundResId: Int) {
    // Set gradient variable
    isHideBackgroundGradient = false
    
    this.bodyLayout?.setBackgroundResource(backgroundResId)
  }
  
  fun setBackgroundGradientVisibility(isHide: Boolean? = false) {
    isHideBackgroundGradient = isHide ?: false
    
    // true selects the shadow-hide drawable. false or null selects the standard overlay drawable.
    val gradientResourceId = if (isHideBackgroundGradient) R.drawable.interlib_status_overlay_bg_shadow_hide
                              else R.drawable.interlib_status_overlay_bg
    
    this.bodyLayout?.setBackgroundResource(gradientResourceId)
  }
  
  open fun setBodyView(@LayoutRes contentLayoutId: Int) {
    // The view is inflated without a parent, so its layout params are set next. onCreateView is
    // the only place that adds bodyView to the popup, so calling this later does not show the new
    // view.
    val v = LayoutInflater.from(context).inflate(contentLayoutId, null, false)
    v.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    bodyView = v
  }
  
  open fun setBodyView(view: View) {
    view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    bodyView = view
  }
  
  
  open fun setBodyView(binding: ViewDataBinding?) {
    val nextView: View? = binding?.root
    nextView?.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    // A null binding clears any body set earlier.
    bodyView = nextView
  }
  
  fun setOnClickCloseButtonListener(listener: OnClickCloseButtonListener) {
    this.closeButtonListener = listener
  }
  
  fun setOnGlobalLayoutListener(listener: OnGlobalLayoutListener) {
    this.globalLayoutListener = listener
  }
  
  fun setOverlayStatusFragmentListener(listener: OverlayStatusFragmentListener) {
    this.overlayStatusListener = listener
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    // Saves the window state before the overlay changes it, so applyStatusBarStyle can restore it.
    windowFlags = activity?.window?.attributes?.flags ?: 0
    systemUiVisibility = activity?.window?.decorView?.systemUiVisibility ?: 0

    // Only a listener set before onCreate receives this event.
    this.overlayStatusListener?.onFragmentOpen()
  }
  
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val baseInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.InterLib_AppTheme_OverlayStatus))
    
    rootView = baseInflater.inflate(R.layout.interlib_fragment_base_overlay_status, container, false)
    // Being clickable makes the overlay take touches, so they do not reach the views beneath it.
    rootView?.isClickable = true
    
    containerLayout = rootView?.findViewById(R.id.llContainer)
    // Needs only containerLayout, which has already been found.
    applyBackgroundColor()
    bodyLayout = rootView?.findViewById(R.id.llBody)
    
    // Must run after bodyLayout has been found, since it sets its background
    setBackgroundGradientVisibility(isHideBackgroundGradient)
    
    popupHeaderLayout = rootView?.findViewById(R.id.llPopupHeader)
    popUpHeader = rootView?.findViewById(R.id.popupHeader)
    popupBodyLayout = rootView?.findViewById(R.id.popupBody)
    
    // Clears any children in the layout before the stored body is added.
    popupBodyLayout?.removeAllViews()
    bodyView?.let { popupBodyLayout?.addView(it) }
    
    // Listeners
    popUpHeader?.setOnClickPopUpHeaderCloseButtonListener {
      // onClick returns Unit, which is never null, so closeFragment runs only when no listener is
      // set.
      closeButtonListener?.onClick() ?: closeFragment()
    }
    
    registerPopupLayoutListener()
    
    return rootView
  }
  
  override fun onDestroy() {
    super.onDestroy()
  }
  
  override fun onDestroyView() {
    super.onDestroyView()

    // Fires on each view teardown, while onFragmentOpen fires once per onCreate, so the two events
    // can occur different numbers of times.
    this.overlayStatusListener?.onFragmentClose()
  }
  
  interface OnGlobalLayoutListener {
    fun onGlobalLayout(popupHeaderHeight: Int?, popupBodyHeight: Int?)
  }
  
  interface OnClickCloseButtonListener {
    fun onClick()
  }
  
  interface OverlayStatusFragmentListener {
    fun onFragmentClose()
    fun onFragmentOpen()
  }
}
