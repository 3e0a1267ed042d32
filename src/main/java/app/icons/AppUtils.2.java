package app.icons;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;
import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.AppFlags;
import app.model.MonitoringSession;
import shared.monitor.android.core.model.MonitoringSessionTable;
import shared.monitor.android.core.util.HashUtils;
import shared.monitor.android.core.util.NavigationBarPosition;

public class AppUtils {

    public static boolean methodsResolved;
    public static Method resolvedMethod;
    public static Method alternateMethod;

    public static Interpolator parseInterpolator(final Context c, XmlPullParser xml) throws XmlPullParserException, IOException {
        Interpolator interpolator = null;
        final int depth = xml.getDepth();
        int type;

        // Stops at the END_TAG that closes the element the parser started on, or at the end of the
        // document. Nested start tags are all visited, so when several appear the last one wins.
        while (((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) continue;

            final AttributeSet attrs = Xml.asAttributeSet(xml);
            final String name = xml.getName();

            if (name.equals("linearInterpolator")) {
                interpolator = new LinearInterpolator();
            } else if (name.equals("accelerateInterpolator")) {
                interpolator = new AccelerateInterpolator(c, attrs);
            } else if (name.equals("decelerateInterpolator")) {
                interpolator = new DecelerateInterpolator(c, attrs);
            } else if (name.equals("accelerateDecelerateInterpolator")) {
                interpolator = new AccelerateDecelerateInterpolator();
            } else if (name.equals("cycleInterpolator")) {
                interpolator = new CycleInterpolator(c, attrs);
            } else if (name.equals("anticipateInterpolator")) {
                interpolator = new AnticipateInterpolator(c, attrs);
            } else if (name.equals("overshootInterpolator")) {
                interpolator = new OvershootInterpolator(c, attrs);
            } else if (name.equals("anticipateOvershootInterpolator")) {
                interpolator = new AnticipateOvershootInterpolator(c, attrs);
            } else if (name.equals("bounceInterpolator")) {
                interpolator = new BounceInterpolator();
            } else if (name.equals("pathInterpolator")) {
                interpolator = new b.w.a.a.f_2(c, attrs, xml);
            } else {
                // Any tag name not listed here aborts parsing. If no start tag is found at all,
                // the method returns null.
                throw new RuntimeException("Unknown interpolator name: " + xml.getName());
            }
        }

        return interpolator;
    }
    public static e.a.a.v.j.a_2 parseComposition(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition) throws IOException {
        return new e.a.a.v.j.a_2(parseList(reader, composition, e.a.a.x.e_2.a));
    }
    public static e.a.a.v.j.b_2 parseCompositionScaled(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition, boolean scaled) throws IOException {
        float scale = scaled ? e.a.a.y.g_2.a() : 1.0f;
        return new e.a.a.v.j.b_2(e.a.a.x.q.a(reader, composition, scale, e.a.a.x.h_2.a));
    }
    public static e.i.a.a.f.d.p countOf(e.i.a.a.f.d.s.a_2... properties) {
        return new e.i.a.a.f.d.p(new e.i.a.a.f.d.j_2("COUNT", properties));
    }
    public static NavigationBarPosition getNavigationBarPosition(Activity activity) {
        if (getNavigationBarSize(activity) > 0) {
            if (isTablet(activity)) {
                return NavigationBarPosition.BOTTOM;
            } else {
                boolean leftSide = activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270
                        && Build.VERSION.SDK_INT >= 25;
                if (leftSide) return NavigationBarPosition.LEFT;
                else return NavigationBarPosition.RIGHT;
            }
        } else {
            return NavigationBarPosition.NONE;
        }
    }
    public static <T> T pickRandomElement(Set<T> hashSet, Random random) {

        // nextInt throws IllegalArgumentException when the set is empty. The element returned
        // depends on the set's iteration order.
        int index = random.nextInt(hashSet.size());
        Iterator<T> iter = hashSet.iterator();
        for (int i = 0; i < index && iter.hasNext(); i++) {
            iter.next();
        }
        return iter.next();
    }
    /**
     * @return the first 12 characters of the text's hash
     */
    public static String shortHash(String text) {
        String md5hex = HashUtils.md5Hex(text);
        // Keeps the first 12 hex characters, that is 48 bits of the MD5 digest.
        return md5hex.substring(0, 12);
    }
    /**
     * Converts binary data to a Base-32 string using the "0-9A-V" alphabet, padded with '='.
     *
     * @return base32 string
     */
    public static String encodeBase32(byte[] data) {
        String base32chars = "0123456789ABCDEFGHIJKLMNOPQRSTUV";
        double blocksize = 5.0;
        // Padding count from the length mod 5: 0→0, 1→6 (8−1.6=6.4), 2→4, 3→3, 4→1. It also
        // extends the copy so the last group's five-byte read stays inside the array.
        int paddingneeded = (int) (8.0 - ((double) (data.length % blocksize)) * 1.6) % 8;
        byte[] padded;
        String ret = "";
        padded = new byte[data.length + paddingneeded];
        System.arraycopy(data, 0, padded, 0, data.length);
        // Each 5-byte group yields 40 bits, which become 8 characters of 5 bits each. The zero
        // bytes appended above only fill the trailing characters that get trimmed.
        for (int i = 0; i < data.length; i += 5) {
            long bits = ((long) (padded[i] & 0xff) << 32) + ((long) (padded[i + 1] & 0xff) << 24)
                    + ((padded[i + 2] & 0xff) << 16) + ((padded[i + 3] & 0xff) << 8) + (padded[i + 4] & 0xff);
            ret += base32chars.charAt((int) ((bits >> 35) & 31L));
            ret += base32chars.charAt((int) ((bits >> 30) & 31L));
            ret += base32chars.charAt((int) ((bits >> 25) & 31L));
            ret += base32chars.charAt((int) ((bits >> 20) & 31L));
            ret += base32chars.charAt((int) ((bits >> 15) & 31L));
            ret += base32chars.charAt((int) ((bits >> 10) & 31L));
            ret += base32chars.charAt((int) ((bits >> 5) & 31L));
            ret += base32chars.charAt((int) (bits & 31L));
        }
        // The last paddingneeded characters are replaced by '='. For example, 1 input byte gives 2
        // characters plus "======". Six is the most padding possible, which is why the literal has
        // six '='.
        ret = ret.substring(0, ret.length() - paddingneeded)
                + "======".substring(0, paddingneeded);
        return ret;
    }
    public static String formatDuration(long milliseconds) {
        // Adding 500 rounds to the nearest second, and the clamp keeps negative input at "0:00".
        // For example, 3,661,499 ms becomes 3661 s, shown as "1:01:01", and 59,600 ms becomes
        // "1:00".
        milliseconds += 500L; // round it
        if (milliseconds < 0) {
            milliseconds = 0;
        }

        long time = milliseconds / 1000L;
        String seconds = Long.toString(time % 60);
        String minutes = Long.toString((time / 60) % 60);
        String hours = Long.toString(time / 3600);
        if (!hours.equals("0")) {
            return hours + ":" + (minutes.length() < 2 ? "0" : "") + minutes + ":" + (seconds.length() < 2 ? "0" : "") + seconds;
        } else {
            // Without hours, minutes are not zero-padded but seconds always are.
            return minutes + ":" + (seconds.length() < 2 ? "0" : "") + seconds;
        }
    }
    public static String formatLocalizedDuration(long timeMillis, boolean shortText) {

        j.b.o duration;
        // Durations under one hour are truncated to seconds, longer ones to minutes, before
        // formatting.
        if (timeMillis / DateUtils.HOUR_IN_MILLIS == 0) {
            duration = j.b.o
                    .b(timeMillis, j.b.h_2.MILLIS)
                    .a(j.b.o.h)
                    .a(j.b.h_2.SECONDS.z());
        } else {
            duration = j.b.o
                    .b(timeMillis, j.b.h_2.MILLIS)
                    .a(j.b.o.h)
                    .a(j.b.h_2.MINUTES.z());
        }

        // The locale comes from the app's lang_code resource, not from the device default.
        Locale locale = new Locale(MyApp.appContext.getString(R.string.lang_code));

        if (shortText) {
            return j.b.k0.a(locale)
                    .a(duration, j.b.h1.w.NARROW);
        } else {
            return j.b.k0.a(locale)
                    .a(duration, j.b.h1.w.WIDE);
        }
    }
    public static String buildDiagnosticsText(Context context, int errorCode) {
        String diagnosticsData = "";
        diagnosticsData += "\n\n--";
        diagnosticsData += "\nVersion: " + getAppVersionName(context) + (AppFlags.trialVersion ? " Trial" : "") + " (" + getVersionCode(context) + ")";
        // -111 means no error code, so the line is left out.
        if (errorCode != -111) {
            diagnosticsData += "\nError code: " + errorCode;
        }

        diagnosticsData += "\nAndroid OS: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        diagnosticsData += "\nDevice: ";

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the manufacturer when the model string already begins with it.
        if (model.startsWith(manufacturer)) {
            diagnosticsData += model;
        } else {
            // capitalize the manufacturer's first letter
            String capitalized = "";
            if (manufacturer != null && manufacturer.length() != 0) {
                char first = manufacturer.charAt(0);
                capitalized = Character.isUpperCase(first) ? manufacturer : Character.toUpperCase(first) + manufacturer.substring(1);
            }
            diagnosticsData += capitalized + " " + model;
        }
        diagnosticsData += "\nStation Id: " + MyApp.appManager.stationId;
        return diagnosticsData;
    }
    public static String formatTimeAgo(final Context context, long previous) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - previous;
        // This value holds whole seconds, and the thresholds below compare against seconds.
        long diffMinutes = diff / 1000;

        if (AppFlags.relativeTimeInNearTime) {
            String ago = DateUtils.getRelativeTimeSpanString(previous, DateUtils.MINUTE_IN_MILLIS * 10, DateUtils.MINUTE_IN_MILLIS).toString();
            ago.replaceAll("[><]", "");
            // Lower-cases only the first character so the phrase can sit inside a sentence.
            return ago.substring(0, 1).toLowerCase() + ago.substring(1);
        }

        // Under 30 s gives "moment", 30–59 s gives "half minute", up to one hour gives a relative
        // span in minutes, and anything longer gives the narrow localized duration.
        if (diffMinutes < 30) {
            return context.getString(R.string.standard_ago_moment);
        } else if (diffMinutes < 60) {
            return context.getString(R.string.standard_ago_half_minute);
        } else if (diffMinutes >= 60 && diffMinutes < 60 * 60) {
            String ago = DateUtils.getRelativeTimeSpanString(previous, currentTime, DateUtils.MINUTE_IN_MILLIS).toString();
            ago.replaceAll("[><]", "");
            return ago.substring(0, 1).toLowerCase() + ago.substring(1);
        } else {
            return formatLocalizedDuration(diff, true);
        }
    }
    public static String bytesToHex(byte[] bytes, int offset, int length) {
        StringBuilder sbuf = new StringBuilder();
        // Reads bytes[offset] through bytes[offset+length-1]; out-of-range indices throw. Each
        // byte becomes two lowercase hex digits, for example 0x0A becomes "0a".
        for (int idx = offset; idx < (offset + length); ++idx) {
            int intVal = bytes[idx] & 0xff;
            String _t = Integer.toHexString(intVal);
            if (_t.length() < 2) {
                _t = "0" + _t;
            }
            sbuf.append(_t);
        }
        return sbuf.toString();
    }
    /**
     * Prefers the package's firstInstallTime and otherwise falls back to the APK file's
     * modification time. Returns null when neither can be read, and all lookup failures are
     * swallowed.
     */
    public static Date getInstallDate(PackageManager packageManager, String packageName) {
        Date[] dates = new Date[2];

        // read the firstInstallTime field of PackageInfo
        Date installDate = null;
        try {

            PackageInfo p = packageManager.getPackageInfo(packageName, 0);
            long firstInstallTime = PackageInfo.class.getField("firstInstallTime").getLong(p);
            installDate = new Date(firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
        } catch (IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
        }
        dates[0] = installDate;


        // fallback: the APK file's last modification time
        Date apkModTime = null;
        try {
            ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
            File apkFile = new File(app.sourceDir);
            if (apkFile.exists()) {
                apkModTime = new Date(apkFile.lastModified());
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        dates[1] = apkModTime;


        // The order of the array sets the priority: the install time comes before the APK time.
        for (Date date : dates) {
            if (date != null) {
                return date;
            }
        }
        return null;
    }
    public static List<MonitoringSession> queryAll() {
        e.i.a.a.f.d.p select = new e.i.a.a.f.d.p();
        e.i.a.a.f.d.f_2 from = new e.i.a.a.f.d.f_2<>(select, MonitoringSession.class);
        e.i.a.a.f.d.r where = new e.i.a.a.f.d.r<>(from, new e.i.a.a.f.d.o[0]);
        where.a(MonitoringSessionTable.endProperty, false);
        return where.e();
    }
    public static <T> List<e.a.a.z.a_2<T>> parseList(final e.a.a.x.h0.c_2 reader, final e.a.a.d_2 composition, final e.a.a.x.g0<T> valueParser) throws IOException {
        return e.a.a.x.q.a(reader, composition, 1.0f, valueParser);
    }
    public static List<String> toStringList(Collection<? extends l.a.a.i_2> socketAddresses) {
        List<String> addresses = new ArrayList<>(socketAddresses.size());
        for (l.a.a.i_2 address : socketAddresses) {
            // The result keeps the collection's iteration order, one string per address.
            addresses.add(address.toString());
        }
        return addresses;
    }
    public static SSLContext createSslContext(X509TrustManager myX509TrustManager) {
        TrustManager[] trustManagers = new TrustManager[]{myX509TrustManager};

        // Stays null if TLS is unavailable or init fails, so callers must check for null.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers and random source mean no client certificate and the platform's
            // default randomness.
            sslContext.init(null, trustManagers, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext;
    }
    /**
     * Builds a socket factory that trusts the key store supplied by the pinning info provider.
     */
    public static final SSLSocketFactory createPinnedSocketFactory(CrashlyticsPinningInfoProvider pinningInfoProvider) throws KeyManagementException, NoSuchAlgorithmException {
        // Unlike createSslContext, failures here propagate to the caller instead of yielding null.
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        g.a.a.a.o.e.d_2 trustManager = new g.a.a.a.o.e.d_2(new g.a.a.a.o.e.e_2(pinningInfoProvider.getKeyStoreStream(), pinningInfoProvider.getKeyStorePassword()), pinningInfoProvider);
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return sslContext.getSocketFactory();
    }
    public static void validateDate(int year, int month, int day) {
        if (year < -999999999 || year > 999999999) {
            throw new IllegalArgumentException("YEAR out of range: " + year);
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("MONTH out of range: " + month);
        }
        if (day < 1 || day > 31) {
            throw new IllegalArgumentException("DAY_OF_MONTH out of range: " + day);
        }
        // Runs after the range checks, so daysInMonth only ever receives a month from 1 to 12.
        if (day > daysInMonth(year, month)) {
            throw new IllegalArgumentException("DAY_OF_MONTH exceeds month length in given year: " +
                    formatDate(year, month, day));
        }
    }
    public static void setBackgroundImage(Activity activity, int viewId, int imageId, boolean mirror) {
        ViewGroup layout = (ViewGroup) activity.findViewById(viewId);

        System.gc();
        ImageView imageView = new ImageView(activity);

        int padding = 0;
        if (isLargeScreen(activity)) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            // On large screens the top padding equals the action bar height, so the image starts
            // below the bar.
            final int dimension = a.getDimensionPixelSize(0, -1);
            a.recycle();
            padding = dimension;
        }

        imageView.setPadding(0, padding, 0, 0);
        Resources res = activity.getResources();

        BitmapFactory.Options options = new BitmapFactory.Options();

        final int REQUIRED_SIZE = 800;
        int scale = 1;
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, imageId, options);

        // The scale doubles while both halves still exceed 800 px. For example, 3000×2000 has
        // halves 1500×1000, so the scale reaches 2 and decoding yields 1500×1000.
        if (options.outHeight > REQUIRED_SIZE || options.outWidth > REQUIRED_SIZE) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / scale) > REQUIRED_SIZE
                    && (halfWidth / scale) > REQUIRED_SIZE) {
                scale *= 2;
            }
        }

        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel, and dithering softens its banding.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        Bitmap bitmap = BitmapFactory.decodeResource(res, imageId, options);
        if (mirror) {
            Matrix matrix = new Matrix();
            // A negative x scale flips the bitmap horizontally.
            matrix.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);

        // Index 0 places the image behind the layout's existing children.
        layout.addView(imageView, 0);

    }
    public static void logCheckpoint(Context c, String reason) {
        sendAnalyticsEvent("checkpoint", reason, null, null);
    }
    public static void logConnectionAlert(Context c, String action, String value) {
        sendAnalyticsEvent("connectionAlertSettings", action, value, null);
    }
    public static void sendFeedbackEmail(Context context, String subject, int errorCode) {
        final Intent i = new Intent(Intent.ACTION_SEND);
        // The rfc822 type limits the chooser to apps that handle mail.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, buildDiagnosticsText(context, errorCode));
        try {
            context.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // Shown when no app can handle the send intent, instead of crashing.
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
