package com.valmefen.library.interparkfont

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.HashMap
import java.util.Hashtable

/**
 * 폰트들을 모아서 쓰도록 하기 위한 클래스
 * Font 를 동적으로 쓰기 위해 필요한 Util
 */
object InterparkFont {
    /**
     * fontCache is a synchronized Hashtable keyed by res/font name. typefaceCache is a plain
     * HashMap keyed by asset path.
     */
    private val fontCache: Hashtable<String, Typeface?> = Hashtable()
    private val typefaceCache: HashMap<String, Typeface> = HashMap<String, Typeface>()


    /**
     * 폰트 타입 및 코드를 정의한 열거형
     */
    enum class FontType(val otfName: String, val code: Int) {
        // 노토 폰트 Enum 정의
        NOTO_BOLD("noto_bold", 10),
        NOTO_MEDIUM("noto_medium", 11),
        NOTO_REGULAR("noto_regular", 12),
        NOTO_LIGHT("noto_light", 13),

        // 프리텐다드 폰트 Enum 정의
        PRETENDARD_400("pretendard_400", 20),
        PRETENDARD_500("pretendard_500", 21),
        PRETENDARD_600("pretendard_600", 22),
        PRETENDARD_700("pretendard_700", 23),
        PRETENDARD_800("pretendard_800", 24);
    }

    /**
     * 폰트의 리소스 ID를 동적으로 반환합니다.
     *
     * @param context 컨텍스트
     * @param fontName 폰트 이름
     * @return 폰트 리소스 ID
     */
    fun getFontResourceId(context: Context, fontName: String): Int {
        // Returns 0 when no res/font resource has this name. ResourcesCompat.getFont then throws,
        // and get turns that into null.
        return context.resources.getIdentifier(
            fontName,
            "font",
            context.packageName
        )
    }

    /**
     * 캐시에서 폰트를 가져오거나 새로 로드합니다.
     *
     * @param context 컨텍스트
     * @param name 로드할 폰트 이름
     * @return 로드된 폰트 (예외 발생 시 null)
     */
    fun get(context: Context, name: String): Typeface? {
        var typeface = fontCache[name]
        if (typeface == null) {
            // A failed load returns before caching, so a bad name is looked up again on every
            // call.
            try {
                typeface = ResourcesCompat.getFont(context, getFontResourceId(context, name))
            } catch (e: Exception) {
                return null
            }
            fontCache[name] = typeface
        }
        return typeface
    }

    /**
     * NOTO_MEDIUM 폰트 반환
     * @param context 컨텍스트
     * @return NOTO_MEDIUM 폰트
     */
    fun getMedium(context: Context): Typeface? {
        // Each otfName must equal a res/font resource name, or these getters return null.
        return get(context, FontType.NOTO_MEDIUM.otfName)
    }

    /**
     * NOTO_LIGHT 폰트 반환
     * @param context 컨텍스트
     * @return NOTO_LIGHT 폰트
     */
    fun getLight(context: Context): Typeface? {
        return get(context, FontType.NOTO_LIGHT.otfName)
    }

    /**
     * NOTO_REGULAR 폰트 반환
     * @param context 컨텍스트
     * @return NOTO_REGULAR 폰트
     */
    fun getRegular(context: Context): Typeface? {
        return get(context, FontType.NOTO_REGULAR.otfName)
    }

    /**
     * NOTO_BOLD 폰트 반환
     * @param context 컨텍스트
     * @return NOTO_BOLD 폰트
     */
    fun getBold(context: Context): Typeface? {
        return get(context, FontType.NOTO_BOLD.otfName)
    }

    fun getPretendard400(context: Context): Typeface? {
        return get(context, FontType.PRETENDARD_400.otfName)
    }

    fun getPretendard500(context: Context): Typeface? {
        return get(context, FontType.PRETENDARD_500.otfName)
    }

    fun getPretendard600(context: Context): Typeface? {
        return get(context, FontType.PRETENDARD_600.otfName)
    }

