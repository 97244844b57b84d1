/*
 * Static helpers used across the app: toasts on the application context, image URL joining, date
 * and money formatting, device information, doctor names, time and number padding, URL query
 * parsing, installed-app checks, search-key filtering, phone masking and text sharing. The methods
 * are independent of one another. Many of them turn null input into an empty string, zero or null
 * instead of throwing.
 */
package com.valrivio.recipe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.net.NetConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Utils {

    public static void showToast(String msg) {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A relative image path gets the image server address in front; full urls stay as they are.
     */
    public static String checkUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = NetConfig.REMOTE_IMAGE_URL;
        if (base == null) {
            return url;
        }
        // Joins with exactly one slash: a base ending in '/' joined with "/a.jpg" or "a.jpg" gives
        // base + "a.jpg" either way.
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    public static String dateToStr(Date date) {
        // Each call makes a new formatter, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String dateToStr2(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 1234 fen gives "12.34"; null counts as 0.
     */
    public static String fenToYuan(Number fen) {
        long value = fen == null ? 0 : fen.longValue();
        // Scale 2 puts the decimal point two digits from the right: 5 gives "0.05" and -150 gives
        // "-1.50".
        return BigDecimal.valueOf(value, 2).toPlainString();
    }

    /**
     * Whole yuan: 1000 fen gives "10".
     */
    public static String fenToIntYuan(Number fen) {
        long value = fen == null ? 0 : fen.longValue();
        // Integer division drops the fen, so 1999 gives "19"; it rounds toward zero, so -150 gives
        // "-1".
        return String.valueOf(value / 100);
    }

    public static int yuanToFen(float yuan) {
        // Rounds to the nearest fen because the float product is rarely exact; 12.34 gives 1234.
        return Math.round(yuan * 100);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPhoneBrand() {
        // Unlike getDeviceBrand, a null brand comes back as the text "null".
        return String.valueOf(Build.BRAND);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A device id built from the hardware's build properties, the same across reinstalls.
     */
    public static String getUniquePsuedoID() {
        // Each property adds only the last digit of its length, so this half varies little between
        // devices. The fingerprint and hardware hash makes up the UUID's other half.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = Build.FINGERPRINT + Build.HARDWARE;
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * Doctors are shown by their real name, other sellers by their name.
     */
    public static String getDoctorName(DoctorDeptVo vo) {
        if (vo == null) {
            return "";
        }
        // Compares the seller type with the enum constant's name.
        String name = SellerType.Doctor.name().equals(vo.getSellerType()) ? vo.getRealName() : vo.getName();
        if (TextUtils.isEmpty(name)) {
            // Falls back to whichever name is non-empty, the real name first.
            name = TextUtils.isEmpty(vo.getRealName()) ? vo.getName() : vo.getRealName();
        }
        return name == null ? "" : name;
    }

    public static String getWorkCompany(String workCompany) {
        return workCompany == null ? "" : workCompany;
    }

    /**
     * 75 seconds gives "01:15".
     */
    public static String getSecondsToTime(long seconds) {
        // Minutes are not capped at 60: 3725 seconds gives "62:05".
        return intToDoubleStr((int) (seconds / 60)) + ":" + intToDoubleStr((int) (seconds % 60));
    }

    public static String intToDoubleStr(int value) {
        // Pads to two digits; wider values keep all their digits, so 123 gives "123".
        return String.format(Locale.US, "%02d", value);
    }

    public static String intToThirdStr(int value) {
        // Pads to three digits, so 7 gives "007".
        return String.format(Locale.US, "%03d", value);
    }

    /**
     * The query parameters of url, or null when it has none.
     */
    public static Map<String, String> getUrlParamMap(String url) {
        if (url == null || url.indexOf('?') < 0) {
            return null;
        }
        // The query runs from just after the first '?' to just before any '#'.
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped. Values are not URL-decoded, and
            // a repeated name keeps its last value: "a=1&a=2&b&=3" gives {a=2}.
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only whether the package exists; an unknown package throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps letters, digits, Chinese characters, spaces, '.' and '-' of a search key.
     */
    public static String replaceSpecStr(String str) {
        if (str == null) {
            return null;
        }
        // \p{L} and \p{N} match any Unicode letter or digit, Chinese characters included, so
        // "鸡蛋!@# 汤" gives "鸡蛋 汤" before trimming.
        return str.replaceAll("[^\\p{L}\\p{N} .\\-]", "").trim();
    }

    /**
     * 13812345678 gives "138****5678".
     */
    public static String setMobileGone(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Only 11-character numbers are masked; anything else comes back unchanged.
        if (mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile;
    }

    /**
     * Shares a text through the system share sheet.
     */
    public static void Share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The shared text also serves as the chooser title.
        activity.startActivity(Intent.createChooser(intent, text));
    }
}
