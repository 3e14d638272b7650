/*
 * Static helpers for a mobile ticket app: SEED-based name encryption and decryption wrapped in URL
 * encoding, ZXing barcode rendering to a Bitmap, reformatting of compact date and time strings,
 * screen metrics, a circular reveal animation and a screen-capture guard. The methods share no
 * mutable state; only the two ARGB color constants are shared, by the barcode renderer.
 * encryptName encrypts and then URL-encodes, while decryptName URL-decodes and then decrypts, so
 * each undoes the other's outer layer first. Date helpers expect digit strings such as yyyyMMdd
 * and throw on shorter input.
 */
package com.valmefen.mobile.ticket.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valmefen.library.debugtool.log.TimberUtil;
import com.valmefen.mobile.ticket.security.SecurityDigest;
import com.valmefen.mobile.ticket.security.SeedSecurity;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

public class Util {
    /**
     * Removes a directory tree depth-first: children are handled before the directory itself,
     * because a directory is only deleted once it is empty. Any exception is swallowed and nothing
     * reports whether deletion succeeded.
     */
    public static void DeleteDir(String path) {
        try {
            File file = new File(path);

            File[] childFileList = file.listFiles();

            for (File childFile : childFileList) {
                if (childFile.isDirectory()) {
                    DeleteDir(childFile.getAbsolutePath());    //하위 디렉토리 삭제
                } else {
                    childFile.delete();    //하위 파일 삭제
                }
            }

            file.delete();
        } catch (Exception e) {

        }
    }

