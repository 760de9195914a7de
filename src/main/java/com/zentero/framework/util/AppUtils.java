/*
 * Static helpers for an Android app, each standing alone: unit and screen conversion, bitmap and
 * text styling, soft keyboard control, device and network identifiers, storage and package
 * queries, launching and installing apps, input validation, and request signing and RSA
 * encryption. Most device, storage and package lookups catch every exception and return an empty
 * string, zero, false or null instead, so callers must read those as unknown. The only shared
 * state is the counter behind generateViewId. sign and verifySign work as a pair, with verifySign
 * recomputing sign over a record's other fields.
 */
package com.zentero.framework.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.zentero.framework.MD5;
import com.zentero.framework.QLog;

import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public final class AppUtils {

    private static final String TAG = "AppUtils";
    /**
     * Next id handed out by generateViewId below API 17; every thread shares it and it advances
     * only through compareAndSet.
     */
    private static final AtomicInteger NEXT_VIEW_ID = new AtomicInteger(1);

    private AppUtils() {
    }

    // units and screen

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5; for negatives the cast truncates toward zero, so
        // -4.5 becomes -4.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale; 42 px at scaledDensity 3 gives 14.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        // Rounds the float from spToPx to the nearest whole pixel in the same way as dip2px.
        return (int) (spToPx(context, sp) + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // The system dimen is looked up by name at run time; an id of 0 means no such resource,
        // and the method then returns 0 rather than throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no layout params is measured as full width and wrap content.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED, so a fixed width becomes EXACTLY that width while
        // MATCH_PARENT and WRAP_CONTENT both leave the width unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        // Only a positive fixed height is enforced; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 all
        // measure unconstrained.
        int heightSpec = params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    public static int generateViewId() {
        // From API 17 the platform generator is used; the loop below serves older releases.
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        }
        while (true) {
            int result = NEXT_VIEW_ID.get();
            // Ids run from 1 to 0x00FFFFFF and then wrap: a current value of 0x00FFFFFF is
            // returned and the counter resets to 1.
            int next = result + 1 > 0x00FFFFFF ? 1 : result + 1;
            // compareAndSet fails when another thread took this value first; the loop then
            // rereads, so no two callers get the same id within one wrap.
            if (NEXT_VIEW_ID.compareAndSet(result, next)) {
                return result;
            }
        }
    }

    public static boolean isRtl() {
        // Judged from the default locale alone, not from any view's layout direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    // bitmaps and text

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a non-positive target size returns the input unchanged instead of
        // throwing.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Both axes scale by the same factor: scale 0.5 on a 200 by 100 bitmap gives 100 by 50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The result is the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; clamping to 1 still gives a valid 1 by 1
        // bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Colours the digits and decimal point of the text (the amounts) with the given colour. */
    public static SpannableString styleText(String text, int color) {
        SpannableString span = new SpannableString(text);
        // The pattern takes a digit run with an optional fraction: in "pay 12.50 now, 3 left" it
        // colours "12.50" and "3", and in "5." only "5". A new span is needed per match, since
        // setting the same span object again would move it instead of adding another.
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    // keyboard

    public static void hideSoftInput(Activity activity) {
        // With no focused view the call is skipped, as the window token comes from the focused
        // view.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideSoftInput(activity, focus);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus comes first because showSoftInput acts on the view that has input focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // device

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        try {
            // Any exception, such as a missing phone permission or a null service, gives an empty
            // string.
            return toImei(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            // Null is turned into an empty string so callers never receive null.
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLineNumber(Context context) {
        try {
            String number = telephony(context).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /** Keeps a device id only when it is a plausible IMEI: not empty and not all zeros. */
    public static String toImei(String deviceId) {
        // Null, empty and all-zero ids such as "000000000000000" yield ""; any other value comes
        // back trimmed.
        if (TextUtils.isEmpty(deviceId) || deviceId.matches("0+")) {
            return "";
        }
        return deviceId.trim();
    }

    public static String getMacAddress() {
        try {
            // Reads the hardware address of the interface named wlan0; an absent interface or
            // address gives "".
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte becomes two lowercase hex digits, negative bytes included, so bytes
                // 0x0a and 0xff give "0a:ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClientIp() {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs != null && nifs.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nifs.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Returns the first non-loopback IPv4 address, recognised by its 4-byte raw
                    // form, in whatever order the system lists interfaces; IPv6 addresses are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and fall through to the empty string.
            QLog.error(TAG, "getClientIp", e);
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static long getMaxMemory(Context context) {
        return Runtime.getRuntime().maxMemory();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // platform and storage

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isExternalStorageAvailable() {
        // Only the mounted, writable state counts; MEDIA_MOUNTED_READ_ONLY returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getExternalAvailableSize() {
        return availableSize(Environment.getExternalStorageDirectory());
    }

    public static long getInternalAvailableSize() {
        return availableSize(Environment.getDataDirectory());
    }

    private static long availableSize(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Both factors are long, so large volumes give bytes without int overflow; any
            // exception, such as a missing directory, returns 0.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    // app info

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 fetches only basic package info; a failed lookup yields null, which both
            // callers turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** A value of the application's meta-data in the manifest, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    // packages and launching

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // An unknown package makes the lookup throw NameNotFoundException, which is read as
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        // A package without a launcher activity gives a null intent, and nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the start work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Returns to the app that opened this one: "from" is its package name. */
    public static void jumpToActivity(Context context, String from) {
        // An unknown package name makes this a silent no-op.
        if (isPackageInstalled(context, from)) {
            launchApp(context, from);
        }
    }

    public static boolean installApk(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        try {
            // Mode 644 gives the owner read and write and everyone else read, so another process
            // such as the installer can open the file.
            chmod("644", apk.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity handling the intent, is logged and reported as
            // false.
            QLog.error(TAG, "installApk", e);
            return false;
        }
    }

    public static void chmod(String mode, String path) {
        try {
            // Runs chmod as a separate process and waits for it; the exit status is not checked
            // and failures are only logged.
            Runtime.getRuntime().exec(new String[]{"chmod", mode, path}).waitFor();
        } catch (Exception e) {
            QLog.error(TAG, "chmod " + mode + " " + path, e);
        }
    }

    public static boolean hasShortcut(Context context, String title) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The question mark binds the title as a selection argument, so quotes in the title
            // need no escaping.
            cursor = resolver.query(Uri.parse("content://com.android.launcher2.settings/favorites?notify=true"),
                    new String[]{"title"}, "title=?", new String[]{title}, null);
            // A provider that is missing or refuses the query gives null or throws, and both read
            // as no shortcut.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            // The cursor is closed on every path, an exception included.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void createShortcut(Context context, Class<?> target, String title, int iconRes) {
        Intent launch = new Intent(context, target);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // duplicate false asks the launcher not to add a second icon with the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        context.sendBroadcast(shortcut);
    }

    /** Lays out and redraws the activity's content in place, as it now stands. */
    public static void refresh(Activity activity) {
        // The decor view is the window's root, so the whole window is laid out and redrawn;
        // nothing is recreated and no data is reloaded.
        View content = activity.getWindow().getDecorView();
        content.requestLayout();
        content.invalidate();
    }

    // validation

    public static boolean isMobileNumber(String s) {
        // The whole string must be 11 digits starting with 1: "12345678901" passes, with a leading
        // plus sign it fails.
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isValidName(String s) {
        // Either one or more CJK ideographs, optionally with the dots · and •, or a Latin name
        // that starts with a letter followed by letters, spaces or dots; mixed scripts fail.
        return s != null && s.matches("[\\u4e00-\\u9fa5·•]+|[A-Za-z][A-Za-z .]*");
    }

    /** An 18-digit resident id with its check digit, or the old 15-digit form. */
    public static boolean isValidIdNumber(String s) {
        if (s == null) {
            return false;
        }
        // Any 15 digits pass, as this form has no check digit.
        if (s.matches("\\d{15}")) {
            return true;
        }
        if (!s.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight and summed; the sum modulo 11
        // picks the expected last character.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // The index is sum % 11: remainder 0 expects '1', 2 expects 'X' and 10 expects '2'.
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        // toUpperCase lets a lowercase x match.
        return Character.toUpperCase(s.charAt(17)) == checks.charAt(sum % 11);
    }

    /** A card's "MMYY" (or "MM/YY") that is not in the past. */
    public static boolean isValidExpireDate(String s) {
        if (s == null) {
            return false;
        }
        // Every slash is dropped, so "12/30" and "1230" both become "1230".
        String digits = s.replace("/", "");
        if (!digits.matches("\\d{4}")) {
            return false;
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        // Two-digit years are read as 2000 to 2099.
        int year = 2000 + Integer.parseInt(digits.substring(2));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1; a card whose month and year equal today's
        // still passes, while the month before fails.
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }

    public static boolean isBankCardNo(String s) {
        // Spaces are removed first, so "1234 5678 9012 3456" counts as 16 digits; only the count
        // is checked.
        return s != null && s.replace(" ", "").matches("\\d{12,19}");
    }

    /** Game card numbers and passwords are letters and digits only. */
    public static boolean hasInvalidChars(String s) {
        // Null and the empty string both count as valid.
        return s != null && !s.matches("[A-Za-z0-9]*");
    }

    public static boolean hasInvalidFormat(String s) {
        // Null is not flagged; " ab" and "ab " are, while "a b" is not.
        return s != null && (s.startsWith(" ") || s.endsWith(" "));
    }

    public static boolean matches(String regex, String s) {
        // An empty or null regex accepts any input, even null; otherwise the whole string must
        // match, null fails and a malformed regex throws.
        if (TextUtils.isEmpty(regex)) {
            return true;
        }
        return s != null && Pattern.compile(regex).matcher(s).matches();
    }

    public static boolean containsChinese(String s) {
        return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
    }

    public static boolean isDigits(String s) {
        // Null and "" give false, though isDigitsOnly alone returns true for "".
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /** All characters the same, as "111111". */
    public static boolean isRepeatedChars(String s) {
        // Removes every copy of the first character, and nothing left means all were the same:
        // "aaa" is true, "aab" leaves "b" and is false, and one character is true.
        return !TextUtils.isEmpty(s) && s.replace(s.substring(0, 1), "").isEmpty();
    }

    /** Each character one above, or each one below, the one before, as "123456" or "654321". */
    public static boolean isSequential(String s) {
        if (s == null || s.length() < 2) {
            return false;
        }
        // Compares char codes, so letters work too: "abc" and "cba" pass, "135" fails on its first
        // step of 2.
        int step = s.charAt(1) - s.charAt(0);
        if (step != 1 && step != -1) {
            return false;
        }
        for (int i = 2; i < s.length(); i++) {
            if (s.charAt(i) - s.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /** A login password is 6 to 20 characters, with no spaces and no Chinese. */
    public static boolean isPasswordInvalid(String s) {
        // Null fails, as do lengths below 6 or above 20.
        return s == null || s.length() < 6 || s.length() > 20 || s.contains(" ") || containsChinese(s);
    }

    public static int countDigits(CharSequence s) {
        int count = 0;
        // Null counts zero; Character.isDigit also counts non-ASCII digits.
        for (int i = 0; s != null && i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /** The first run of exactly len digits in an SMS, or null. */
    public static String findCode(String sms, int len) {
        if (sms == null) {
            return null;
        }
        // The lookarounds keep the match from being part of a longer number: with len 6, "code
        // 1234567 or 654321" skips the 7-digit run and returns "654321".
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + len + "}(?!\\d)").matcher(sms);
        return matcher.find() ? matcher.group() : null;
    }

    // data and signing

    public static String[] split(String s, char separator) {
        if (s == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<String>();
        int start = 0;
        // Runs one step past the end so the last part is added; empty parts are kept, so "a,,b,"
        // gives "a", "", "b", "" and "" gives one empty part.
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || s.charAt(i) == separator) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    public static JSONObject toJson(Map map) {
        JSONObject json = new JSONObject();
        try {
            // Keys go through String.valueOf; a failing put, such as a NaN double, is logged and
            // stops the copy with the entries added so far, and a null map gives an empty object.
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                json.put(String.valueOf(e.getKey()), e.getValue());
            }
        } catch (Exception e) {
            QLog.error(TAG, "toJson", e);
        }
        return json;
    }

    /** MD5 of the parameters sorted by name as "k=v&k=v" (the sign itself left out) with the key appended. */
    public static String sign(Map params, String key) {
        List<String> names = new ArrayList<String>();
        for (Object name : params.keySet()) {
            // The sign field is left out, so a record that already carries its sign can be signed
            // again for comparison.
            if (!"sign".equals(name)) {
                names.add(String.valueOf(name));
            }
        }
        // Names sort in String order, so upper-case names come before lower-case ones.
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = params.get(name);
            // A null value is written as empty: {b=2, a=1, sign=x} gives "a=1&b=2", and the key is
            // appended with no separator before hashing.
            sb.append(name).append('=').append(value == null ? "" : value);
        }
        return MD5.getMD5(sb.toString() + key);
    }

    /** Checks a record's "sign" against the sign of its other fields. */
    public static boolean verifySign(JSONObject record, String key) {
        if (record == null) {
            return false;
        }
        Map<String, String> fields = new java.util.HashMap<String, String>();
        Iterator<String> names = record.keys();
        while (names.hasNext()) {
            String name = names.next();
            // optString turns every value into text, so numbers are signed in their string form.
            fields.put(name, record.optString(name));
        }
        String received = record.optString("sign");
        // A missing or empty sign fails without computing a hash.
        return !TextUtils.isEmpty(received) && received.equals(sign(fields, key));
    }

    /** RSA (PKCS#1) encryption under a Base64 X.509 public key, the result Base64. */
    public static String encryptWithPublicKey(String data, String base64Key) {
        try {
            byte[] keyBytes = EncodeUtils.decode(base64Key);
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // PKCS#1 v1.5 padding allows the key size in bytes minus 11 per call, so a 1024-bit
            // key takes at most 117 bytes of UTF-8 data; longer data makes doFinal throw and the
            // method return "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return EncodeUtils.encode(cipher.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            QLog.error(TAG, "encryptWithPublicKey", e);
            return "";
        }
    }
}
