/*
 * Provides a collapsible selector with day, hour and minute wheels built on NumberPicker, and
 * reports the choice to a listener as a "yyyy.MM.dd (E) HH:mm" string, or as "yyyy.MM.dd (E)" when
 * the hour and minute wheels are hidden. setInitPickerRange fills the three label lists and must
 * run before any method that reads them. setInitPicker, showPicker, onChangePicker and
 * resetPickerDateTime then set displayDateTime and rebuild the wheels. While expanded, each wheel
 * change rebuilds a date string from the three selected labels, stores it in displayDateTime and
 * notifies the listener. refreshPickers finds the wheel positions again through buildDisplayText,
 * whose "day-HH-mm" parts must match the list labels exactly. All parsing and formatting uses the
 * Korean locale, so weekday names such as "월" appear inside the strings.
 */
package com.valmefen.library.widget.picker

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewDatePickerBinding
import com.valmefen.library.widget.util.DeviceUtil
import java.lang.reflect.Field
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePicker : LinearLayout {
    /**
     * Single-method interface so callers can pass a lambda; it receives the formatted
     * displayDateTime, or an empty string when the selection is cleared.
     */
    fun interface OnChangeSelectedDateListener {
        fun onChange(dateTime: String)
    }

    /**
     * 선택 된 년월일
     */
    private var selectedDay: String? = null
    /**
     * Inflated without attaching (false) because initView adds the root itself; every picker
     * method reaches the wheels through this binding.
     */
    private val binding =
        InterlibViewDatePickerBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * True between showPicker(true) and showPicker(false); wheel changes update displayDateTime
     * only while it is true, and resetPickerDateTime does nothing while it is true.
     */
    private var expanded = false

    /**
     * 선택 된 날짜 (단일 피커에서는 YYYY.MM.DD 포맷으로 반환)
     */
    var displayDateTime: String? = null
        /**
         * Written only inside this class, by the show, init and wheel-change paths; it is the
         * string the listener receives.
         */
        private set

    /**
     * 날짜선택을 위해 입력하는 데이타
     */
    private var dependencyDateTime: String? = null

    /**
     * 년월일 데이타 목록
     *
     * (ex. "오늘", "12월 21일 월", ... "2020년 12월 31일 목" ...)
     */
    private var dayValues = ArrayList<String>()
    /**
     * When true, toDisplayFormat drops the time part, so displayDateTime becomes "yyyy.MM.dd (E)".
     */
    private var timePickerDisabled = false

    /**
     * 선택 된 시
     */
    private var selectedHour: String? = null
    /**
     * Number of days after the start date offered by the day wheel; zero or less means 365.
     */
    private var maxDayRange = 0

    /**
     * 선택 된 시 데이타
     *
     * (ex. "00", "01", ... "23")
     */
    private var hourValues = ArrayList<String>()

    /**
     * 선택 된 분
     */
    private var selectedMinute: String? = null
    /**
     * Counts showPicker(true) calls since the last setInitPicker or resetPickerDateTime;
     * showPicker commits the dependency date only when the count is 1, and setDisableTimePicker
     * notifies only when it is above 1.
     */
    private var showCount = 0

    /**
     * 선택 된 분 데이타
     *
     * (ex. "00", "05", "10", ....."55")
     */
    private var minuteValues = ArrayList<String>()
    /**
     * Index of the day label last matched by setupDayPicker; it stays -1 until a label is found.
     */
    private var dayIndex = -1
    /**
     * Compact "yyyyMMdd" start of the day list; when empty, the list starts seven days before
     * today.
     */
    private var startDate = ""


    /**
     * Filled by buildDayValues in the same order as dayValues, so index i of each refers to the
     * same day.
     */
    private lateinit var dateCalendars: ArrayList<Calendar>

    /**
     * 날짜변경리스너
     */
    private var changeListener: OnChangeSelectedDateListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs, defStyleAttr)
    }

    /**
     * 초기화 진행
     */
    private fun initView(attrs: AttributeSet? = null, defStyle: Int? = null) {
        // The attrs and defStyle arguments are not read; all configuration comes through the
        // public setters.
        addView(binding.root)
    }

    /**
     * 날짜 포맷 변환 (기본 포맷은 yyyy.MM.dd)
     *
     * @param format             - 날짜 문자열 포맷 (yyyy.MM.dd)
     */
    private fun formatDate(date: Date, format: String = FORMAT_DOT_DATE): String {
        // Goes through formatDateWithPattern, so the result always uses the Korean locale.
        return formatDateWithPattern(format, date)
    }

    /**
     * 한국 로케일의 날짜 포맷 생성
     *
     * @param originalFormat     - 날짜 문자열 포맷
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(NullPointerException::class)
    private fun createKoreaDateFormat(originalFormat: String): SimpleDateFormat {
        // A new instance per call, so no SimpleDateFormat is shared between calls.
        return SimpleDateFormat(originalFormat, Locale.KOREA)
    }

    /**
     * 정해진 기간만큼의 선택이 가능한 날짜 목록 반환
     */
    private fun buildDayValues(): ArrayList<String> {
        // The list starts at the parsed startDate when one is set; otherwise it starts seven days
        // before the current moment.
        val minDate = when {
            startDate.isNotEmpty() -> parseStartDate(startDate)
            else -> addDaysFromToday(-7)
        }
        // With maxDay = 365 the inclusive calendar loop yields 366 entries: the start day plus 365
        // following days.
        val maxDay = if (maxDayRange <= 0) 365 else maxDayRange
        val today = now()
        // Replaces dateCalendars so it stays index-aligned with the labels built below.
        dateCalendars = buildCalendarListByDays(minDate, maxDay)

        val dayOfMonthFormat = createKoreaDateFormat(FORMAT_KOREAN_MONTH_DAY_WEEKDAY)
        val yearMonthDayFormat = createKoreaDateFormat(FORMAT_KOREAN_DATE_WEEKDAY)
        val values = ArrayList<String>()

        // Today's entry becomes "오늘", a day in the current year becomes "MM월 dd일 E", and any other
        // day gets the full "yyyy년 MM월 dd일 E" label; formatDisplayText produces the same three
        // forms so that setupDayPicker can match them.
        for (calendar in dateCalendars) {
            val temp = when {
                isSameDay(today, calendar.time) -> "오늘"
                isSameYear(today, calendar.time) -> dayOfMonthFormat.format(calendar.time)
                else -> yearMonthDayFormat.format(calendar.time)
            }
            values.add(temp)
        }
        return values
    }

    /**
     * 시간 목록 반환
     * 0~23 hour
     */
    private fun buildHourValues(): ArrayList<String> {
        val values = ArrayList<String>()
        // Zero-padded, so the hour labels run from "00" to "23" and can be matched against the
        // two-digit hour from formatDisplayText.
        for (i in 0..23) values.add(String.format("%02d", i))
        return values
    }

    /**
     * 분 목록 반환
     * 5분 단위로 분 데이타 생성
     * [minuteValues]
     * (ex. "00", "05", "10", ....."55")
     */
    private fun buildMinuteValues(): ArrayList<String> {
        val values = ArrayList<String>()
        // Twelve steps of 5 give "00" to "55"; minutes that are not multiples of 5 are never
        // listed, which is why formatDisplayText rounds minutes up.
        for (i in 0..11) values.add(String.format("%02d", i * 5))
        return values
    }

    private fun isSameDay(d1: Date, d2: Date): Boolean {
        // Compares "yyyy.MM.dd" strings, so the time of day does not matter.
        return formatDate(d1) == formatDate(d2)
    }

    /**
     * 기본 로직 처리
     */
    private fun onDayPicked(newVal: Int) {
        // newVal is the wheel index, which maps directly into dayValues because bindPickerValues
        // sets minValue to 0.
        selectedDay = dayValues[newVal]
        applyDefaultDateTime()
    }

    /**
     * 기본 로직 처리
     */
    private fun onHourPicked(newVal: Int) {
        selectedHour = hourValues[newVal]
        applyDefaultDateTime()
    }

    /**
     * 기본 로직 처리
     */
    private fun onMinutePicked(newVal: Int) {
        selectedMinute = minuteValues[newVal]
        applyDefaultDateTime()
    }

    /**
     * 선택된 일시가 기준 일시보다 이후라면 선택된 일시를 적용
     * 그렇지 않다면 기준 일시를 적용하고 피커를 다시 구성
     */
    private fun commitSelection(selectedDate: Date?) {
        // Only the current year is used here, so a month-day label is always taken to belong to
        // this year.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The year is added only when the day label has no "년". A "오늘" label is replaced by
        // today's date.
        val selectedDateTime =
            "${if (selectedDay?.contains("오늘") == true) SimpleDateFormat(FORMAT_KOREAN_DATE_WEEKDAY, Locale.KOREA).format(System.currentTimeMillis()) else if (selectedDay?.contains("년") == true) selectedDay else year.toString() + "년 $selectedDay"} $selectedHour:$selectedMinute"
        val sDate =
            parseDate(
                selectedDateTime,
                "$FORMAT_KOREAN_DATE_WEEKDAY HH:mm"
            )

        // An unparsable label gives 0 here, so the comparison below fails and the fallback branch
        // runs.
        val sTime = sDate?.time ?: 0
        val selectTimeMillis = selectedDate?.time ?: 0
        // Keeps the wheel choice only when it is strictly later than the reference time; an equal
        // time also takes the fallback branch.
        if (sTime > selectTimeMillis) {
            val dateTime = reformatDateString(
                selectedDateTime,
                "$FORMAT_KOREAN_DATE_WEEKDAY HH:mm",
                "$FORMAT_DOT_DATE (E) HH:mm"
            )
            displayDateTime = toDisplayFormat(dateTime)
            changeListener?.onChange(displayDateTime ?: "")
        } else {
            // Falls back to the reference time; a null reference gives an empty string.
            val dateTime = formatDateSafe(selectedDate, "$FORMAT_DOT_DATE (E) HH:mm")
            displayDateTime = toDisplayFormat(dateTime)
            changeListener?.onChange(displayDateTime ?: "")

            // The hour default of "01" applies only if the display string cannot be parsed;
            // otherwise its own hour and minute replace both defaults.
            applyInitialDateTime(displayDateTime, "01", "00")

            // Rebuilds all three wheels so they show the reference time instead of the rejected
            // choice.
            refreshPickers()
        }
    }

    /**
     * Parses "yyyyMMdd"; on a ParseException it returns the current moment instead of failing.
     */
    private fun parseCompactDate(dateStr: String): Date {
        val yearMonthDayFormat = createKoreaDateFormat(FORMAT_COMPACT_DATE)
        return try {
            yearMonthDayFormat.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            createCalendar().time
        }
    }

    /**
     * Same as parseCompactDate but for "yyyy-MM-dd" input, with the current moment as the
     * fallback.
     */
    private fun parseIsoDate(dateStr: String): Date {
        val yearMonthDayFormat = createKoreaDateFormat(FORMAT_ISO_DATE)
        return try {
            yearMonthDayFormat.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            createCalendar().time
        }
    }

    private fun setupDayPicker() {
        // An empty list becomes null so the run branch clears the formatter instead of binding an
        // empty range.
        val values = dayValues.ifEmpty { null }
        values?.let {
            // Splits "day-HH-mm"; part 0 is a day label in the same form that buildDayValues
            // produces, or an empty string when no date could be resolved.
            val arrDefaultDateTime = buildDisplayText().split(SEPARATOR_DASH)

            // indexOf gives -1 when the label is not in the list, for example a date outside the
            // range; bindPickerValues and setDayIndex then leave the current position unchanged.
            val dayPosition = it.indexOf(arrDefaultDateTime.getOrNull(0))
            // The day wheel does not wrap, so scrolling stops at the first and last day of the
            // range.
            bindPickerValues(binding.npDate, it, dayPosition, false)
            setDayIndex(dayPosition)
        } ?: run {
            binding.npDate.apply { setFormatter(null) }
        }

        binding.npDate.setOnValueChangedListener { picker, oldVal, newVal ->
            onDayPicked(newVal)
        }
    }

    /**
     * 피커 기본 설정 정의
     *
     * @param wrapSelectorWheel - 스크롤 반복 설정
     */
    private fun configurePicker(np: NumberPicker, wrapSelectorWheel: Boolean = false) {
        // Called again from bindPickerValues, so the wrap setting passed last is the one that
        // stays in effect.
        np.apply {
            isClickable = false
            // Blocks focus from the inner text field so the wheel cannot be edited by keyboard.
            descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            setWrapSelectorWheel(wrapSelectorWheel)
            setOnClickListener {
            }

            setDividerColor(this, androidx.core.content.ContextCompat.getColor(context, android.R.color.white))
        }
    }

    /**
     * 리플렉션으로 NumberPicker의 구분선 색상 변경
     */
    private fun setDividerColor(picker: NumberPicker?, color: Int) {
        // Walks the declared fields of NumberPicker looking for the divider drawable by name; if
        // no field has that name, nothing changes.
        val pickerFields: Array<Field> = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    pf.set(picker, ColorDrawable(color))
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // Stops after the first field with the matching name, whether or not setting it
                // succeeded.
                break
            }
        }
    }

    private fun setupHourPicker() {
        // The hour wheel wraps, so 23 scrolls on to 00.
        configurePicker(binding.npHour, true)

        val arrDefaultDateTime = buildDisplayText().split(SEPARATOR_DASH)
        // Takes the hour from the display text; when that part is empty it falls back to "00", or
        // to "01" when a dependency date was given to showPicker.
        val hour =
            if (arrDefaultDateTime.getOrNull(1)
                    .isNullOrEmpty()
            ) (if (dependencyDateTime == null) "00" else "01") else arrDefaultDateTime.getOrNull(
                1
            )

        // A value not in hourValues gives -1, which leaves both the wheel position and
        // selectedHour unchanged.
        val h = hourValues.indexOf(hour)
        bindPickerValues(binding.npHour, hourValues, h, true)
        setHourIndex(h)

        binding.npHour.setOnValueChangedListener { picker, oldVal, newVal ->
            onHourPicked(newVal)
        }
    }

    private fun setupMinutePicker() {
        configurePicker(binding.npMinute, true)

        val arrDefaultDateTime = buildDisplayText().split(SEPARATOR_DASH)
        val minute =
            if (arrDefaultDateTime.getOrNull(2).isNullOrEmpty()) "00" else arrDefaultDateTime.getOrNull(
                2
            )
        val min = minuteValues.indexOf(minute)
        bindPickerValues(binding.npMinute, minuteValues, min, true)
        setMinuteIndex(min)

        binding.npMinute.setOnValueChangedListener { picker, oldVal, newVal ->
            onMinutePicked(newVal)
        }
    }

    /**
     * Rebuilds the wheels in day, hour, minute order; each step reads buildDisplayText again from
     * the current displayDateTime.
     */
    private fun refreshPickers() {
        setupDayPicker()
        setupHourPicker()
        setupMinutePicker()
    }

    /**
     * 컨트롤러 값 바인드
     *
     * @param np                - 입력할 넘버피커
     * @param arrDisplayValue   - 노출할 데이타 목록
     * @param initValue         - 초기 선택 인덱스
     * @param wrapSelectorWheel - 스크롤 반복 설정
     */
    private fun bindPickerValues(
        np: NumberPicker, arrDisplayValue: ArrayList<String>,
        initValue: Int, wrapSelectorWheel: Boolean = true
    ) {
        try {
            configurePicker(np, wrapSelectorWheel)

            // An empty list gives maxValue -1; the catch block below absorbs any exception
            // NumberPicker throws for that.
            val arrayLength = arrDisplayValue.size
            np.minValue = 0
            np.maxValue = arrayLength - 1
            // The formatter shows the label for each index, so the wheel value stays an index into
            // arrDisplayValue.
            np.setFormatter(
                NumberPicker.Formatter { index -> arrDisplayValue[index] })

            // A negative index leaves the wheel on its previous value instead of throwing.
            if (initValue > -1) {
                np.value = initValue
            }


            val count = np.childCount
            var i = 0
            // Disables the first EditText child so it shows the formatted label but takes no
            // typing, focus or cursor.
            while (i < count) {
                val child = np.getChildAt(i)
                if (child is EditText) {
                    child.apply {
                        isClickable = false
                        isEnabled = false
                        isFocusableInTouchMode = false
                        isFocusable = false
                        isLongClickable = false
                        isCursorVisible = false
                        gravity = Gravity.CENTER
                        inputType = InputType.TYPE_NULL
                        typeface = InterparkFont.getRegular(this@DatePicker.context)
                    }

                    break
                }
                ++i
            }

            // Hides the first child view, whatever its type, after the text settings are applied.
            np.getChildAt(0)?.visibility = View.INVISIBLE
            np.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isSameYear(d1: Date, d2: Date): Boolean {
        // Reuses one Calendar for both dates; y1 is read before the second assignment overwrites
        // its time.
        val cal = createCalendar()
        cal.time = d1
        val y1 = cal[Calendar.YEAR]
        cal.time = d2
        return y1 == cal[Calendar.YEAR]
    }

    /**
     * 날짜 데이타 포맷 변환
     * 입력된 날짜데이타의 포맷을 판별한 뒤 [convertDateFormat]으로 변환
     *
     * @param dateTime          - 변환할 날짜데이타
     * @param convertDateFormat - 변경할 날짜 포맷
     */
    private fun convertDateString(dateTime: String?, convertDateFormat: String): String {
        var mDateTime = dateTime
        // Flags a weekday when any Korean weekday character is present; the day suffix "일" is one
        // of them, so most Korean-form dates also set this flag.
        val isWeek =
            (mDateTime?.contains("월") == true) || (mDateTime?.contains("화") == true) || (mDateTime?.contains(
                "수"
            ) == true) || (mDateTime?.contains("목") == true) || (mDateTime?.contains(
                "금"
            ) == true) || (mDateTime?.contains("토") == true) || (mDateTime?.contains(
                "일"
            ) == true)
        val isTime = mDateTime?.contains(":") == true
        // Parentheses are removed so "yyyy.MM.dd (E)" input can be parsed with a plain " E"
        // pattern.
        if (mDateTime?.contains("(") == true) {
            mDateTime = mDateTime.replace("(", "").replace(")", "")
        }

        var result = ""
        // An underscore means the "yyyyMMdd_HHmm" form that setInitPicker builds; no weekday or
        // time parts are added to it.
        if (mDateTime?.contains("_") == true) {
            result = "yyyyMMdd_HHmm"
        } else {
            when {
                // The separator picks the base pattern: "." for the dot form, "-" for the ISO
                // form, otherwise the compact form; for example "yyyy.MM.dd (E) HH:mm" becomes the
                // pattern "yyyy.MM.dd E HH:mm".
                mDateTime?.contains(".") == true -> {
                    result = FORMAT_DOT_DATE
                }

                mDateTime?.contains(SEPARATOR_DASH) == true -> {
                    result = FORMAT_ISO_DATE
                }

                else -> {
                    result = FORMAT_COMPACT_DATE
                }
            }

            if (isWeek) {
                result += " E"
            }

            if (isTime) {
                result += " HH:mm"
            }
        }

        // If the guessed pattern does not parse, reformatDateString hands back the string without
        // its parentheses, not an empty string.
        return reformatDateString(mDateTime, result, convertDateFormat)
    }

    /**
     * 문자열형태의 날짜데이타를 별도의 날짜 포맷으로 변경
     *
     * @param dateTime          - 날짜데이타 문자열
     * @param currentFormat     - 현재 문자열 포맷
     * @param convertDateFormat - 변경할 포맷
     */
    @SuppressLint("SimpleDateFormat")
    private fun reformatDateString(
        dateTime: String?,
        currentFormat: String,
        convertDateFormat: String
    ): String {
        // Null or empty input gives an empty string, which callers treat as "no value".
        if (dateTime.isNullOrEmpty()) return ""

        var result = dateTime
        try {
            val parser = SimpleDateFormat(currentFormat, Locale.KOREA)

            // On a parse failure the exception is caught and the input string is returned
            // unchanged, so callers cannot tell failure from success by the result alone.
            parser.parse(dateTime)?.let {
                val formatter = SimpleDateFormat(convertDateFormat, Locale.KOREA)
                result = formatter.format(it)
            } ?: return result

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 날짜 선택 값을 인덱스로 설정
     */
    private fun setDayIndex(value: Int) {
        // Negative indices come from a failed indexOf and are ignored, which also keeps
        // dayValues[value] from throwing.
        if (value < 0) return

        selectedDay = dayValues[value]
        dayIndex = value
    }

    /**
     * 날짜를 지정한 포맷의 문자열로 변환 (실패 시 빈 문자열)
     */
    private fun formatDateSafe(date: Date?, format: String): String {
        var result = ""
        if (date != null) {
            result = try {
                // Any formatting error gives an empty string rather than an exception.
                SimpleDateFormat(format, Locale.KOREA).format(date)
            } catch (e: Exception) {
                ""
            }
        }
        return result
    }

    /**
     * 시 선택 값을 인덱스로 설정
     */
    private fun setHourIndex(value: Int) {
        if (value < 0) return

        selectedHour = hourValues[value]
    }

    /**
     * [displayDateTime]을 디스플레이 날짜 포맷으로 변환해 반환
     */
    private fun formatDisplayDateTime(): String {
        return toDisplayFormat(displayDateTime)
    }

    /**
     * 분 선택 값을 인덱스로 설정
     */
    private fun setMinuteIndex(value: Int) {
        // Same guard as setHourIndex: a failed lookup leaves selectedMinute as it was.
        if (value < 0) {
            return
        } else {
            selectedMinute = minuteValues[value]
        }
    }

    /**
     * [DatePicker]내 디스플레이 날짜 포맷 변환
     */
    private fun toDisplayFormat(dateTime: String?): String {
        val dateTimePattern: String = resolveDisplayPattern()

        // Runs through convertDateString, so any of its accepted input forms can be turned into
        // the display pattern.
        return convertDateTo(dateTime, dateTimePattern)
    }

    /**
     * 시간 피커 비활성화 여부에 따른 디스플레이 포맷 반환
     */
    private fun resolveDisplayPattern(): String {
        return if (timePickerDisabled) "$FORMAT_DOT_DATE (E)" else "$FORMAT_DOT_DATE (E) HH:mm"
    }

    /**
     * 데이타선택 날짜 설정
     * @param dateTime - 날짜 데이타
     * @param defaultHour - 기본 시간
     * @param defaultMinute  - 기본 분
     */
    private fun applyInitialDateTime(
        dateTime: String?,
        defaultHour: String? = "00",
        defaultMinute: String? = "00"
    ) {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Needs a filled dayValues list, as setInitPickerRange provides, since index 0 is read
        // unconditionally; the list head and the given defaults are used when dateTime is empty.
        selectedDay = dayValues[0]
        selectedHour = defaultHour ?: hourValues[0]
        selectedMinute = defaultMinute ?: minuteValues[0]

        if (!dateTime.isNullOrEmpty()) {
            // Normalizes to "yyyy.MM.dd E HH:mm" first so the day, hour and minute below are all
            // read from one known pattern.
            val sDateTime =
                convertDateString(dateTime, "$FORMAT_DOT_DATE E HH:mm")

            val dateYear = convertDateString(dateTime, "yyyy")
            // The day label uses the short month-day form in the current year and the full form
            // otherwise, as buildDayValues does; for today it yields the month-day form rather
            // than "오늘", which buildInitialDateTime also accepts.
            val d =
                convertDateTo(

                    sDateTime,
                    if (year.toString() == dateYear) FORMAT_KOREAN_MONTH_DAY_WEEKDAY else FORMAT_KOREAN_DATE_WEEKDAY
                )
            if (d.isNotEmpty()) selectedDay = d

            // An empty result keeps the default hour; a value the parser could not read is still
            // stored if it is not empty.
            val h = convertDateTo(sDateTime, "HH")
            if (h.isNotEmpty()) selectedHour = h

            val min = convertDateTo(sDateTime, "mm")
            if (min.isNotEmpty()) selectedMinute = min
        }
    }

    /**
     * 날짜데이타를 별도의 날짜 포맷으로 변경
     *
     * @param dateTime  - 날짜데이타 문자열
     * @param toFormat - 변경할 포맷
     */
    private fun convertDateTo(dateTime: String?, toFormat: String): String {
        return convertDateString(dateTime, toFormat)
    }

    /**
     * [DatePicker]내 년월일 데이타 날짜 처리를 위한 [Date] 객체로 변환
     *
     * @param dateTime          - 날짜 데이타
     * @param convertDateFormat - 변환할 데이타 포맷
     * @return - 변환된 날짜 데이타 객체
     */
    private fun parseDate(dateTime: String?, convertDateFormat: String): Date? {
        var date: Date? = null

        // Null or empty input gives null, so callers must handle a missing date.
        if (dateTime == null || dateTime.isEmpty()) return date

        try {
            val dateFormat = createKoreaDateFormat(convertDateFormat)
            date = dateFormat.parse(dateTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return date
    }

    /**
     * 시작일이 기본형태의 압축형태의 데이타일 경우
     * ex) 20201001 (년월일)
     */
    private fun parseStartDate(date: String): Date {
        return parseCompactDate(date)
    }

    /**
     * 데이타 선택의 년월일 변경 처리
     */
    fun onChangePicker(date: String) {
        if (date.isNotEmpty()) {
            // Stores the converted string before notifying, so the listener and displayDateTime
            // always receive the same value.
            displayDateTime = toDisplayFormat(date)
            changeListener?.onChange(displayDateTime ?: "")

            // Re-derives the three selected labels from the new display string before the wheels
            // are rebuilt from it.
            applyInitialDateTime(displayDateTime)
            refreshPickers()
        } else {
            changeListener?.onChange("")
        }
    }

    /**
     * 데이타 선택시 날짜 목록 변경 및 선택 값 변경시켜주는 기본 함수
     *
     * @param isDefault - 기본으로 입력한 날짜 기준으로 생성
     */
    private fun applyDefaultDateTime(isDefault: Boolean? = false) {
        // Runs only for wheel-driven changes while expanded; isDefault true, or a collapsed
        // picker, skips the update entirely.
        if (isDefault == false && expanded) {
            val date = buildInitialDateTime()

            if (date.isNotEmpty()) {
                displayDateTime = toDisplayFormat(date)
                changeListener?.onChange(displayDateTime ?: "")

                // Does not call refreshPickers, so the wheels keep the positions the user scrolled
                // to.
                applyInitialDateTime(displayDateTime)
            }
        }
    }

    /**
     * 선택된 년월일/시/분으로 날짜 문자열 생성
     */
    private fun buildInitialDateTime(): String {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val sdf = SimpleDateFormat(FORMAT_KOREAN_DATE_WEEKDAY, Locale.KOREA)
        val currTime = sdf.format(System.currentTimeMillis())

        // Expands the day label to a full Korean date: "오늘" becomes today, a label containing "년"
        // is used as is, and any other label is prefixed with the current year.
        val date =
            if (selectedDay?.contains("오늘") == true) currTime else if (selectedDay?.contains("년") == true) selectedDay else "${year}년 $selectedDay"

        // With the hour wheel on "09" and the minute wheel on "05", the result is "yyyy.MM.dd (E)
        // 09:05"; if the date cannot be reformatted, the Korean form is kept in front of the time.
        return String.format(
            "%s %s:%s",
            reformatDateString(date, FORMAT_KOREAN_DATE_WEEKDAY, "$FORMAT_DOT_DATE (E)"),
            selectedHour,
            selectedMinute
        )
    }

    /**
     * Returns "day-HH-mm" for the current display date, or for the current wheel selection when no
     * display date is set; all three setup methods split this on "-".
     */
    fun buildDisplayText(): String {
        return formatDisplayText(resolveSelectedDate())
    }

    /**
     * "년월일-시-분" 형태의 문자열 반환 (분은 5분 단위로 올림)
     */
    private fun formatDisplayText(dt: Date?): String {
        // Null gives an empty string, and setupDayPicker then finds no matching day.
        if (dt == null) return ""
        val addYearWeekFormat: DateFormat =
            SimpleDateFormat(FORMAT_KOREAN_DATE_WEEKDAY, Locale.KOREA)
        val dayOfMonthFormat: DateFormat = SimpleDateFormat(FORMAT_KOREAN_MONTH_DAY_WEEKDAY, Locale.KOREA)

        val date = addYearWeekFormat.format(dt)
        var dayOfMonth = dayOfMonthFormat.format(dt)

        val ca:Calendar = Calendar.getInstance()
        ca.setTime(dt)
        val year = ca[Calendar.YEAR]
        val hour = ca[Calendar.HOUR_OF_DAY]
        val min  = ca[Calendar.MINUTE]

        val currY = Calendar.getInstance()[Calendar.YEAR]

        // A date matching today's full label is shown as "오늘", and one from another year keeps the
        // full label, mirroring the labels in buildDayValues.
        val isToday = addYearWeekFormat.format(System.currentTimeMillis()) == date

        if(isToday) {
            dayOfMonth = "오늘"
        }else {
            if(currY != year) {
                dayOfMonth = date
            }
        }

        var strHour = "00"
        var strMin = "00"


        // From 23:55 the hour becomes "00" and the day part moves to the next day.
        if(hour == 23 && min >= 55) {
            strHour = "00"
            ca.add(Calendar.DAY_OF_MONTH, 1)
            val nextDate = addYearWeekFormat.format(ca.time)
            dayOfMonth = if (addYearWeekFormat.format(System.currentTimeMillis()) == nextDate) "오늘"
                else if (ca[Calendar.YEAR] != currY) nextDate else dayOfMonthFormat.format(ca.time)
        }else if(hour < 23 && min >= 55) {
            val cmpHour = hour + 1
            strHour = if(cmpHour.toString().length == 1) {
                "0${cmpHour.toString()}"
            }else cmpHour.toString()
        }else if(hour.toString().length == 1){
            strHour = "0${hour.toString()}"
        }else {
            strHour = hour.toString()
        }

        if(min < 55){
            if(min%5 == 0) {
                strMin = if(min.toString().length == 1) {
                    "0${min.toString()}"
                }else min.toString()
            }else {
                // Rounds up to the next multiple of 5: 14:07 gives (7 / 5 + 1) * 5 = 10, so the
                // minute part is "10".
                val cmpMin = ((min / 5) + 1) * 5
                if(cmpMin.toString() != "60") {
                    strMin = if(cmpMin.toString().length == 1){
                        "0$cmpMin"
                    }else cmpMin.toString()
                }
            }
        }
        return "$dayOfMonth-$strHour-$strMin"
    }

    /**
     * Prefers displayDateTime; when it is null or empty, the current wheel selection from
     * buildInitialDateTime is used instead.
     */
    private fun resolveSelectedDate(): Date? {
        var selectedDateTime: Date? = null

        displayDateTime?.takeIf { it.isNotEmpty() }?.let { dateTime ->
            val formatDateTime = if (dateTime.contains(":")) dateTime else "$dateTime 00:00"
            selectedDateTime = parseDate(
                formatDateTime.replace("(", "").replace(")", ""),
                "$FORMAT_DOT_DATE E HH:mm"
            )
        } ?: run {
            val defaultDateTime = buildInitialDateTime()
            val formatDateTime = if (defaultDateTime.contains(":")) defaultDateTime else "$defaultDateTime 00:00"
            selectedDateTime = parseDate(
                formatDateTime.replace("(", "").replace(")", ""),
                "$FORMAT_DOT_DATE E HH:mm"
            )
        }

        return selectedDateTime
    }

    /**
     * 기준 일시 문자열을 파싱해 1시간 이후의 [Date] 반환
     */
    private fun parseDisplayDateTime(dateTime: String?): Date? {
        // Converts "yyyy.MM.dd (E) HH:mm" to "yyyyMMdd_HHmm", parses it and adds one hour; a 10:00
        // input gives 11:00.
        if (dateTime == null) return null

        val formatDateTime = if (dateTime.contains(":")) dateTime else "$dateTime 00:00"
        val parsed = parseDate(
            reformatDateString(formatDateTime, "yyyy.MM.dd (E) HH:mm", "yyyyMMdd_HHmm"),
            "yyyyMMdd_HHmm"
        )

        return try {
            val c = Calendar.getInstance()
            // When parsing failed, parsed is null, the !! throws, and the catch below returns
            // null.
            c.time = parsed!!
            c.add(Calendar.HOUR_OF_DAY, 1)
            c.time
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 데이타선택 콘트롤러 높이 및 투명도 변경을 이용한 애니메이션 처리
     */
    private fun scheduleExpand() {
        // Reads as (visibility == VISIBLE) == expanded, so it returns when the view is already
        // shown while expanded or already hidden while collapsed.
        if (visibility == VISIBLE == expanded) return
        // Posted so that the animation runs after the current layout pass.
        post {
            val shouldExpand = expanded
            val view = this@DatePicker
            val lPadding = DeviceUtil.dpToPx(view.context, 178)
            // The duration is the height in pixels divided by the screen density, in milliseconds.
            val lDurationTime = (lPadding / view.context.resources.displayMetrics.density).toLong()
            // Animates the height between 1 and the target pixel height; the direction is fixed by
            // expanded at the moment the task runs.
            val alphaAnimator =
                ValueAnimator.ofInt(
                    if (shouldExpand) 1 else lPadding,
                    if (shouldExpand) lPadding else 1
                )
                    .setDuration(lDurationTime)
            alphaAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val value = animation.animatedValue as Int
                    view.layoutParams.height = value
                    // Alpha is 1% of the current height, so it reaches 1.0 once the height passes
                    // 100 pixels.
                    view.alpha = (value * 0.01).toFloat()
                    view.requestLayout()
                }
            })

            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The view is made visible before expanding, so the growth can be seen; when
                    // collapsing, it is hidden only in onAnimationEnd.
                    if (shouldExpand) view.setVisible(true)
                    view.alpha = (if (shouldExpand) 0f else 1f)
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.setVisible(shouldExpand)
                    view.alpha = (if (shouldExpand) 1f else 0f)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            alphaAnimator.start()
        }
    }

    /**
     * 지정한 포맷으로 날짜 문자열 변환
     *
     * @param format             - 날짜 문자열 포맷
     */
    @Suppress("SameParameterValue")
    private fun formatDateWithPattern(format: String, date: Date): String {
        return createKoreaDateFormat(format).format(date)
    }

    /**
     * 기준날짜로부터 [addYears] 만큼의 날짜에 따른 날짜객체 목록 반환
     */
    private fun buildCalendarList(
        date: Date,
        addYears: Int,
        field: Int
    ): ArrayList<Calendar> {
        val calendarArrayList = ArrayList<Calendar>()
        val calendar = createCalendar()
        calendar.time = date
        val maxCalendar = createCalendar()
        maxCalendar.time = date
        maxCalendar.add(field, addYears)
        // Calendar.compareTo returns 1 only when this calendar is later, so the loop includes the
        // end date and produces addYears + 1 entries.
        while (calendar.compareTo(maxCalendar) != 1) {
            // Each entry is a separate Calendar, because calendar keeps advancing after it is
            // added.
            val clone = createCalendar()
            clone.time = calendar.time
            calendarArrayList.add(clone)
            calendar.add(field, 1)
        }

        return calendarArrayList
    }

    /**
     * 오늘 기준으로 [amount] 만큼의 날자에 따른 날짜객체 반환
     */
    private fun addDaysFromToday(amount: Int): Date {
        val calendar = createCalendar()
        calendar.add(Calendar.DAY_OF_MONTH, amount)
        return calendar.time
    }

    @SuppressLint("SimpleDateFormat")
    private fun createCalendar(): Calendar {
        return Calendar.getInstance()
    }

    private fun now(): Date = Date()

    private fun buildCalendarListByDays(date: Date, addDays: Int): ArrayList<Calendar> {
        return buildCalendarList(date, addDays, Calendar.DAY_OF_MONTH)
    }

    /**
     * 선택 날짜 데이타 초기화 및 변경 처리
     *
     * @param date - 날짜데이타
     */
    fun resetPickerDateTime(date: String?) {
        // A reset is ignored while the picker is expanded.
        if (expanded) return

        expanded = false
        // Resets the show counter, so the next showPicker(true) counts as a first show and commits
        // a dependency date again.
        showCount = 0

        if (!date.isNullOrEmpty()) {
            onChangePicker(date)
        } else {
            changeListener?.onChange("")
        }
    }

    /**
     * 시간 피커 비활성화 설정
     *
     * @param isDisable - true (시/분 피커 숨김)
     */
    fun setDisableTimePicker(isDisable: Boolean) {
        timePickerDisabled = isDisable
        binding.npHour.setVisible(!isDisable)
        binding.npMinute.setVisible(!isDisable)

        // Reformats the current display string so it gains or loses the time part to match the new
        // setting.
        displayDateTime = formatDisplayDateTime()
        if (showCount > 1) {
            changeListener?.onChange(displayDateTime ?: "")
        }
    }

    /**
     * 데이타선택에서 날짜 설정
     *
     * @param date - 날짜데이타
     * @param hour - 시간
     */
    fun setInitPicker(date: String, hour: String? = "") {
        // Marks the picker as initialized, so the first later showPicker(true) makes the count 2
        // and uses the current selection instead of a dependency date.
        showCount = 1
        // Builds the underscore form, for example a compact date plus "_0900" when hour is "09",
        // so convertDateString parses it as "yyyyMMdd_HHmm"; an empty hour becomes "00".
        val info = convertDateTo(date + "_" + (if (hour.isNullOrEmpty()) "00" else hour) + "00", "$FORMAT_DOT_DATE (E) HH:mm")
        displayDateTime = info
        // Passes hour as the default hour; it is overridden by the hour parsed from
        // displayDateTime whenever that parse succeeds.
        applyInitialDateTime(displayDateTime, hour)
        refreshPickers()
    }

    /**
     * 데이타선택에서 날짜 범위 설정
     *
     * @param startDate - 시작일자
     * @param maxDay - 종료
     */
    fun setInitPickerRange(startDate: String, maxDay: Int) {
        this.startDate = startDate
        this.maxDayRange = maxDay

        // All three label lists are rebuilt here, and the other setup methods read them, so this
        // method must run first.
        dayValues = buildDayValues()
        hourValues = buildHourValues()
        minuteValues = buildMinuteValues()

        // Starts the selection at the first day, "00" hours and "00" minutes before the wheels are
        // bound.
        selectedDay = dayValues[0]
        selectedHour = hourValues[0]
        selectedMinute = minuteValues[0]

        refreshPickers()
    }

    /**
     * 데이타선택 날짜 변경시 사용
     *
     * @param listener - 데이타선택 날짜변경 리스너
     */
    fun setOnChangeSelectedDateListener(listener: (String) -> Unit) {
        // Wraps the lambda in the interface; only one listener is kept, and a later call replaces
        // the earlier one.
        changeListener = object : OnChangeSelectedDateListener {
            override fun onChange(dateTime: String) {
                listener(dateTime)
            }
        }
    }

    /**
     * 데이타선택 보여주기 처리
     *
     * @param isShow - true (보여줌), false(숨김)
     * @param dependecyDateTime - 날짜입력과 연관된 날짜데이타
     */
    fun showPicker(isShow: Boolean, dependecyDateTime: String? = null) {
        // The counter grows only on show calls; hiding leaves it unchanged.
        if (isShow) ++showCount
        expanded = isShow
        this.dependencyDateTime = dependecyDateTime

        if (isShow) {
            // Only on the first show after init or reset does a non-empty dependency date set the
            // selection, to one hour after that date unless the wheels already hold a later time.
            if (dependecyDateTime?.isNotEmpty() == true && showCount == 1) {
                commitSelection(parseDisplayDateTime(dependecyDateTime))
            } else {
                // On later shows, or without a dependency date, the current wheel selection is
                // reformatted, reported and used to rebuild the wheels.
                onChangePicker(buildInitialDateTime())
            }
        }

        // Runs for both show and hide; it does nothing when the visibility already matches
        // expanded.
        scheduleExpand()
    }

    companion object {
        const val FORMAT_COMPACT_DATE = "yyyyMMdd"
        const val FORMAT_DOT_DATE = "yyyy.MM.dd"
        const val FORMAT_ISO_DATE = "yyyy-MM-dd"
        const val SEPARATOR_DASH = "-"
        const val YEAR_SUFFIX = "년"
        const val MONTH_SUFFIX = "월"
        const val DAY_SUFFIX = "일"
        /**
         * Expands to "yyyy년 MM월 dd일 E", the full day label that commitSelection and
         * buildInitialDateTime parse.
         */
        const val FORMAT_KOREAN_DATE_WEEKDAY = "yyyy${YEAR_SUFFIX} MM${MONTH_SUFFIX} dd${DAY_SUFFIX} E"

        const val FORMAT_KOREAN_YEAR = "yyyy${YEAR_SUFFIX}"
        const val FORMAT_KOREAN_MONTH = "MM${MONTH_SUFFIX}"
        const val FORMAT_KOREAN_DAY = "dd${DAY_SUFFIX}"
        /**
         * Expands to "MM월 dd일 E", the short day label used for days in the current year.
         */
        const val FORMAT_KOREAN_MONTH_DAY_WEEKDAY = "$FORMAT_KOREAN_MONTH $FORMAT_KOREAN_DAY E"
    }
}
