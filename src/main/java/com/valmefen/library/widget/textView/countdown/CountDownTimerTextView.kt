package com.valmefen.library.widget.textView.countdown

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setTextSize
import com.valmefen.library.widget.databinding.InterlibViewCountDownTimerBinding
import com.valmefen.library.widget.util.DateUtil
import java.text.SimpleDateFormat

class CountDownTimerTextView : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context, attrs
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var timer: CountDownTimer? = null
    private var running: Boolean = false

    val binding: InterlibViewCountDownTimerBinding =
        InterlibViewCountDownTimerBinding.inflate(LayoutInflater.from(context), this, true)

    private var textSize: Int = R.dimen.interlib_dp_17
    private var textColor: Int = ContextCompat.getColor(context, R.color.interlib_red)

    private var typeface: Typeface? = InterparkFont.getLight(context)
    private var endDts: String = ""
    private var dateFormat: String = "yyyyMMddHHmmss"


    /**
     * 남은 시간으로 타이머 생성후 타이머 수행
     * @param milliSecond 종료 시간까지 남은 시간(밀리세컨)
     */
    private fun addTimer(milliSecond: Long) {
        // Counts down the given span, calling onTick about once every 1000 ms.
        timer = object : CountDownTimer(milliSecond, 1000) {
            override fun onFinish() {
                binding.tvCountDown.text = "00:00:00"
                // If the parsed end time still lies ahead when the countdown ends, another
                // countdown of the time still remaining starts.
                val remainMillis = getRemainingMillis()
                if (remainMillis > 0) {
                    addTimer(remainMillis)
                }
            }

            override fun onTick(milliSecond: Long) {
                binding.tvCountDown.text = DateUtil.getEndTimeFormattedInFuture(milliSecond)
            }
        }.apply { start() }
    }

    /**
     * 밀리세컨단위로 종료시간까지 남아 있는 시간 반환
     */
    private fun getRemainingMillis(): Long {
        // Stays 0 when endDts is empty or does not match dateFormat, so callers treat it as
        // already ended.
        var remainingTime: Long = 0
        try {
            // Parsing uses the default locale and time zone.
            remainingTime = SimpleDateFormat(dateFormat).parse(endDts).time - System.currentTimeMillis()
        } catch (e: Exception) {
        }
        return remainingTime
    }

    /**
     * 타이머 모두 정지 시키고 뷰에서 타이머 제거
     */
    fun clearTimer() {
        stopTimers()
        timer = null
    }

    /**
     * 타이머 모두 정지 시키고 다시 타이머 동작
     * @param endDts 사용자가 입력한 종료시간 없는 경우 이전에 입력한 종료시간 기준으로 타이머 다시 동작
     */
    fun refreshTimer(endDts: String = "") {
        // Cancels any running timer first so two timers never write to the same text view.
        clearTimer()
        // An empty argument keeps the previously stored end time.
        if (endDts.isNotEmpty()) {
            this.endDts = endDts
        }
        val remainMillis = getRemainingMillis()
        // Zero or negative means ended or unparseable: shows 00:00:00 and starts no timer.
        if (remainMillis > 0) {
            binding.tvCountDown.text =
                DateUtil.getEndTimeFormattedInFuture(remainMillis)
            addTimer(remainMillis)
        } else {
            binding.tvCountDown.text = "00:00:00"
        }
    }

    /**
     * 사용자가 입력한 시간을 기준으로 카운트타이머 시간 갱신
     * @param endDts 사용자가 입력한 종료 시간
     */
    fun setTimerEndDts(endDts: String?) {
        this.endDts = endDts ?: ""
        refreshTimer()
    }

    /**
     * 카운트타이머 정보 설정
     * @param textSize 텍스트 사이즈
     * @param textColor 텍스트 컬러값
     * @param fontType 텍스트 폰트
     * @param endDts 타이머 마감 시간
     * @param dateFormat 사용자가 입력한 시간의 형식
     * @param isRunning 계속 타이머 카운트 처리 유지
     */
    fun setupCounDownTimer(
        textSize: Int? = null,
        @ColorInt textColor: Int? = null,
        fontType: InterparkFont.FontType? = null,
        endDts: String? = null,
        dateFormat: String? = null,
        isRunning: Boolean = false,
    ) {
        this.textSize = textSize ?: 17
        this.textColor = textColor ?: ContextCompat.getColor(context, R.color.interlib_red)
        typeface = InterparkFont.getFont(context, fontType)
            ?: InterparkFont.getLight(context)

        binding.tvCountDown.setTextSize(this.textSize)
        binding.tvCountDown.setTextColor(this.textColor)
        binding.tvCountDown.setTypeface(typeface)
        // Set before refreshTimer so parsing uses the new format.
        this.dateFormat = dateFormat ?: "yyyyMMddHHmmss"
        running = isRunning
        refreshTimer()
        // When endDts is given, the timer is refreshed a second time with the new end time.
        endDts?.let {
            setTimerEndDts(it)
        }
    }

    /**
     * 타이머 재신작
     */
    fun startTimer() {
        running = true
        refreshTimer()
    }

    /**
     * 타이머 모두 정지
     */
    fun stopTimers() {
        // Keeps the timer reference; clearTimer also drops it.
        running = false
        timer?.cancel()
    }

}
