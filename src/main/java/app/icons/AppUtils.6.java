package app.icons;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import app.AppFlags;
import app.audio.PlaybackCompletionListener;
import app.device.discovery.DeviceCode;
import app.settings.xmpp.AppSettings;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Calendar;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Common utilities.
 */
public class AppUtils {

    public static boolean flag;
    public static Method cachedMethod;
    public static Method cachedOtherMethod;
    public static MediaPlayer mediaPlayer;
    public static h.a.a.a.a.j_2 configHolder;
    public static Boolean cachedBoolean;
    public static volatile i.a.g.n_2 cachedInstance;

    /**
     * Convert dp int px
     *
     * @param dp to be converted
     * @return float pixels
     */
    @SuppressWarnings("WeakerAccess")
    public static int dpToPx(float dp) {
        // The result is rounded to the nearest pixel using the application's display metrics; 250
        // dp at density 2.0 gives 500.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApp.appContext.getResources().getDisplayMetrics()));
    }

    public static void slideInBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_no_move);
    }

    public static void slideUpTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.open_up, R.anim.close_up);
    }

    public static void slideDownTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.open_down, R.anim.close_down);
    }


    public static boolean showActivityLogTooltip(Activity activity){

        AppSettings settings = AppSettings.getInstance(activity);

        // The tooltip is shown only once, and only after the history has been seen.
        if(!settings.preferences.getBoolean("tooltip_activity_log_history", false)
                && settings.preferences.getBoolean("activity_log_in_history_seen", false)) {

            View anchor = activity.findViewById(R.id.action_activity_log);

            // Returning before the flag is written lets a later call try again once the anchor is
            // in the layout.
            if(anchor == null)
                return false;

            h.a.a.a.a.f_2 builder = new h.a.a.a.a.f_2(1003);
            h.a.a.a.a.i_2 gravity = h.a.a.a.a.i_2.BOTTOM;
            builder.b();
            builder.i = null;
            builder.c = anchor;
            builder.d = gravity;
            h.a.a.a.a.h_2 closePolicy = h.a.a.a.a.h_2.b;
            builder.b();
            builder.g = closePolicy.a;
            builder.h_4 = 0L;
            builder.b();
            builder.o = 800L;
            builder.b();
            builder.u = false;
            String text = activity.getString(R.string.tooltip_activity_log_history);
            builder.b();
            builder.b = text;
            builder.b();
            builder.n = 0;
            builder.m = R.style.ToolTipLayoutCustomStyle;
            int maxWidth = dpToPx(250.0F);
            builder.b();
            builder.l = maxWidth;
            builder.a();
            // This is kept in a static field so the tooltip outlives this call.
            configHolder = new h.a.a.a.a.k_2(activity, builder);
            ((h.a.a.a.a.k_2) configHolder).c();
            // The flag is written after showing, so later calls return false.
            settings.edit().putBoolean("tooltip_activity_log_history", true).apply();

            return true;
        }

        return false;
    }

    /**
     * @param day to be checked
     * @return true if late in month
     */
    public static boolean isLateDay(int day){
        // The month is not checked, so 30 and 31 count even when the month has fewer days.
        return (day >= 28) && (day <= 31);
    }

    /**
     * prolleptic gregorian calendar leap year calculation.
     */
    public static boolean isLeapYear(int year) {
        // (year & 3) == 0 tests divisibility by 4, negative years included. Between 1901 and 2099
        // the only century year is 2000, which is divisible by 400, so the century checks are
        // skipped there.
        return ((year & 3) == 0) && ((year > 1900 && year < 2100) || (year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * Checks if the given year, month and day is a valid date.
     */
    public static boolean isValidDate(int year, int month, int day) {
        // Years are limited to plus or minus 999,999,999, as in the other date methods.
        if (year < -999999999 || year > 999999999) {
            return false;
        }
        if (month < 1 || month > 12) {
            return false;
        }
        if (day < 1) {
            return false;
        }
        // This uses the julian month length, so 29 February is accepted in every year divisible by
        // four.
        if (day > getMonthLength(year, month)) {
            return false;
        }
        return true;
    }

    public static int addExact(int x, int y) {
        if(y != 0) {
            // Adding in long makes the sum exact, so only the range test decides.
            // addExact(Integer.MAX_VALUE, 1) gives 2147483648 and throws.
            long r = ((long) x) + y;
            if ((r < Integer.MIN_VALUE) || (r > Integer.MAX_VALUE)) {
                StringBuilder sb = new StringBuilder(32);
                sb.append("Integer overflow: (").append(x).append(',').append(y).append(')');
                throw new ArithmeticException(sb.toString());
            }
            return (int)r;
        }
        return x;
    }

    public static int subtractExact(int x, int y) {
        if(y != 0) {
            long r = ((long) x) - y;
            if ((r < Integer.MIN_VALUE) || (r > Integer.MAX_VALUE)) {
                StringBuilder sb = new StringBuilder(32);
                sb.append("Integer overflow: (").append(x).append(',').append(y).append(')');
                throw new ArithmeticException(sb.toString());
            }
            return (int)r;
        }
        return x;
    }

    public static int multiplyExact(int x, int y) {
        // A factor of 1 cannot overflow and returns x directly. Any other factor is multiplied in
        // long, whose range holds every product of two ints.
        if(y != 1) {
            long r = ((long) x) * y;
            if ((r < Integer.MIN_VALUE) || (r > Integer.MAX_VALUE)) {
                StringBuilder sb = new StringBuilder(32);
                sb.append("Integer overflow: (").append(x).append(',').append(y).append(')');
                throw new ArithmeticException(sb.toString());
            }
            return (int)r;
        }
        return x;
    }

    public static long safeSubtract(long x, long y) {
        if(y != 0) {
            long r = x - y;
            // The bound is tested without overflowing: with y > 0, Long.MIN_VALUE + y stays in
            // range, and with y < 0 so does Long.MAX_VALUE + y. safeSubtract(Long.MIN_VALUE, 1)
            // throws.
            if ((y > 0)?(x < Long.MIN_VALUE + y):(x > Long.MAX_VALUE + y)){
                StringBuilder sb = new StringBuilder(32);
                sb.append("Long overflow: (").append(x).append(',').append(y).append(')');
                throw new ArithmeticException(sb.toString());
            }
            return r;
        }
        return x;
    }

    public static long negateExact(long x) {
        // Long.MIN_VALUE has no positive counterpart; negating it would give itself.
        if (x == Long.MIN_VALUE) {
            throw new ArithmeticException("Not negatable: " + x);
        }
        return -x;
    }

    public static int toIntExact(long value) {
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new ArithmeticException("Out of range: " + value);
        }
        return (int) value;
    }

    /**
     * Days for a proleptic gregorian date, counted with the same offset as {@link #fromEpochDay(long)}.
     */
    public static long toJulianDay(int year, int month, int dayOfMonth) {
        validateDate(year, month, dayOfMonth);
        long y = year;
        if (month < 3) {
            y -= 1L;
            month += 12;
        }
        long total = 365L * y;
        total = floorDivide(y, 4) + total - floorDivide(y, 100);
        total = floorDivide(y, 400) + total;
        month++;
        // Months are counted from March so that February's length drops out of the sum. For
        // 2000-03-01: 730000 + 500 - 20 + 5 = 730485, then + 122 (4 * 153 / 5) - 123 + 1 - 678881
        // = 51604. fromEpochDay turns 51604 back into 2000-03-01.
        return total + month * 153 / 5 - 123L + dayOfMonth - 678881L;
    }

    /**
     * Days for a date of the julian calendar, after checking its fields.
     */
    public static long toEpochDay(int year, int month, int dayOfMonth) {
        if (year < -999999999 || year > 999999999) {
            throw new IllegalArgumentException("YEAR out of range: " + year);
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("MONTH out of range: " + month);
        }
        if (dayOfMonth < 1 || dayOfMonth > 31) {
            throw new IllegalArgumentException("DAY_OF_MONTH out of range: " + dayOfMonth);
        }
        if (dayOfMonth > getMonthLength(year, month)) {
            StringBuilder sb = new StringBuilder();
            sb.append("DAY_OF_MONTH exceeds month length in given year: ");
            sb.append(year).append('-');
            if (month < 10) {
                sb.append('0');
            }
            sb.append(month);
            sb.append('-');
            if (dayOfMonth < 10) {
                sb.append('0');
            }
            sb.append(dayOfMonth);
            throw new IllegalArgumentException(sb.toString());
        }

        long y = year;
        if (month < 3) {
            y -= 1L;
            month += 12;
        }
        long total = 365L * y;
        // This follows the scheme of toJulianDay without the century terms, because every fourth
        // year is a leap year here, and the constant is 2 larger. The julian 2000-03-01 gives
        // 51617, 13 days after the gregorian date of the same name.
        return floorDivide(y, 4) + total + (month + 1) * 153 / 5 - 123L + dayOfMonth - 678883L;
    }

    /**
     * The number of days in a month of the julian calendar,
     * where every fourth year is a leap year.
     */
    public static int getMonthLength(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return floorMod(year, 4) == 0 ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                throw new IllegalArgumentException("Invalid month: " + month);
        }
    }

    /**
     * The number of days in a month of the gregorian calendar.
     */
    public static int getGregorianMonthLength(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                throw new IllegalArgumentException("Invalid month: " + month);
        }
    }

    /**
     * Packs the gregorian date for the given day count as year << 32 | month << 16 | day.
     */
    public static long fromEpochDay(long epochDay) {
        // Shifts the count so that day 0 is 1 March of a year divisible by 400. For example 51604
        // becomes 730485, exactly five cycles of 146097 days, which unpacks to 2000-03-01.
        long days = addExactLong(epochDay, 678881L);
        long cycles400 = floorDivide(days, 146097);
        int dayOfCycle = floorModLong(days, 146097);
        // 29 February is the default, used unchanged by the two leap-day branches below.
        int day = 29;
        int month = 2;
        long year;
        // Day 146096 is 29 February of the cycle's closing year. Dividing it by 36524 would give a
        // fifth century, so it is handled before the century split.
        if (dayOfCycle == 146096) {
            // last day of a 400 year cycle
            year = (cycles400 + 1L) * 400L;
        } else {
            int centuries = dayOfCycle / 36524;
            int dayOfCentury = dayOfCycle % 36524;
            int quadYears = dayOfCentury / 1461;
            int dayOfQuad = dayOfCentury % 1461;
            if (dayOfQuad == 1460) {
                // leap day at the end of a four year block
                quadYears++;
                year = cycles400 * 400L + centuries * 100 + quadYears * 4;
            } else {
                int years = dayOfQuad / 365;
                int dayOfYear = dayOfQuad % 365;
                year = cycles400 * 400L + centuries * 100 + quadYears * 4 + years;
                // Years here start in March, so months 3 to 14 come out, and 13 and 14 are January
                // and February of the next year. For dayOfYear 306, month = 2 + 337 * 5 / 153 = 13
                // and day = 306 - 428 + 123 = 1, giving 1 January.
                month = 2 + (dayOfYear + 31) * 5 / 153;
                day = dayOfYear - (month + 1) * 153 / 5 + 123;
                if (month > 12) {
                    year += 1L;
                    month -= 12;
                }
            }
        }
        if (year < -999999999L || year > 999999999L) {
            throw new IllegalArgumentException("Year out of range: " + year);
        }
        // The day sits in bits 0-15 and the month in bits 16-31. The year, sign included, takes
        // the upper 32 bits.
        return day | (year << 32 | month << 16);
    }

    public static int readPackedMonth(long packedDate) {
        // Only the low 8 bits of the month field are read; months 1 to 12 fit.
        return (int) (packedDate >> 16 & 0xffL);
    }

    public static int readPackedYear(long packedDate) {
        // The arithmetic shift keeps the sign, so negative years come back unchanged.
        return (int) (packedDate >> 32);
    }

    /**
     * Month and day are zero-padded to two digits, but the year is not: (2000, 3, 1) gives
     * "2000-03-01".
     */
    public static String formatDate(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append('-');
        if (month < 10) {
            sb.append('0');
        }
        sb.append(month);
        sb.append('-');
        if (day < 10) {
            sb.append('0');
        }
        return sb.append(day).toString();
    }

    /**
     * Removes zone and offset symbols outside quotes, brackets, parentheses and
     * doubled spaces from a date pattern.
     */
    public static String stripTimeZoneSymbols(String pattern) {
        StringBuilder sb = new StringBuilder();
        int length = pattern.length();
        boolean quoted = false;
        for (int i = 0; i < length; i++) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                int next = i + 1;
                // A doubled quote is a literal apostrophe: both characters are kept and the quoted
                // state does not change.
                if (next < length && pattern.charAt(next) == '\'') {
                    sb.append(c);
                    i = next;
                } else {
                    quoted = !quoted;
                }
            } else if (!quoted && (c == 'z' || c == 'Z' || c == 'v' || c == 'V' || c == 'x' || c == 'X')) {
                continue;
            }
            sb.append(c);
        }
        // This pass runs over the whole result, inside quotes as well. Deleting and stepping back
        // re-checks the same index, so a run of spaces collapses to one.
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if ((c == ' ' && i + 1 < sb.length() && sb.charAt(i + 1) == ' ')
                    || c == '[' || c == ']' || c == '(' || c == ')') {
                sb.deleteCharAt(i);
                i--;
            }
        }
        // For example, "HH:mm (zzzz)" becomes "HH:mm ()", then "HH:mm ", and after trimming
        // "HH:mm".
        String result = sb.toString().trim();
        // A space left before a closing quote at the end is removed. Otherwise a trailing comma is
        // dropped.
        if (result.endsWith(" '")) {
            result = result.substring(0, result.length() - 2) + "'";
        } else if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static boolean isWithinFixedDateRange() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // month 11 is December
        start.set(2016, 11, 21, 0, 0);
        end.set(2016, 11, 29, 0, 0);
        Calendar now = Calendar.getInstance();
        // Both bounds are exclusive.
        return now.after(start) && now.before(end);
    }

    public static void resetCaches() {
        synchronized (j.b.l1.l_2.class) {
            // The queue is drained and the map cleared together under the class lock.
            while (j.b.l1.l_2.q.poll() != null) {}
            j.b.l1.l_2.r.clear();
        }
        j.b.l1.l_2.i = new j.b.l1.l_2.d_2();
        j.b.l1.l_2.p_2.clear();
        if (j.b.l1.l_2.h) {
            j.b.l1.l_2.j_3 = j.b.l1.l_2.B();
        }
    }

    public static int getIndicatorX(e.j.c.c.a_2 indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        int coordinate;
        if (indicator.b() == e.j.c.c.b_2.HORIZONTAL) {
            coordinate = getIndicatorCoordinate(indicator, position);
        } else {
            coordinate = indicator.c;
            if (indicator.a() == e.j.b.d.a_2.DROP) {
                coordinate *= 3;
            }
        }
        return coordinate + indicator.e_4;
    }

    public static int getIndicatorY(e.j.c.c.a_2 indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        int coordinate;
        if (indicator.b() == e.j.c.c.b_2.HORIZONTAL) {
            coordinate = indicator.c;
            if (indicator.a() == e.j.b.d.a_2.DROP) {
                coordinate *= 3;
            }
        } else {
            coordinate = getIndicatorCoordinate(indicator, position);
        }
        return coordinate + indicator.f;
    }

    public static e.a.a.v.j.d_2 parseAnimatableValue(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition) throws IOException {
        return new e.a.a.v.j.d_2(parseKeyframes(reader, composition, e.a.a.x.n_2.a));
    }

    public static e.a.a.v.j.f_2 parseScaledAnimatableValue(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition) throws IOException {
        return new e.a.a.v.j.f_2(e.a.a.x.q.a(reader, composition, e.a.a.y.g_2.a(), e.a.a.x.v.a));
    }

    public static boolean isNonEmpty(String s) {
        return s!= null && !s.equals("") && s.length() > 0;
    }

    public static boolean isManifestAvailable(){
        try {
            if(cachedBoolean == null) {
                // The result is computed once, and later calls return the cached value, false
                // included.
                Class.forName("android.Manifest");
                cachedBoolean = true;
            }
        } catch (Exception e) {
            cachedBoolean = false;
        }
        return cachedBoolean != null && cachedBoolean;

    }

    public static boolean hasNotificationPolicyAccess(Context context){
        // Below API 24 this returns false without querying.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return false;


        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // true when the notification policy access has not been granted for the app.
        return !notificationManager.isNotificationPolicyAccessGranted();
    }

    public static boolean hasCameraPermission(Context context){
        // Below API 23 this returns true without a runtime check.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        } else {
            if(b.i.f.a_2.a(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPhoneStatePermission(Context context){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        } else {
            if(b.i.f.a_2.a(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasMicrophonePermission(Context context){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        } else {
            if(b.i.f.a_2.a(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void playSound(Context context, int res){
        // Any earlier player is stopped and released first, so only one sound plays at a time.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e){
                e.toString();
            }
        }
        mediaPlayer = MediaPlayer.create(context, res);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
    }

    public static boolean isTablet(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Configuration config = context.getResources().getConfiguration();
        boolean smallNonSquare = ((metrics.widthPixels != metrics.heightPixels) &&
                (config.smallestScreenWidthDp < 600));
        // This returns true for a square display, for a smallest width of at least 600 dp, or when
        // the width is less than the height.
        return !smallNonSquare || metrics.widthPixels < metrics.heightPixels;
    }

    public static boolean isLargeScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int layout = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size constants grow with the screen, so extra-large screens count too.
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAppVersionName(Context context) {
        // The name stays empty when the package lookup fails.
        String versionName = "";
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return versionName;
    }

    public static void launchUrl(Context context, String url) {
        new e.f.a.e_2().a(context, url, null, null);
    }

    public static StringBuilder bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length*2);
       for (byte b : bytes)
            sb.append(String.format("%02X ", b));
        return sb;
    }

    public static X509TrustManager loadTrustManager() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(MyApp.appContext.getResources().openRawResource(R.raw.eldalix_cert));

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty store, which is required before an entry can be
            // set. The bundled certificate becomes its only entry, so only chains to it are
            // trusted.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            TrustManager[] trustManagers = tmf.getTrustManagers();
            // Only a single X509 trust manager is accepted. Anything else throws instead of
            // returning null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }

            return (X509TrustManager) trustManagers[0];
        } catch (CertificateException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyStoreException e) {
        } catch (IOException e) {
        }
        // This is reached when the certificate or key store cannot be set up, so callers must
        // handle null.
        return null;
    }

    public static DeviceCode parseDeviceCode(String code) {
        if(code.length() >= 18) {

            // Characters 0-11 are the vendor code and 12-20 the license. Each license character
            // becomes its offset from 'a' written as a number, so "cab" reads "201". Everything
            // from index 21 on is the device code.
            String vendorCode = code.substring(0, 12);
            String lic = code.substring(12, 21);
            String decodedLic = "";
            if (lic != null) {
                StringBuilder sb = new StringBuilder();
                for (char c : lic.toCharArray()) {
                    int unprintableCharacter = c - 'a';
                    sb.append(String.valueOf((byte) unprintableCharacter));
                }

                decodedLic = sb.toString();
            }

            String deviceCode = code.substring(21);

            return new DeviceCode(deviceCode, vendorCode, decodedLic);
        }

        return null;
    }

    public static boolean hasNetworkConnection(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (info != null);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static int getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appUsableSize = new Point();
        display.getSize(appUsableSize);

        Display realDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realScreenSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            realDisplay.getRealSize(realScreenSize);
        } else {
            // Before API 17 the raw size is read by reflection. If that fails, the real size stays
            // 0 and the method returns 0.
            try {
                realScreenSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(realDisplay);
                realScreenSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(realDisplay);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }
        new Point();

        // navigation bar on the right
        if (appUsableSize.x < realScreenSize.x) {
            // The width gap is checked first, so a bar on the right wins over one at the bottom.
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y).x;
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y).y;
        }

        // navigation bar is not present
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which leaves the height at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void openStoreLink(Activity activity){
        String link = "";
        // store type 3: Amazon Appstore
        if(AppFlags.storeType.intValue() == 3) {
            link = "http://www.amazon.com/gp/mas/dl/android/" + activity.getApplicationContext().getPackageName();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            final Uri data = Uri.parse(link);
            intent.setData(data);

            try {
                // If no store app handles the intent, the exception is ignored and nothing opens.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }

        // store type 2: Samsung store
        } else if (AppFlags.storeType.intValue() == 2) {
            link = "samsungapps://ProductDetail/" + activity.getApplicationContext().getPackageName();

            Intent intent = new Intent();
            final Uri data = Uri.parse(link);
            intent.setData(data);
            // These flags let the intent reach a store app that has not been started yet, and open
            // it in a new task.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
            );

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }

        } else {
            link = "market://details?id=";
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link + activity.getApplicationContext().getPackageName())));

            } catch (Exception anfe) {
            }
        }
    }

    public static void openStoreListing(Context context, String applicationId) {
        final String storeLink;
        // The store mapping matches openStoreLink; any type other than 2 or 3 uses the market
        // scheme.
        if(AppFlags.storeType.intValue() == 3) {
            storeLink = "http://www.amazon.com/gp/mas/dl/android/";
        } else {
            if(AppFlags.storeType.intValue() == 2)
                storeLink = "samsungapps://ProductDetail/";
            else
                storeLink = "market://details?id=";
        }

        String url = storeLink + applicationId;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            final Uri data = Uri.parse(url);
            intent.setData(data);

            if(AppFlags.storeType.intValue() == 2) {
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
            }

            context.startActivity(intent);
        } catch(Exception ignored) {

        }
    }

    /*
     * Returns 0 for 2xx and 4xx codes, 1 for all others.
     */
    public static int httpStatusCategory(int httpCode) {
        // For example, 302, 500 and 100 give 1, while 200 and 404 give 0.
        if (httpCode >= 200 && httpCode <= 299)
            return 0;
        else if (httpCode >= 300 && httpCode <= 399)
            return 1;
        else if (httpCode >= 400 && httpCode <= 499)
            return 0;
        else return 1;
    }

}