    /**
     * Returns "UTF-8" as soon as any character is above 255, beyond the Latin-1 range, otherwise
     * null so the barcode writer keeps its default charset. For example "ABC" gives null, while
     * any Hangul text gives "UTF-8".
     */
    public static String getUnicodeCharset(CharSequence str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 255) {
                return "UTF-8";
            }
        }
        return null;
    }

    public static void debugPrintStackTrace(@Nullable final Throwable e) {
    }

    /**
     * URL 디코딩 후 서버 키로 이름 복호화
     */
    public static String decryptName(String text) {
        TimberUtil.i("name : " + text);
        String decodeText = null;
        try {
            // URLDecoder turns '+' into a space and %XX sequences into bytes, so the input must be
            // in URL-encoded form; trim drops surrounding whitespace before decryption with the
            // server key.
            decodeText = URLDecoder.decode(text, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptText(Config.SERVER_SEED_KEY, decodeText);
    }

    public static String decryptText(String key, String encText) {
        return new SeedSecurity(key).decrypt(encText);
    }

    /**
     * Returns null for null content or for a format the writer rejects with
     * IllegalArgumentException; a WriterException from encoding is passed to the caller.
     */
    public static Bitmap encodeAsBitmap(String content, BarcodeFormat format, int imageWidth, int imageHeight) throws WriterException {

        if (content == null) {
            return null;
        }

        String charset = getUnicodeCharset(content);         // 국가별 번역언어 사용시 인코딩 설정

        Map<EncodeHintType, String> hints = null;
        // Hints stay null for pure Latin-1 content, which lets ZXing use its own default encoding.
        if (charset != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }

        // Zxing의 너비 높이 바코드 이미지 옵션정보가 들어감.
        BitMatrix matrix;
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            matrix = writer.encode(content, format, imageWidth, imageHeight, hints);
        } catch (IllegalArgumentException e) {
            // Unsupported format
            return null;
        }

        // 위에 옵션에 따른 바코드 생성
        int width = matrix.getWidth();
        // Size is read back from the matrix rather than reusing imageWidth and imageHeight,
        // because the writer may return a larger matrix than requested.
        int height = matrix.getHeight();
        int[] colorData = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Pixels are stored row-major: with width 200, module (3, 2) lands at index 2 * 200 +
            // 3 = 403, matching the stride passed to setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                colorData[offset + x] = matrix.get(x, y) ? COLOR_BLACK : COLOR_WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colorData, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Fully opaque ARGB values used for clear and set barcode modules.
     */
    public static final int COLOR_WHITE = 0xFFFFFFFF;

    public static final int COLOR_BLACK = 0xFF000000;

    public static String encryptName(String text) {

        TimberUtil.i("name : " + text);
        // Encrypted with the app key, whereas decryptName uses the server key, so these two are
        // not a round trip of each other.
        String encText = encryptText(Config.APP_SEED_KEY, text);

        try {
            // URL encoding makes characters such as '+', '/' and '=' in the cipher text safe to
            // send as a parameter, e.g. '+' becomes %2B.
            encText = URLEncoder.encode(encText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encText;
    }

    public static String encryptText(String key, String text) {
        return new SeedSecurity(key).encrypt(text);
    }

    public static String getAppInfo(Context context) {
        String encId = getEncryptAdId(context);
        String OsVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String version = "1.6.3";

        // Builds a pipe-separated line: app id, fixed version, device type, hashed ad id, OS
        // release and model; an empty ad id leaves two adjacent pipes.
        return Config.APP_ID + "|" + version + "|" + Config.DEVICE + "|" + encId + "|" + OsVersion + "|" + model;
    }

    public static int getDP(Context context, float value) {
        // The cast truncates toward zero: 10dp at density 2.625 gives 26.25, returned as 26.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        return dp;
    }

    public static int getDeviceHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    public static int getDeviceWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * Android 광고 ID 암호화하기 (MD5)
     */
    public static String getEncryptAdId(Context context) {

        String adId = "";
        try {

            // An ad id missing from the preference store, or empty, yields "" rather than a hash
            // of nothing; any exception while reading or hashing also yields "".
            adId = PreferenceManager.getString(context, "mobileticket_pref", "ADVERTISE_ID", null);

            if (TextUtils.isEmpty(adId)) {
                adId = "";
            } else {
                adId = SecurityDigest.md5(adId);
            }
        } catch (Exception e) {
            adId = "";
        }

        return adId;
    }

    /**
     * Length of the diagonal of a w by h box, e.g. 300 and 400 give 500.
     */
    public static float hypo(int w, int h) {
        return (float) Math.sqrt( (Math.pow(w, 2) + Math.pow(h, 2)));
    }

    /**
     * True for null, blank text, or the literal word "null" in any case. The case check runs on
     * the untrimmed value, so " null " returns false.
     */
    public static boolean isNull(String value){
        if(value == null){
            return true;
        }

        if(value.trim().length() <= 0){
            return true;
        }

        if("null".equals(value.toLowerCase())){
            return true;
        }

        return false;
    }

    /**
     * 공연일(yyyyMMdd)이 오늘보다 이전인지 확인. 파싱 실패 시 true
     */
    public static Boolean isTicketDateOver(String playDate){
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Calendar time = Calendar.getInstance();

            time.set(Calendar.HOUR_OF_DAY, 0); //시간
            time.set(Calendar.MINUTE, 0); //분
            time.set(Calendar.SECOND, 0); //초

            // MILLISECOND is not cleared, so now can carry a few milliseconds past midnight; this
            // does not change the day-level comparison.
            Date now = time.getTime();     //오늘 0시0분0초

            Calendar time_Play = Calendar.getInstance();
            Date d = format.parse(playDate);
            time_Play.setTime(d);

            time_Play.set(Calendar.HOUR_OF_DAY, 23); //시간
            time_Play.set(Calendar.MINUTE, 59); //분
            time_Play.set(Calendar.SECOND, 59); //초

            Date end = time_Play.getTime();   //공연일 23시59분59초

            // On the performance day itself, midnight today is before 23:59:59 that day, so the
            // result is false; it turns true only from the next day on.
            return now.after(end);
        }catch (Exception e){
            TimberUtil.w(e);
        }
        return true;
    }

    public static void setBackground(View v, Drawable drawable) {
        v.setBackground(drawable);
    }

    public static void setCircularReveal(Context context, View view) {
        // The centre is the middle of the screen in pixels, passed as a position inside the view.
        int cx = Util.getDeviceWidth(context)/2;
        int cy = Util.getDeviceHeight(context)/2;

        view.setVisibility(View.VISIBLE);

        // The radius is the view's diagonal from getWidth and getHeight, so the view must already
        // be laid out; before layout both are 0 and the radius is 0.
        SupportAnimator animator =
                ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, hypo(view.getWidth(), view.getHeight()));
        animator.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(800);
        animator.start();
    }

    /**
     * Takes the first four characters as HHmm and drops the hour's leading zero: "0930" gives
     * "9:30". Non-digit hours throw NumberFormatException, and fewer than four characters throw
     * StringIndexOutOfBoundsException.
     */
    public static String setPinTime(String round) {
        TimberUtil.i("time : " + round);
        String playTime = Integer.parseInt(round.trim().substring(0, 2)) + ":" + round.trim().substring(2, 4);

        return playTime;
    }

    public static String setPlayTime(String playTime) {
        String playTimeStr;
        int hour = Integer.parseInt(playTime.trim().substring(0, 2));
        String minute = playTime.trim().substring(2, 4);

        // Twelve-hour format with zero-padded hour: "0930" gives "AM 09:30", "1200" gives "PM
        // 12:00", and "1830" gives 18 % 12 = 6, i.e. "PM 06:30". Hour 00 stays "AM 00".
        if (hour < 12) {
            playTimeStr = String.format("AM %02d:%s", hour, minute);
        } else if (hour == 12) {
            playTimeStr = String.format("PM %02d:%s", hour, minute);
        } else {
            playTimeStr = String.format("PM %02d:%s", hour % 12, minute);
        }

        return playTimeStr;
    }

    /**
     * Turns yyyyMMdd into yyyy.MM.dd; any characters after the eighth are ignored.
     */
    public static String setPlaydate(String playDate) {
        TimberUtil.i("setPlaydate : " + playDate);
        return playDate.trim().substring(0, 4) + "." + playDate.trim().substring(4, 6) + "." + playDate
                .trim().substring(6, 8);
    }

    /**
     * Needs at least twelve characters, yyyyMMddHHmm, and yields yyyy.MM.dd HH:mm.
     */
    public static String setPlaydateMin(String playDate) {
        return playDate.trim().substring(0, 4) + "." + playDate.trim().substring(4, 6) + "." + playDate
                .trim().substring(6, 8)
                + " " + playDate.trim().substring(8, 10) + ":" + playDate.trim().substring(10, 12);
    }

    /**
     * 단말 녹화 방지
     */
    public static void setSecureFlag(Activity activity){
        // Passing FLAG_SECURE as both value and mask sets only that bit and leaves the window's
        // other flags unchanged.
        activity.getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            );
    }

}
