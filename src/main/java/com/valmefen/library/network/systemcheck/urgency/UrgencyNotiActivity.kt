/*
 * Shows a blocking alert built from a title and a description passed as intent extras, then closes
 * when the user confirms. Window transitions are turned off in both onCreate and finish, so the
 * screen appears and disappears without animation.
 */
package com.valmefen.library.network.systemcheck.urgency

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.valmefen.library.network.R

class UrgencyNotiActivity : AppCompatActivity() {

    private fun init() {
        val title = intent.getStringExtra("urgency_process_complete_alert_title")
        val description = intent.getStringExtra("urgency_process_complete_alert_description")
        // If either extra is missing or empty there is nothing to show, so the activity closes at
        // once.
        if (title.isNullOrEmpty() || description.isNullOrEmpty()) {
            finish()
            return
        }

        // The stored alert is cleared before display so it is not shown again.
        UrgencyStateCheckPref.clearUrgencyProcessCompleteAlertQueue(this)

        val descriptionBuilder = StringBuffer().apply {
            if (!description.isNullOrEmpty()) {
                append(description)
                append("\n")
                append("이용에 불편을 드려 대단히 죄송합니다.")
            }
        }
        UrgencyStateChecker.getInterface(this)
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(descriptionBuilder.toString())
            .setNeutralButton("확인") { dialog, _ ->
                dialog?.dismiss()
                finish()
            }
            .setCancelable(false)
            .show()
    }

    final override fun finish() {
        super.finish()

        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(0, 0)
        setContentView(R.layout.networklib_activity_urgency_noti)
        init()
    }
}
