/*
 * Controls a shimmer placeholder. into attaches a ShimmerFrameLayout and applies the shimmer built
 * from the settings chosen so far. The show and hide calls then start or stop it and toggle its
 * visibility, optionally swapping a real content view the other way. isLoading records the last
 * state that was applied.
 */
package com.valmefen.library.widget.util.loading

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.valmefen.library.widget.binding.setVisible

class InterparkLoadingLoader(
	private var shimmerView: ShimmerFrameLayout?
) {
	/**
	 * Changes only while a shimmer view is attached, because every show and hide call returns
	 * early without one.
	 */
	var isLoading = false
		private set
	
	fun hideLoading() {
		if (shimmerView == null) return
		isLoading = false
		shimmerView?.stopShimmer()
		shimmerView?.setVisible(View.GONE)
	}
	
	fun showLoading() {
		if (shimmerView == null) return
		isLoading = true
		shimmerView?.startShimmer()
		shimmerView?.setVisible(View.VISIBLE)
	}
	
	fun setupLoading(
		isLoading: Boolean?,
		realView: ViewGroup?
	) {
		// null counts as not loading, so it hides the shimmer and shows realView.
		if (isLoading == true) {
			showLoading(realView)
		} else {
			hideLoading(realView)
		}
	}
	
	fun hideLoading(realView: ViewGroup?) {
		// Stops the shimmer before hiding it, and shows realView only after the shimmer is gone.
		if (shimmerView == null) return
		isLoading = false
		shimmerView?.stopShimmer()
		shimmerView?.setVisible(View.GONE)
		realView?.setVisible(View.VISIBLE)
	}
	
	fun showLoading(realView: ViewGroup?) {
		if (shimmerView == null) return
		isLoading = true
		shimmerView?.startShimmer()
		shimmerView?.setVisible(View.VISIBLE)
		realView?.setVisible(View.GONE)
	}
	
	fun setupLoading(
		isLoading: Boolean? = false
	) {
		if (isLoading == true) showLoading()
		else hideLoading()
	}
	
	/**
	 * Call the set methods first: the shimmer is built here, so later changes have no effect until
	 * into is called again.
	 */
	fun into(shimmerFrameLayout: ShimmerFrameLayout?) {
		shimmerView = shimmerFrameLayout
		shimmerView?.setShimmer(highlightBuilder.build())
	}
	
	private val highlightBuilder = Shimmer.ColorHighlightBuilder()
	
	fun setAutoStart(isAutoStart: Boolean) {
		highlightBuilder.setAutoStart(isAutoStart)
	}
	
	fun setBaseColor(@ColorInt color: Int) {
		highlightBuilder.setBaseColor(color)
	}
	
	fun setDirection(direction: Int) {
		highlightBuilder.setDirection(direction)
	}
	
	fun setDuration(millis: Long) {
		highlightBuilder.setDuration(millis)
	}
	
	fun setHighlightColor(@ColorInt color: Int) {
		highlightBuilder.setHighlightColor(color)
	}
	
	fun setRepeatCount(repeatCount: Int) {
		highlightBuilder.setRepeatCount(repeatCount)
	}
	
	fun setRepeatDelay(millis: Long) {
		highlightBuilder.setRepeatDelay(millis)
	}
	
	fun setRepeatMode(mode: Int) {
		highlightBuilder.setRepeatMode(mode)
	}
}