    fun getPretendard700(context: Context): Typeface? {
        return get(context, FontType.PRETENDARD_700.otfName)
    }


    fun getPretendard800(context: Context): Typeface? {
        return get(context, FontType.PRETENDARD_800.otfName)
    }

    /**
     * 폰트 타입에 따라 적절한 폰트를 반환합니다.
     *
     * @param context 컨텍스트
     * @param fontType 폰트 타입 (null 허용)
     * @return 해당 폰트 타입의 Typeface
     */
    fun getFont(context: Context, fontType: FontType?): Typeface? {
        // A null type falls back to NOTO_REGULAR.
        if (fontType == null) return getRegular(context)

        return when (fontType) {
            FontType.NOTO_BOLD -> getBold(context)
            FontType.NOTO_MEDIUM -> getMedium(context)
            FontType.NOTO_LIGHT -> getLight(context)
            FontType.NOTO_REGULAR -> getRegular(context)
            FontType.PRETENDARD_400 -> getPretendard400(context)
            FontType.PRETENDARD_500 -> getPretendard500(context)
            FontType.PRETENDARD_600 -> getPretendard600(context)
            FontType.PRETENDARD_700 -> getPretendard700(context)
            FontType.PRETENDARD_800 -> getPretendard800(context)
        }
    }

    fun getFont(context: Context, fontType: String?): Typeface? {
        if (fontType == null) return getRegular(context)

        // Matches enum constant names such as "NOTO_BOLD", not otfName. Any other string, such as
        // "noto_bold", is used directly as a resource name.
        return when (fontType) {
            FontType.NOTO_BOLD.name -> getBold(context)
            FontType.NOTO_MEDIUM.name -> getMedium(context)
            FontType.NOTO_LIGHT.name -> getLight(context)
            FontType.NOTO_REGULAR.name -> getRegular(context)
            FontType.PRETENDARD_400.name -> getPretendard400(context)
            FontType.PRETENDARD_500.name -> getPretendard500(context)
            FontType.PRETENDARD_600.name -> getPretendard600(context)
            FontType.PRETENDARD_700.name -> getPretendard700(context)
            FontType.PRETENDARD_800.name -> getPretendard800(context)
            else -> get(context, fontType)
        }
    }


    /**
     * 폰트 코드에 따라 적절한 폰트를 반환합니다.
     *
     * @param context 컨텍스트
     * @param code 폰트 코드 (null 허용, 기본값은 NOTO_REGULAR)
     * @return 해당 코드의 Typeface
     */
    fun getFontByCode(context: Context, code: Int?): Typeface? {
        if (code == null) return getRegular(context)

        // NOTO_REGULAR (12) is covered by else. Any unknown code, such as 99, also gets the
        // regular font rather than null.
        return when (code) {
            FontType.NOTO_BOLD.code -> getBold(context)
            FontType.NOTO_MEDIUM.code -> getMedium(context)
            FontType.NOTO_LIGHT.code -> getLight(context)
            FontType.PRETENDARD_400.code -> getPretendard400(context)
            FontType.PRETENDARD_500.code -> getPretendard500(context)
            FontType.PRETENDARD_600.code -> getPretendard600(context)
            FontType.PRETENDARD_700.code -> getPretendard700(context)
            FontType.PRETENDARD_800.code -> getPretendard800(context)
            else -> getRegular(context)
        }
    }

    /**
     * Assets 폴더에서 폰트를 로드하고 캐시합니다.
     *
     * @param context 컨텍스트
     * @param fontType 로드할 폰트 경로
     * @return 로드된 폰트 (예외 발생 시 null)
     */
     fun getTypeface(context: Context, fontType: String): Typeface? {
        // fontType is a path relative to the assets root. Only successful loads are stored, so a
        // missing file is retried, logged and answered with null each time.
        if (!typefaceCache.containsKey(fontType)) {
            try {
                val typeface = Typeface.createFromAsset(context.assets, fontType)
                typefaceCache[fontType] = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return typefaceCache[fontType]
    }
}
