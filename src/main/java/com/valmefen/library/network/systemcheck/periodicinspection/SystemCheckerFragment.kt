/*
 * Base fragment for system-check screens that sends the back key through an overridable hook and
 * blocks outgoing activity launches while a system-check activity is on top. The back callback is
 * created and registered in onAttach, with the fragment as lifecycle owner, and removed in
 * onDetach, so it exists only between those two calls. Every start or launch method first asks
 * SystemCheckManager.isSystemCheckActivityTop and returns silently when it is true, so callers get
 * no signal that nothing was started.
 */
package com.valmefen.library.network.systemcheck.periodicinspection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.systemcheck.SystemCheckManager

abstract class SystemCheckerFragment : Fragment() {

    /**
     * Nullable because it exists only from onAttach to onDetach; exposed to Java as a plain field.
     */
    @JvmField
    var backPressedCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedCallback()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }

    /**
     * Subclasses override this to handle back; the default logs the class name and then, only when
     * the host is a SystemCheckerActivity, calls onBackPressedCallback with that activity as the
     * nearer receiver.
     */
    open fun onBackPressedCallback() {
        TimberUtil.i(javaClass.simpleName)

        with(requireActivity()) {
            if (this is SystemCheckerActivity) {
                onBackPressedCallback()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        backPressedCallback?.remove()
    }

    override fun startActivity(intent: Intent) {
        if (SystemCheckManager.isSystemCheckActivityTop(activity)) {
            return
        } else {
            super.startActivity(intent)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (SystemCheckManager.isSystemCheckActivityTop(activity)) {
            return
        } else {
            super.startActivityForResult(intent, requestCode)
        }
    }

    fun startActivityForResultLaunch(activityResultLauncher: ActivityResultLauncher<Intent>, input: Intent) {
        if (SystemCheckManager.isSystemCheckActivityTop(activity)) {
            return
        } else {
            activityResultLauncher.launch(input)
        }
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        if (SystemCheckManager.isSystemCheckActivityTop(activity)) {
            return
        } else {
            super.startActivity(intent, options)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (SystemCheckManager.isSystemCheckActivityTop(activity)) {
            return
        } else {
            super.startActivityForResult(intent, requestCode, options)
        }
    }
}
