/*
 * Static helpers shared by the app, grouped by the state they touch. Pure functions cover exact
 * int and long arithmetic, floor division, sRGB-aware colour blending, Base32, Base64 and hex
 * encoding, and duration and relative-time text. They also cover a calendar core in which
 * toJulianDay, toEpochDay and fromEpochDay share one day count, with validateDate, isLeapYear and
 * the month-length methods checking the inputs. The Android helpers read or change activities,
 * windows, permissions, network state, store links, analytics and feedback mail; they are one-shot
 * calls with no required order. The drawing methods scale fixed vector artwork into caller bounds
 * through computeScaledRect and rebuild shared ShapeCatalog paths and paints under the
 * ShapeCatalog class lock. A few static fields hold process-wide state: the current MediaPlayer,
 * the last tooltip, a lazily made NameRegister and the cached manifest check.
 */
package app.icons;

import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.PathInterpolatorCompat;

import app.AppFlags;
import app.ConnectionType;
import app.articles.ScrollToBottomListener;
import app.audio.PlaybackCompletionListener;
import app.device.discovery.DeviceCode;
import app.gradient.radial.RadialGradientStops;
import app.gradient.radial.ShapeCatalog;
import app.model.MonitoringAdapter;
import app.model.MonitoringSession;
import app.settings.xmpp.AppSettings;
import app.text.util.TextUtils;
import app.text.util.TouchBlocker;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.commonsware.cwac.camera.CameraHost;
import com.crashlytics.android.Crashlytics;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.dialog.DialogNotLicensedFragment;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.analytics.HitBuilders;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import io.fabric.sdk.android.Fabric;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Stack;

import javax.jmdns.impl.NameRegister;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.time4j.ClockUnit;
import net.time4j.Duration;
import net.time4j.PrettyTime;
import net.time4j.base.GregorianDate;
import net.time4j.format.TextWidth;

import org.jxmpp.jid.Jid;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import shared.monitor.android.core.util.NavigationBarPosition;

/**
 * Common utilities.
 * <p>
 * Static helpers for angles, color blending, integer and date arithmetic, and camera picture-size
 * selection.
 * <p>
 * drawIcon(Canvas, RectF, ScaleType) draws one fixed vector picture onto a Canvas. All geometry is
 * in a 163 x 181 artwork space and is scaled to the caller's bounds at draw time. drawBear reuses
 * the paths, rects and paint held by ShapeCatalog.PhoneFrame instead of allocating new ones on
 * each call.
 */
public class AppUtils {
    public static Field reflectedField;
    public static boolean reflectedMethodChecked;
    public static Method hiddenApiFallbackMethod;
    public static boolean secondaryMethodChecked;
    public static Method hiddenApiMethod;
    public static LayoutTransition layoutTransition;
    public static boolean hiddenApiMethodChecked;
    /**
     * Player from the most recent playSound call; kept so the next call can stop and release it
     * before creating a new one.
     */
    public static MediaPlayer mediaPlayer;
    public static boolean methodsResolved;
    public static Method resolvedMethod;
    public static Method alternateMethod;
    public static boolean enabled;
    /**
     * The tooltip view last created by showActivityLogTooltip, kept after that method returns.
     */
    public static Tooltip.TooltipView shownTooltip;
    /**
     * Created on first use by getInstance and returned on every later call; volatile so a write
     * from one thread is visible to readers on others.
     */
    public static volatile NameRegister nameRegister;
    public static boolean flag;
    public static Method cachedMethod;
    public static Method cachedOtherMethod;
    /**
     * Memo for isManifestAvailable: null until the first call, then the cached outcome of the
     * class lookup.
     */
    public static Boolean cachedBoolean;

    /**
     * Brings an angle into the range [0, 360) by adding or subtracting whole turns: -30 becomes
     * 330 and 725 becomes 5. Double.compare treats -0.0 as below 0.0, so -0.0 first becomes 360.0
     * and the second loop turns it into 0.0.
     */
    public static double normalizeDegrees(double degrees) {
        while (Double.compare(0.0, degrees) > 0) {
            degrees += 360.0;
        }
        while (Double.compare(degrees, 360.0) >= 0) {
            degrees -= 360.0;
        }
        return degrees;
    }

    // Converts an sRGB component to linear space
    public static float srgbToLinear(float colorVal) {
        // The 0.04045 cut-off, the 12.92 slope, the 0.055 offset and the 2.4 exponent are the
        // standard sRGB decoding curve. The input is one channel already scaled to 0..1, as
        // blendColors passes it.
        return colorVal <= 0.04045f ? colorVal / 12.92f : (float) Math.pow((colorVal + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Interpolates two ARGB ints by ratio: 0 gives colorA, 1 gives colorB, and values in between
     * mix them. Colour channels are mixed in linear light and converted back to sRGB, so a 50/50
     * blend of black and white gives about 188 per channel rather than 128. Callers keep ratio
     * within 0..1, because nothing clamps the channels before they are packed.
     */
    public static int blendColors(float ratio, int colorA, int colorB) {

        // Alpha is used as a plain 0..1 fraction; only red, green and blue pass through
        // srgbToLinear.
        float alphaA = ((colorA >> 24) & 0xFF) / 255f;
        float redA   = srgbToLinear(((colorA >> 16) & 0xFF) / 255f);
        float greenA = srgbToLinear(((colorA >> 8)  & 0xFF) / 255f);
        float blueA  = srgbToLinear((colorA & 0xFF) / 255f);

        float alphaB = ((colorB >> 24) & 0xFF) / 255f;
        float redB   = srgbToLinear(((colorB >> 16) & 0xFF) / 255f);
        float greenB = srgbToLinear(((colorB >> 8)  & 0xFF) / 255f);
        float blueB  = srgbToLinear((colorB & 0xFF) / 255f);

        // interpolate each channel in linear space
        float blendedAlpha = (alphaB - alphaA) * ratio + alphaA;
        float blendedRed   = (redB - redA) * ratio + redA;
        float blendedGreen = (greenB - greenA) * ratio + greenA;
        float blendedBlue  = (blueB - blueA) * ratio + blueA;

        // bring the color channels back to sRGB
        float finalRedSrgb   = linearToSrgb(blendedRed)   * 255f;
        float finalGreenSrgb = linearToSrgb(blendedGreen) * 255f;
        float finalBlueSrgb  = linearToSrgb(blendedBlue)  * 255f;

        // Each channel is rounded back to 0..255 and shifted into its ARGB byte. While every
        // channel stays in range, the ORs never overlap.
        int resultColor = Math.round(blendedAlpha * 255f) << 24;
        resultColor |= Math.round(finalRedSrgb) << 16;
        resultColor |= Math.round(finalGreenSrgb) << 8;
        resultColor |= Math.round(finalBlueSrgb);

        return resultColor;
    }

    /**
     * applyDimension unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the argument is treated as dp. This
     * version uses the system display metrics and truncates: 3 dp at density 2.625 is 7.875 and is
     * returned as 7. The float overload rounds instead.
     */
    public static int dpToPx(int density) {
        return (int) TypedValue.applyDimension(1, density, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Integer division rounding toward negative infinity, for a positive second argument. A
     * negative dividend is moved up by one before the truncating division, and one is subtracted
     * afterwards: (-5, 4) gives (-4 / 4) - 1 = -2, where plain / gives -1, and (-4, 4) gives (-3 /
     * 4) - 1 = -1.
     */
    public static int floorDivide(int divisor, int divy) {
        if (divisor >= 0) {
            return divisor / divy;
        }
        return ((divisor + 1) / divy) - 1;
    }

    /**
     * Long version of the same floor rule, still for a positive divisor. The calendar code uses it
     * with 4, 100, 400 and 146097.
     */
    public static long floorDivide(long multiplier, int multiFactor) {
        if (multiplier >= 0) {
            return multiplier / multiFactor;
        }
        return ((multiplier + 1) / multiFactor) - 1;
    }

    /**
     * Returns x + y or throws ArithmeticException naming both operands. The test is made before
     * adding, against the room left: with y > 0 the sum overflows exactly when x > MAX - y, and
     * with y < 0 exactly when x < MIN - y, and neither comparison can overflow itself.
     * (Long.MAX_VALUE, 1) throws; (Long.MAX_VALUE, -1) returns MAX - 1.
     */
    public static long addExact(long x, long y) {
        if (y == 0) {
            return x;
        }
        if ((y > 0 ? x > Long.MAX_VALUE - y : x < Long.MIN_VALUE - y)) {
            StringBuilder sb = new StringBuilder(32);
            sb.append("Long overflow: (");
            sb.append(x);
            sb.append(',');
            sb.append(y);
            sb.append(')');
            throw new ArithmeticException(sb.toString());
        }
        return x + y;
    }

    /**
     * Day count of a GregorianDate on the same scale as toJulianDay. Because it goes through
     * toJulianDay, impossible field values throw IllegalArgumentException.
     */
    public static long daysOf(GregorianDate localDate) {
        return toJulianDay(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
    }

    /**
     * Counts calendar days from the date's local midnight up to today's local midnight by stepping
     * one day at a time, so a daylight-saving shift cannot change the count the way dividing
     * milliseconds could. A timestamp from today or from the future returns 0; the loop runs once
     * per elapsed day.
     */
    public static long daysAgo(Date date) {
        long days = 0;
        Calendar day = startOfDay(date);
        Calendar today = startOfDay(new Date());

        while (day.before(today)) {
            day.add(Calendar.DATE, 1);
            days += 1L;
        }
        return days;
    }

    /**
     * Signed whole minutes from currentReference to startTimeBoundary, positive when the first
     * argument is later. Math.floor rounds toward negative infinity: a gap of +90 s gives 1, and
     * -30 s gives -1, not 0.
     */
    public static long minutesBetween(Date startTimeBoundary, Date currentReference) {
        double diff = startTimeBoundary.getTime() - currentReference.getTime();
        Double.isNaN(diff);
        return (long) Math.floor(diff / 60000.0d);
    }

    /**
     * Makes a new keyframe at the given fraction with the same value type as the source (float,
     * int or object). The new keyframe carries no value and no interpolator from the source.
     */
    public static Keyframe cloneKeyframe(Keyframe keyframe, float fraction) {
        if (keyframe.getType().equals(Float.TYPE)) {
            return Keyframe.ofFloat(fraction);
        }
        if (keyframe.getType().equals(Integer.TYPE)) {
            return Keyframe.ofInt(fraction);
        }
        return Keyframe.ofObject(fraction);
    }

    /**
     * Follows ContextWrapper base contexts down until one is an Activity, so code holding a
     * wrapped context can still reach its host activity. Returns null for a null context, or when
     * the chain ends at a context that is neither an Activity nor a wrapper.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    // Picks the largest supported picture size; when restricted, only heights inside the configured range count
    public static Camera.Size getOptimalPictureSize(CameraHost params, Camera.Parameters parameters, boolean performBackground) {
        Camera.Size optimalPhotoSize = null;
        for (Camera.Size currentSize : parameters.getSupportedPictureSizes()) {
            // In the restricted pass a size counts only if its height lies between the device
            // profile's min and max picture height, both bounds inclusive.
            if (!performBackground || (currentSize.height <= params.getDeviceProfile().getMaxPictureHeight() && currentSize.height >= params.getDeviceProfile().getMinPictureHeight())) {
                // Keeps the size with the largest pixel area. On a tie the entry that came earlier
                // in the supported list stays.
                if (optimalPhotoSize == null || (currentSize.width * currentSize.height) > (optimalPhotoSize.width * optimalPhotoSize.height)) {
                    optimalPhotoSize = currentSize;
                }
            }
        }
        // If the height window excluded every size, the search runs once more with the restriction
        // off, so null only comes back when even the unrestricted pass found nothing. Example:
        // with 4000x3000 and 1920x1080 supported and heights 480..1200 allowed, the result is
        // 1920x1080.
        return (optimalPhotoSize == null && performBackground) ? getOptimalPictureSize(params, parameters, false) : optimalPhotoSize;
    }

    /**
     * Reads interpolator elements from the parser's current position and builds one Interpolator
     * per start tag. When several elements appear, the last one wins; when none appear, the result
     * is null. Attributes are passed through Xml.asAttributeSet, so each constructor reads them as
     * it would from an inflated resource.
     */
    public static Interpolator parseInterpolator(final Context c, XmlPullParser xml) throws XmlPullParserException, IOException {
        Interpolator interpolator = null;
        final int depth = xml.getDepth();
        int type;

        // Stops at the END_TAG at or above the starting depth, or at END_DOCUMENT. End tags of
        // nested children are deeper and don't end the read early.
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
                interpolator = new PathInterpolatorCompat(c, attrs, xml);
            } else {
                // Any element name outside this list aborts the whole parse with a
                // RuntimeException instead of being skipped.
                throw new RuntimeException("Unknown interpolator name: " + xml.getName());
            }
        }

        return interpolator;
    }

    public static AnimatableFloatValue parseCompositionScaled(JsonReader reader, LottieComposition composition, boolean scaled) throws IOException {
        // Lottie's KeyframesParser is package-private; its public parseFloat scales by dpScale()
        // when scaled is set, as the inlined code did.
        return AnimatableValueParser.parseFloat(reader, composition, scaled);
    }

    /**
     * Builds a DBFlow Select whose column is the SQL COUNT function applied to the given
     * properties.
     */
    public static Select countOf(IProperty... properties) {
        return new Select(new com.raizlabs.android.dbflow.sql.language.Method("COUNT", properties));
    }

    /**
     * Returns NONE when getNavigationBarSize finds no gap between the usable and the real display
     * size. Otherwise isTablet decides, and it is also true for any portrait or square screen, so
     * those cases report BOTTOM. Only a landscape screen under 600 dp smallest width reaches the
     * side check: rotation 270 on API 25 or later gives LEFT, and anything else gives RIGHT.
     */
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

    /**
     * Picks a uniformly random member by drawing an index below the set's size and advancing an
     * iterator that many steps, so the cost grows with the index. Which element an index reaches
     * follows the set's iteration order. An empty set makes Random.nextInt(0) throw
     * IllegalArgumentException.
     */
    public static <T> T pickRandomElement(Set<T> hashSet, Random random) {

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
        // The result is the first 12 characters of whatever TextUtils.md5Hex returns; substring
        // throws if that string is shorter.
        String md5hex = TextUtils.md5Hex(text);
        return md5hex.substring(0, 12);
    }

    /**
     * Converts binary data to a Base-32 string using the "0-9A-V" alphabet, padded with '='.
     *
     * @return base32 string
     */
    public static String encodeBase32(byte[] data) {
        // Each output character's index in this alphabet is the value of a 5-bit group: 0-9 stand
        // for 0..9 and A-V for 10..31.
        String base32chars = "0123456789ABCDEFGHIJKLMNOPQRSTUV";
        double blocksize = 5.0;
        // paddingneeded is the number of trailing output characters that carry no input bits in
        // the last, partial 5-byte block. A length % 5 of 0, 1, 2, 3 or 4 gives 0, 6, 4, 3 or 1;
        // for 2 it is (int)(8 - 3.2) = 4. The copy is also lengthened by that many zero bytes,
        // which is always enough for the loop to read five bytes per block.
        int paddingneeded = (int) (8.0 - ((double) (data.length % blocksize)) * 1.6) % 8;
        byte[] padded;
        String ret = "";
        padded = new byte[data.length + paddingneeded];
        System.arraycopy(data, 0, padded, 0, data.length);
        for (int i = 0; i < data.length; i += 5) {
            // Packs five bytes big-endian into the low 40 bits of a long. The first two terms are
            // widened to long because a byte shifted by 32, or by 24 into the sign bit, would not
            // fit an int.
            long bits = ((long) (padded[i] & 0xff) << 32) + ((long) (padded[i + 1] & 0xff) << 24)
                    + ((padded[i + 2] & 0xff) << 16) + ((padded[i + 3] & 0xff) << 8) + (padded[i + 4] & 0xff);
            // Emits eight characters per block, taking 5 bits at a time from bit 35 down to bit 0.
            ret += base32chars.charAt((int) ((bits >> 35) & 31L));
            ret += base32chars.charAt((int) ((bits >> 30) & 31L));
            ret += base32chars.charAt((int) ((bits >> 25) & 31L));
            ret += base32chars.charAt((int) ((bits >> 20) & 31L));
            ret += base32chars.charAt((int) ((bits >> 15) & 31L));
            ret += base32chars.charAt((int) ((bits >> 10) & 31L));
            ret += base32chars.charAt((int) ((bits >> 5) & 31L));
            ret += base32chars.charAt((int) (bits & 31L));
        }
        // Swaps the data-free tail characters for '='. One input byte gives 8 characters, of which
        // 2 are kept and followed by 6 '='. An empty array gives an empty string.
        ret = ret.substring(0, ret.length() - paddingneeded)
                + "======".substring(0, paddingneeded);
        return ret;
    }

    /**
     * Formats as h:mm:ss, or as m:ss under an hour, rounding to the nearest second by adding half
     * a second before the integer division. 3,723,499 ms becomes 3,723,999, i.e. 3723 s, printed
     * 1:02:03; 59,500 ms rounds up to 60 s and prints 1:00. Negative results clamp to 0:00.
     * Minutes get a leading zero only when an hour part is present, and hours have no upper bound.
     */
    public static String formatDuration(long milliseconds) {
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
            return minutes + ":" + (seconds.length() < 2 ? "0" : "") + seconds;
        }
    }

    /**
     * Prints a duration through Time4J's PrettyTime, NARROW width when shortText is set and WIDE
     * otherwise. The hour test uses integer division, so negative values above minus one hour also
     * take the seconds branch. formatTimeAgo uses the narrow form for ages of an hour or more.
     */
    public static String formatLocalizedDuration(long timeMillis, boolean shortText) {

        Duration<ClockUnit> duration;
        // Durations under one hour are rounded to seconds, longer ones to minutes, before
        // formatting.
        if (timeMillis / DateUtils.HOUR_IN_MILLIS == 0) {
            duration = Duration
                    .of(timeMillis, ClockUnit.MILLIS)
                    .with(Duration.STD_CLOCK_PERIOD)
                    .with(ClockUnit.SECONDS.rounded());
        } else {
            duration = Duration
                    .of(timeMillis, ClockUnit.MILLIS)
                    .with(Duration.STD_CLOCK_PERIOD)
                    .with(ClockUnit.MINUTES.rounded());
        }

        // The locale is built on every call from the app's lang_code string resource, read through
        // the application context.
        Locale locale = new Locale(MyApp.appContext.getString(R.string.lang_code));

        if (shortText) {
            return PrettyTime.of(locale)
                    .print(duration, TextWidth.NARROW);
        } else {
            return PrettyTime.of(locale)
                    .print(duration, TextWidth.WIDE);
        }
    }

    /**
     * Builds a text footer that starts with two blank lines and "--". It then lists the version
     * name (plus " Trial" when the trial flag is set) with the version code, an optional error
     * code, the OS release with API level, the device, and the station id. An errorCode of -111
     * leaves out the error line, so it serves as the 'no error' value; sendFeedbackEmail passes
     * its argument straight through.
     */
    public static String buildDiagnosticsText(Context context, int errorCode) {
        String diagnosticsData = "";
        diagnosticsData += "\n\n--";
        diagnosticsData += "\nVersion: " + getAppVersionName(context) + (AppFlags.trialVersion ? " Trial" : "") + " (" + getVersionCode(context) + ")";
        if (errorCode != -111) {
            diagnosticsData += "\nError code: " + errorCode;
        }

        diagnosticsData += "\nAndroid OS: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        diagnosticsData += "\nDevice: ";

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model string already begins with the manufacturer, only the model is shown, so
        // the brand isn't printed twice.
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

    /**
     * Returns a relative-time phrase for the millisecond timestamp previous, measured against the
     * current clock. With AppFlags.relativeTimeInNearTime set, every age goes through the
     * platform's relative span string at minute resolution. Otherwise the phrase depends on the
     * age: under 30 s, including any future timestamp, gives the 'moment' string; 30 to 59 s gives
     * the half-minute string; one minute to under an hour gives the platform string; an hour or
     * more gives the narrow localized duration.
     */
    public static String formatTimeAgo(final Context context, long previous) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - previous;
        long diffSeconds = diff / 1000;

        if (AppFlags.relativeTimeInNearTime) {
            String ago = DateUtils.getRelativeTimeSpanString(previous, currentTime, DateUtils.MINUTE_IN_MILLIS).toString();
            // Strips '<' and '>' from the platform phrase and lower-cases its first character, so
            // the phrase can follow other words in a sentence.
            ago = ago.replaceAll("[><]", "");
            return ago.substring(0, 1).toLowerCase() + ago.substring(1);
        }

        // diffSeconds is negative for a timestamp in the future, so such timestamps also fall into
        // this first branch.
        if (diffSeconds < 30) {
            return context.getString(R.string.standard_ago_moment);
        } else if (diffSeconds < 60) {
            return context.getString(R.string.standard_ago_half_minute);
        } else if (diffSeconds >= 60 && diffSeconds < 60 * 60) {
            String ago = DateUtils.getRelativeTimeSpanString(previous, currentTime, DateUtils.MINUTE_IN_MILLIS).toString();
            ago = ago.replaceAll("[><]", "");
            return ago.substring(0, 1).toLowerCase() + ago.substring(1);
        } else {
            return formatLocalizedDuration(diff, true);
        }
    }

    /**
     * Lower-case hex with two digits per byte and no separator, over bytes[offset ..
     * offset+length). Masking with 0xff prints -1 as ff instead of ffffffff, and single digits get
     * a leading zero: {10, -1} gives "0aff". A range past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String bytesToHex(byte[] bytes, int offset, int length) {
        StringBuilder sbuf = new StringBuilder();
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
     * Returns the package's first install time when it can be read, else the APK file's
     * last-modified time, else null. The two candidates go into an array in priority order and the
     * first non-null one wins. Lookup failures, including an unknown package name, are caught and
     * only leave that candidate null.
     */
    public static Date getInstallDate(PackageManager packageManager, String packageName) {
        Date[] dates = new Date[2];

        // read the firstInstallTime field of PackageInfo
        Date installDate = null;
        try {

            PackageInfo p = packageManager.getPackageInfo(packageName, 0);
            // firstInstallTime is read through reflection; any reflection failure leaves
            // installDate null and the file time is used instead.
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


        for (Date date : dates) {
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * Loads every MonitoringSession row with no filter, sorted by MonitoringAdapter.endProperty
     * with ascending set to false, so the latest end comes first.
     */
    public static List<MonitoringSession> queryAll() {
        Select select = new Select();
        From<MonitoringSession> from = new From<>(select, MonitoringSession.class);
        Where<MonitoringSession> where = new Where<>(from, new SQLOperator[0]);
        where.orderBy(MonitoringAdapter.endProperty, false);
        return where.queryList();
    }

    /**
     * Converts each JID with toString, keeping the collection's iteration order; the list is
     * presized to the collection's size.
     */
    public static List<String> toStringList(Collection<? extends Jid> socketAddresses) {
        List<String> addresses = new ArrayList<>(socketAddresses.size());
        for (Jid address : socketAddresses) {
            addresses.add(address.toString());
        }
        return addresses;
    }

    /**
     * Creates a TLS SSLContext whose only trust manager is the one passed in. The null key
     * managers and null SecureRandom make init use the defaults. On NoSuchAlgorithmException or
     * KeyManagementException the stack trace is printed and null is returned, so callers have to
     * handle a null context.
     */
    public static SSLContext createSslContext(X509TrustManager myX509TrustManager) {
        TrustManager[] trustManagers = new TrustManager[]{myX509TrustManager};

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext;
    }

    /**
     * Throws IllegalArgumentException when year, month or day is outside its field range, or when
     * the day doesn't exist in that Gregorian month, and returns normally otherwise. The year
     * bounds of ±999,999,999 are the same ones isValidDate, toEpochDay and fromEpochDay use.
     */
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
        // Runs after the range checks, so getGregorianMonthLength only ever receives a month from 1
        // to 12.
        if (day > getGregorianMonthLength(year, month)) {
            throw new IllegalArgumentException("DAY_OF_MONTH exceeds month length in given year: " +
                    formatDate(year, month, day));
        }
    }

    /**
     * Adds a full-size, centre-cropped ImageView showing a drawable resource as child 0 of the
     * ViewGroup found by viewId, so it sits behind the existing children. The bitmap is decoded
     * downsampled and as RGB_565, and can be mirrored left to right. The view found by viewId has
     * to be a ViewGroup, or the cast throws.
     */
    public static void setBackgroundImage(Activity activity, int viewId, int imageId, boolean mirror) {
        ViewGroup layout = (ViewGroup) activity.findViewById(viewId);

        System.gc();
        ImageView imageView = new ImageView(activity);

        int padding = 0;
        // On large screens the image is pushed down by the theme's action bar height. If that
        // attribute is missing, getDimensionPixelSize returns its -1 default and that value
        // becomes the top padding.
        if (isLargeScreen(activity)) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            final int dimension = a.getDimensionPixelSize(0, -1);
            a.recycle();
            padding = dimension;
        }

        imageView.setPadding(0, padding, 0, 0);
        Resources res = activity.getResources();

        BitmapFactory.Options options = new BitmapFactory.Options();

        final int REQUIRED_SIZE = 800;
        int scale = 1;
        // The first decode reads only the size into outWidth and outHeight, without allocating any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, imageId, options);

        // Example: a 3200x2000 source has halves of 1600x1000; both exceed 800, so scale becomes
        // 2, and then 800 and 500 stop the loop. The second decode then yields 1600x1000. Images
        // that are 800 or less on both sides decode at full size.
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
        // RGB_565 stores two bytes per pixel instead of four and has no alpha channel; inDither
        // softens the banding that the fewer colour bits can cause.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        Bitmap bitmap = BitmapFactory.decodeResource(res, imageId, options);
        if (mirror) {
            Matrix matrix = new Matrix();
            // preScale(-1, 1) mirrors horizontally. createBitmap returns a new bitmap, and the
            // unmirrored one is no longer referenced here.
            matrix.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);

        // Index 0 puts the image first in drawing order, under every view already in the layout.
        layout.addView(imageView, 0);

    }

    /**
     * Sends an analytics event with category "checkpoint" and the reason as its action.
     */
    public static void logCheckpoint(Context c, String reason) {
        sendAnalyticsEvent("checkpoint", reason, null, null);
    }

    /**
     * Sends a "connectionAlertSettings" event with action as its action and value as its label.
     */
    public static void logConnectionAlert(Context c, String action, String value) {
        sendAnalyticsEvent("connectionAlertSettings", action, value, null);
    }

    /**
     * Opens a chooser for a message/rfc822 send intent to the fixed support address, with the
     * given subject and a body from buildDiagnosticsText. If no app can take the intent, a short
     * toast is shown instead of letting ActivityNotFoundException escape.
     */
    public static void sendFeedbackEmail(Context context, String subject, int errorCode) {
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, buildDiagnosticsText(context, errorCode));
        try {
            context.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws up to three shapes of one colour from an 84 x 37 artwork space, scaled into bounds
     * through computeScaledRect. rand1 works as a count: 1 or more shows the right-hand shape, 2
     * or more adds the middle one, and 3 or more adds the left one, so 2.5 draws two shapes and
     * anything below 1 draws none. The body holds the ShapeCatalog class lock because the Paint,
     * Paths and RectFs in CompactFrame are shared static objects.
     */
    public static void drawIcon(Canvas canvas, RectF bounds, ShapeCatalog.ScaleType scaleType, float rand1) {
        synchronized (ShapeCatalog.class) {
            Paint paint = ShapeCatalog.CompactFrame.paint;

            int color = Color.argb(255, 188, 145, 97);

            boolean showShape2 = rand1 >= 2;
            boolean showShape3 = rand1 >= 1;
            boolean showShape1 = rand1 >= 3;

            // This save pairs with the restore at the end, so the translate and scale below don't
            // carry over to the caller's later drawing.
            canvas.save();
            RectF rect1 = ShapeCatalog.CompactFrame.rect1;
            computeScaledRect(scaleType, ShapeCatalog.CompactFrame.frameBounds, bounds, rect1);
            canvas.translate(rect1.left, rect1.top);
            // Maps artwork units to pixels: after the move to rect1's corner, x is scaled by
            // rect1.width() / 84 and y by rect1.height() / 37. Fitting into a 168 x 148 box with
            // the ordinal-0 scale type gives min(2, 4) = 2, so the drawing is 168 x 74, centred
            // vertically.
            canvas.scale(rect1.width() / 84f,
                         rect1.height() / 37f);

            if (showShape1) {
                RectF rect2 = ShapeCatalog.CompactFrame.rect2;
                // rect2 records this shape's bounding box; the drawing itself uses only path1.
                rect2.set(-0.13f, 0.11f, 28.2f, 22.03f);
                Path path1 = ShapeCatalog.CompactFrame.path1;
                // The shared Path is reset before it is rebuilt; without that, every call would
                // append another copy of the outline.
                path1.reset();
                path1.moveTo(13.74f, 6.67f);
                path1.lineTo(2.55f, 6.4f);
                path1.lineTo(4.73f, 0.11f);
                path1.lineTo(28.2f, 1.06f);
                path1.lineTo(13.28f, 15.68f);
                path1.lineTo(24.94f, 15.78f);
                path1.lineTo(25.14f, 22.03f);
                path1.lineTo(-0.13f, 21.69f);
                path1.lineTo(13.74f, 6.67f);
                path1.close();

                // reset clears any shader or stroke settings left on the shared Paint by other
                // drawing, before anti-aliasing, fill style and colour are set again.
                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawPath(path1, paint);
            }

            if (showShape2) {
                RectF rect3 = ShapeCatalog.CompactFrame.rect3;
                rect3.set(32.64f, 8.66f, 58.58f, 28.96f);
                Path path2 = ShapeCatalog.CompactFrame.path2;
                path2.reset();
                path2.moveTo(34.94f, 15.6f);
                path2.lineTo(36.92f, 8.66f);
                path2.lineTo(58.58f, 10.06f);
                path2.lineTo(45.94f, 22.45f);
                path2.lineTo(53.7f, 22.24f);
                path2.lineTo(54.03f, 28.96f);
                path2.lineTo(32.64f, 28.67f);
                path2.lineTo(44.5f, 15.83f);
                path2.lineTo(34.94f, 15.6f);
                path2.close();

                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawPath(path2, paint);
            }
            if (showShape3) {
                RectF rect4 = ShapeCatalog.CompactFrame.rect4;
                rect4.set(62.85f, 20.5f, 83.23f, 36.45f);
                Path path3 = ShapeCatalog.CompactFrame.path3;
                path3.reset();
                path3.moveTo(64.66f, 25.96f);
                path3.lineTo(66.22f, 20.5f);
                path3.lineTo(83.23f, 21.61f);
                path3.lineTo(73.3f, 31.34f);
                path3.lineTo(79.4f, 31.18f);
                path3.lineTo(79.66f, 36.45f);
                path3.lineTo(62.85f, 36.23f);
                path3.lineTo(72.17f, 26.14f);
                path3.lineTo(64.66f, 25.96f);
                path3.close();

                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawPath(path3, paint);
            }
            canvas.restore();
        }
    }

    /**
     * If the parent contains a view with the nestedScrollview id, a ScrollToBottomListener is
     * registered on its ViewTreeObserver as a global layout listener. Nothing happens when that
     * view is absent.
     */
    public static void attachScrollListener(View parent) {
        NestedScrollView scrollView = parent.findViewById(R.id.nestedScrollview);
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToBottomListener(scrollView));
        }
    }

    /**
     * For an ImageView, reuses its drawable when it already is a GradientDrawable and otherwise
     * creates a new oval, then sets the fill to backgroundColor and a 2 dp stroke. The stroke is
     * first set with strokeColor; when hasStroke is true a second call replaces it with
     * strokeColor2. For a TextView only the text colour changes, to backgroundColor, and other
     * view types are left alone.
     */
    public static void applyStrokeColor(View view, int backgroundColor, int strokeColor, boolean hasStroke, int strokeColor2) {
        if (view instanceof ImageView) {
            ImageView v = (ImageView) view;
            Resources r = v.getContext().getResources();
            Drawable d = v.getDrawable();
            GradientDrawable g;

            if (d instanceof GradientDrawable) {
                g = (GradientDrawable) d;
            } else {
                g = new GradientDrawable();
                g.setShape(GradientDrawable.OVAL);
            }

            g.setColor(backgroundColor);
            // 2 dp is converted with the view's own display metrics and truncated to whole pixels:
            // at density 3 that is 6 px.
            g.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics()), strokeColor);
            if (hasStroke) {
                g.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics()), strokeColor2);
            }

            v.setImageDrawable(g);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(backgroundColor);
        }
    }

    /**
     * Sets the window's screenBrightness override (a value in 0..1 sets a level, a negative value
     * follows the user setting) and writes the attributes back, since changing the copy alone has
     * no effect. It then installs a TouchBlocker as the decor view's touch listener.
     */
    public static void setScreenBrightness(Window w, float brightness) {
        WindowManager.LayoutParams attrs = w.getAttributes();
        attrs.screenBrightness = brightness;
        w.setAttributes(attrs);
        w.getDecorView().setOnTouchListener(new TouchBlocker());
    }

    /**
     * Shows at most one licence dialog per FragmentManager. A fragment already registered under
     * the licenseFailedDialog tag is reused, a new one gets an empty arguments Bundle, and show is
     * skipped while the fragment is already added. The lookup tag and the show tag have to stay
     * identical for this to work.
     */
    public static void showNotLicensedDialog(FragmentManager fragmentManager) {
        DialogNotLicensedFragment dialog =
                (DialogNotLicensedFragment) fragmentManager.findFragmentByTag("licenseFailedDialog");
        if (dialog == null) {
            dialog = new DialogNotLicensedFragment();
            dialog.setArguments(new Bundle());
        }
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, "licenseFailedDialog");
        }
    }

    /**
     * Writes the connection type and the second station name as Crashlytics keys, only once Fabric
     * has been initialised; before that, the call does nothing.
     */
    public static void logStationInfo(ConnectionType connectionType, String secondStationName) {
        if (Fabric.isInitialized()) {
            Crashlytics.setString("stationType", connectionType.toString());
            Crashlytics.setString("secondStationName", secondStationName);
        }
    }

    /**
     * Computes a scaled rectangle according to the given type in target origReferenceRect.
     * The scaled rectangle is saved into computedRect.
     *
     * @param scaleType         A type of scaling to use.
     * @param origReferenceRect Reference size to scale.
     * @param targetRect        Target rectangle to scale.
     * @param computedRect      Out scaled rect.
     */
    public static void computeScaledRect(ShapeCatalog.ScaleType scaleType, RectF origReferenceRect, RectF targetRect, RectF computedRect) {
        // A target equal to the reference, or a null target, gives the reference unchanged. equals
        // is called on origReferenceRect, and RectF.equals(null) is false, so the null check can
        // come second.
        if (origReferenceRect.equals(targetRect) || targetRect == null) {
            computedRect.set(origReferenceRect);
            return;
        }

        // Stretch fills the target exactly and ignores aspect ratio.
        if (scaleType == ShapeCatalog.ScaleType.Stretch) {
            computedRect.set(targetRect);
            return;
        }

        // Width and height factors compare the target size with the reference size; abs keeps both
        // factors positive even for rects whose edges are inverted.
        float referenceWidth = Math.abs(targetRect.width());
        float canvasWidth = Math.abs(origReferenceRect.width());
        float widthScaleFactor = referenceWidth / canvasWidth;

        float referenceHeight = Math.abs(targetRect.height());
        float canvasHeight = Math.abs(origReferenceRect.height());
        float heightScaleFactor = referenceHeight / canvasHeight;

        float finalScaleFactor = 0;
        // The scale factor follows the declaration order of the scale types.
        switch (scaleType.ordinal()) {
            // Ordinal 0 takes the smaller factor, so the whole reference fits inside the target.
            // Ordinal 1 takes the larger, so the reference covers the target and overflows on one
            // axis. Ordinal 3 keeps the reference's own size. Any other ordinal reaching this
            // switch leaves the factor at 0, which gives an empty rect at the target's centre.
            case 0:
                finalScaleFactor = Math.min(widthScaleFactor, heightScaleFactor);
                break;
            case 1:
                finalScaleFactor = Math.max(widthScaleFactor, heightScaleFactor);
                break;
            case 3:
                finalScaleFactor = 1;
                break;
        }
        // Example: a 163 x 181 reference and a 326 x 181 target give factors 2 and 1. Ordinal 0
        // uses 1 and yields 163 x 181; ordinal 1 uses 2 and yields 326 x 362, which overflows
        // vertically.
        canvasWidth = Math.abs(origReferenceRect.width() * finalScaleFactor);
        canvasHeight = Math.abs(origReferenceRect.height() * finalScaleFactor);

        // In every case that isn't stretched, the scaled box is centred on the target's centre.
        final float translateX = targetRect.centerX() - (canvasWidth / 2);
        final float translateY = targetRect.centerY() - (canvasHeight / 2);
        final float right = targetRect.centerX() + (canvasWidth / 2);
        final float bottom = targetRect.centerY() + (canvasHeight / 2);

        computedRect.set(translateX, translateY, right, bottom);
    }

    /**
     * Builds an analytics event and sends it through MyApp.analyticsTracker, doing nothing when
     * the tracker is null. The parameter names sit one slot off from the builder: type becomes the
     * event category, category the action, action the optional label and value the optional
     * number. A null label or value is simply not set.
     */
    public static void sendAnalyticsEvent(String type, String category, String action, Long value) {
        if (MyApp.analyticsTracker != null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(type)
                    .setAction(category);

            if (action != null) {
                eventBuilder.setLabel(action);
            }

            if (value != null) {
                eventBuilder.setValue(value);
            }

            MyApp.analyticsTracker.send(eventBuilder.build());
        }
    }

    public static boolean isLandscape(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True when buffer fully contains drawableRect shrunk by inset on every side: drawableRect (0,
     * 0, 100, 100) with inset 10 tests (10, 10, 90, 90). A negative inset grows the tested rect
     * instead.
     */
    public static boolean rectContainsInset(Rect buffer, Rect drawableRect, int inset) {
        return buffer.contains(drawableRect.left + inset,
                               drawableRect.top + inset,
                               drawableRect.right - inset,
                               drawableRect.bottom - inset);
    }

    public static boolean isNullOrEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    /**
     * Inverse of srgbToLinear: below 0.0031308 a straight slope of 12.92, and above it 1.055 ·
     * c^(1/2.4) − 0.055. A linear 0.5 comes back as about 0.735.
     */
    public static float linearToSrgb(float c) {
        if (c <= 0.0031308f) {
            return c * 12.92f;
        } else {
            return (float) (1.055f * Math.pow(c, 1.f / 2.4f) - 0.055f);
        }
    }

    /**
     * Remainder with the sign of the divisor, built on floorDivide, so y has to be positive:
     * floorMod(-1, 7) = -1 - (-1 · 7) = 6, where -1 % 7 gives -1. getMonthLength relies on this to
     * keep negative years in the four-year leap pattern.
     */
    public static int floorMod(int x, int y) {
        return x - floorDivide(x, y) * y;
    }

    /**
     * Returns the ISO weekday of a proleptic Gregorian date, 1 for Monday through 7 for Sunday. It
     * uses a Zeller-style sum of the year within its century, a quarter of that, a quarter of the
     * century minus twice the century, a per-month offset and the day. Day and month are validated
     * first; getGregorianMonthLength already rejects months outside 1..12 with its own message.
     */
    public static int dayOfWeek(int year, int monthRel1, int dayOfMonth) {
        if (dayOfMonth < 1 || dayOfMonth > 31) {
            throw new IllegalArgumentException("Day out of range: " + dayOfMonth);
        }
        if (dayOfMonth > getGregorianMonthLength(year, monthRel1)) {
            throw new IllegalArgumentException("Day exceeds month length: " + formatDate(year, monthRel1, dayOfMonth));
        }
        // Per-month shifts in the sum. January and February get 28 and 31 because they are counted
        // as the last months of the previous year, which the block below handles.
        int monthOffset;
        switch (monthRel1) {
            case 1:
                monthOffset = 28;
                break;
            case 2:
                monthOffset = 31;
                break;
            case 3:
                monthOffset = 2;
                break;
            case 4:
                monthOffset = 5;
                break;
            case 5:
                monthOffset = 7;
                break;
            case 6:
                monthOffset = 10;
                break;
            case 7:
                monthOffset = 12;
                break;
            case 8:
                monthOffset = 15;
                break;
            case 9:
                monthOffset = 18;
                break;
            case 10:
                monthOffset = 20;
                break;
            case 11:
                monthOffset = 23;
                break;
            case 12:
                monthOffset = 25;
                break;
            default:
                throw new IllegalArgumentException("Month out of range: " + monthRel1);
        }
        // Splits the year with floor rules so negative years still give a year-of-century in
        // 0..99: for year -1, -1 % 100 is -1 and is raised to 99, while floorDivide(-1, 100) gives
        // century -1.
        int yearOfCentury = year % 100;
        int century = floorDivide(year, 100);
        if (yearOfCentury < 0) {
            yearOfCentury += 100;
        }
        // January and February count as months of the previous year.
        if (monthRel1 <= 2) {
            // Going back one year can drop below 0, in which case a century is borrowed:
            // year-of-century 0 becomes 99 of the previous century.
            yearOfCentury--;
            if (yearOfCentury < 0) {
                yearOfCentury = 99;
                century--;
            }
        }
        int weekday =
                (yearOfCentury / 4 +
                         (dayOfMonth + monthOffset + yearOfCentury) +
                         floorDivide(century, 4) -
                         century * 2) % 7;
        // Java's % can return values from -6 to 6. Zero and negative values are moved up by 7, so
        // a sum of 119, which leaves 0, becomes 7 (Sunday).
        return weekday <= 0 ? weekday + 7 : weekday;
    }

    /**
     * Keeps the lowest 8 bits as a value from 0 to 255: 0x1FF gives 255, and so does -1.
     */
    public static int lowByte(long value) {
        return (int) (value & 0xff);
    }

    /**
     * Long counterpart of floorMod with an int divisor. For positive y the result lies in 0..y-1,
     * so the cast to int is exact; fromEpochDay uses it with 146097.
     */
    public static int floorModLong(long x, int y) {
        return (int) (x - floorDivide(x, y) * y);
    }

    /**
     * Returns this app's installed versionCode, or 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Checks by division before multiplying. For y > 0 the product fits only if MIN / y <= x <=
     * MAX / y; for y < -1 the two bounds swap sides; y == -1 overflows only for Long.MIN_VALUE,
     * and y == 0 never overflows. (2^62, 2) throws, while (2^62, -2) returns exactly
     * Long.MIN_VALUE.
     */
    public static long multiplyExact(long x, long y) {
        if (y == 1L) {
            return x;
        }
        if (y > 0L ? x > Long.MAX_VALUE / y || x < Long.MIN_VALUE / y :
             (y < -1L ? x > Long.MIN_VALUE / y || x < Long.MAX_VALUE / y : y == -1L && x == Long.MIN_VALUE))
        {
            throw new ArithmeticException(
                    new StringBuilder(32).append("Long overflow: (").append(x).append(',').append(y).append(')').toString());
        }
        return x * y;
    }

    /**
     * From Lollipop on, the platform loader handles every id. On earlier versions the three
     * material curve ids map to their AndroidX classes, and any other id is parsed from its XML
     * through parseInterpolator. XML and I/O errors are rethrown as Resources.NotFoundException
     * naming the id in hex, with the original exception as the cause.
     */
    public static Interpolator loadInterpolator(Context context, int id) throws Resources.NotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AnimationUtils.loadInterpolator(context, id);
        } else {
            XmlResourceParser parser = null;
            try {
                if (id == android.R.interpolator.fast_out_linear_in) {
                    return new FastOutLinearInInterpolator();
                } else if (id == android.R.interpolator.fast_out_slow_in) {
                    return new FastOutSlowInInterpolator();
                } else if (id == android.R.interpolator.linear_out_slow_in) {
                    return new LinearOutSlowInInterpolator();
                } else {
                    parser = context.getResources().getAnimation(id);
                    context.getResources();
                    context.getTheme();
                    return AppUtils.parseInterpolator(context, parser);
                }
            } catch (XmlPullParserException ex) {
                Resources.NotFoundException rnf =
                        new Resources.NotFoundException("Can't load animation resource ID #0x" +
                                                                Integer.toHexString(id));
                rnf.initCause(ex);
                throw rnf;
            } catch (IOException ioe) {
                Resources.NotFoundException rnf =
                        new Resources.NotFoundException("Can't load animation resource ID #0x" +
                                                                Integer.toHexString(id));
                rnf.initCause(ioe);
                throw rnf;
            } finally {
                // Runs on every exit path. For the three built-in ids the parser was never opened
                // and is still null, so nothing is closed.
                if (parser != null) {
                    parser.close();
                }
            }
        }
    }

    /**
     * Always parses with dp scaling switched on, through parseCompositionScaled.
     */
    public static AnimatableFloatValue parseLayer(JsonReader reader, LottieComposition composition) throws IOException {
        return parseCompositionScaled(reader, composition, true);
    }

    /**
     * Creates a DBFlow Property with no table and an alias named after the decimal text of i, so 5
     * gives a column reference named 5.
     */
    public static Property<Integer> createIntKey(int i) {
        return new Property<>(null, NameAlias.builder("" + i).build());
    }

    /**
     * Creates a UniqueNamePerInterface NameRegister on first use and returns the instance stored
     * in nameRegister on every later call.
     */
    public static NameRegister getInstance() {

        if (nameRegister == null) {
            nameRegister = new NameRegister.UniqueNamePerInterface();
        }
        return nameRegister;
    }

    /**
     * Rounds to whole minutes and prints through PrettyTime in the lang_code locale, narrow when
     * brief is set and wide otherwise. withEmptyUnit(MINUTES) sets the unit printed for a duration
     * that rounds to nothing, so such a value reads as zero minutes rather than an empty string.
     */
    public static String formatDuration(long millis, boolean brief) {
        Locale locale = new Locale(MyApp.appContext.getString(R.string.lang_code));
        Duration<ClockUnit> duration = Duration.of(millis, ClockUnit.MILLIS).with(Duration.STD_CLOCK_PERIOD).with(ClockUnit.MINUTES.rounded());
        return brief ?
                PrettyTime.of(locale).withEmptyUnit(ClockUnit.MINUTES).print(duration, TextWidth.NARROW)
                : PrettyTime.of(locale).withEmptyUnit(ClockUnit.MINUTES).print(duration, TextWidth.WIDE);
    }

    /**
     * Standard Base64 with '=' padding, built by hand. The input is padded with zero bytes to a
     * multiple of three, each 3-byte group becomes four 6-bit indices, and the trailing characters
     * that came only from padding are swapped for '='. "Man" gives TWFu; "Ma" gives TWEA, whose
     * last character is replaced to make TWE=. Empty input gives an empty string.
     */
    public static String base64Encode(byte[] data) {
        int paddingCount = (3 - (data.length % 3)) % 3;
        byte[] modifiedData = new byte[data.length + paddingCount];
        System.arraycopy(data, 0, modifiedData, 0, data.length);

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < data.length; i += 3) {
            int combined = ((modifiedData[i] & 0xFF) << 16) + ((modifiedData[i + 1] & 0xFF) << 8) + (modifiedData[i + 2] & 0xFF);
            // Each 6-bit value is turned into a binary string and parsed back with radix 2, which
            // gives back the same index from 0 to 63.
            String sixBitGroup1 = Integer.toBinaryString((combined >> 18) & 0x3F);
            String sixBitGroup2 = Integer.toBinaryString((combined >> 12) & 0x3F);
            String sixBitGroup3 = Integer.toBinaryString((combined >> 6) & 0x3F);
            String sixBitGroup4 = Integer.toBinaryString(combined & 0x3F);

            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup1, 2)));
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup2, 2)));
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup3, 2)));
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup4, 2)));
        }
        return result.substring(0, result.length() - paddingCount) + "==".substring(0, paddingCount);
    }

    /**
     * Returns a new Calendar in the default time zone, set to local midnight of the given instant;
     * daysAgo steps between two of these.
     */
    public static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Pins the activity to its current orientation. API 18 and later use
     * SCREEN_ORIENTATION_LOCKED. Earlier versions pick an explicit constant from the display
     * rotation and from whether the configuration is landscape.
     */
    public static void lockOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT < 18) {
            boolean isAmazon = Build.MANUFACTURER.equals("Amazon");
            boolean landscape = false;
            boolean isAmazonTablet = isAmazon && !Build.MODEL.equals("KFOT") && !Build.MODEL.equals("Kindle Fire");
            // Amazon tablets other than KFOT and Kindle Fire use the two landscape orientations swapped.
            int otherLandscape = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            int current;
            if (isAmazonTablet) {
                current = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                current = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                otherLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

            Display display = activity.getWindowManager().getDefaultDisplay();
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true;
            }
            int rotation = display.getRotation();

            // In landscape, rotations 0 and 1 use otherLandscape while 2 and 3 keep current; in
            // portrait, rotations 0 and 3 give PORTRAIT and 1 and 2 give REVERSE_PORTRAIT. Outside
            // the special-cased devices that means LANDSCAPE for rotations 0 and 1 and
            // REVERSE_LANDSCAPE for 2 and 3; the special case gets the opposite pair.
            switch (rotation) {
                case 0:
                    current = landscape ? otherLandscape : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case 1:
                    current = landscape ? otherLandscape : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case 2:
                    if (!landscape) {
                        current = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    }
                    break;
                case 3:
                    if (!landscape) {
                        current = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    break;
                default:
                    // Display.getRotation returns only the four Surface.ROTATION values 0 to 3, so
                    // reaching default raises AssertionError.
                    throw new AssertionError();
            }
            activity.setRequestedOrientation(current);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Sends an "init_connection_error" event with the given string as its action.
     */
    public static void logConnectionError(Context context, String string) {
        sendAnalyticsEvent("init_connection_error", string, null, null);
    }

    /**
     * Sends a "ui_action" event with action as its action and name as its label.
     */
    public static void logUiAction(Context context, String action, String name) {
        sendAnalyticsEvent("ui_action", action, name, null);

    }

    /**
     * Convert dp int px
     *
     * @param dp to be converted
     * @return float pixels
     */
    @SuppressWarnings("WeakerAccess")
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel using the application context's metrics: 250 dp at density
        // 2.625 is 656.25, returned as 656.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApp.appContext.getResources().getDisplayMetrics()));
    }

    public static void slideInBottom(Activity activity) {
        // overridePendingTransition applies to the transition just requested, so this has to be
        // called right after startActivity or finish.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_no_move);
    }

    public static void slideUpTransition(Activity activity) {
        // Incoming activity animates with open_up and outgoing with close_up; like the other two
        // helpers it must follow startActivity or finish directly.
        activity.overridePendingTransition(R.anim.open_up, R.anim.close_up);
    }

    public static void slideDownTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.open_down, R.anim.close_down);
    }

    /**
     * Shows a one-time tooltip below the action_activity_log view and reports whether it was
     * shown. It appears only when activity_log_in_history_seen is true and
     * tooltip_activity_log_history is still false; after showing, the latter is set to true, so
     * every later call returns false. A missing anchor returns false without touching the
     * preference, so a later call can still show it.
     */
    public static boolean showActivityLogTooltip(Activity activity){

        AppSettings settings = AppSettings.getInstance(activity);

        if(!settings.preferences.getBoolean("tooltip_activity_log_history", false)
                && settings.preferences.getBoolean("activity_log_in_history_seen", false)) {

            View anchor = activity.findViewById(R.id.action_activity_log);

            if(anchor == null)
                return false;

            String text = activity.getString(R.string.tooltip_activity_log_history);
            int maxWidth = dpToPx(250.0F);
            // The tooltip appears 800 ms after show, has no overlay, closes on a touch anywhere
            // that it consumes, and is at most 250 dp wide; 1003 is its id within the Tooltip
            // library.
            Tooltip.Builder builder = new Tooltip.Builder(1003)
                    .anchor(anchor, Tooltip.Gravity.BOTTOM)
                    .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, 0L)
                    .activateDelay(800L)
                    .withOverlay(false)
                    .text(text)
                    .withStyleId(R.style.ToolTipLayoutCustomStyle)
                    .maxWidth(maxWidth)
                    .build();
            // The created view is kept in shownTooltip so code elsewhere can reach it after this
            // method returns.
            shownTooltip = Tooltip.make(activity, builder);
            shownTooltip.show();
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
        // Only the 28th to the 31st count as late, the days that some months don't have.
        return (day >= 28) && (day <= 31);
    }

    /**
     * prolleptic gregorian calendar leap year calculation.
     */
    public static boolean isLeapYear(int year) {
        // Years not divisible by 4 are never leap. Between 1901 and 2099 every multiple of 4 is
        // leap without the century test, which gives the same answer there because 2000 is
        // divisible by 400. Outside that range the full Gregorian rule applies: 1900 and 2100 are
        // not leap, 1600 and 2400 are.
        return ((year & 3) == 0) && ((year > 1900 && year < 2100) || (year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * Checks if the given year, month and day is a valid date.
     */
    public static boolean isValidDate(int year, int month, int day) {
        // Same field ranges as validateDate, but this method returns false instead of throwing.
        if (year < -999999999 || year > 999999999) {
            return false;
        }
        if (month < 1 || month > 12) {
            return false;
        }
        if (day < 1) {
            return false;
        }
        // The limit comes from getMonthLength, the Julian month length, where February has 29 days
        // in every year divisible by 4. Day 29 of month 2 in year 1900 therefore passes here,
        // while validateDate rejects it.
        if (day > getMonthLength(year, month)) {
            return false;
        }
        return true;
    }

    /**
     * Adds in long so the true sum is available, then throws if it lies outside the int range:
     * (Integer.MAX_VALUE, 1) gives 2147483648 and throws, while (Integer.MAX_VALUE, -1) returns
     * 2147483646.
     */
    public static int addExact(int x, int y) {
        if(y != 0) {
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

    /**
     * The same long-widening check for x - y: (Integer.MIN_VALUE, 1) throws, and so does (0,
     * Integer.MIN_VALUE), because 2147483648 doesn't fit.
     */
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

    /**
     * The product of two ints always fits in a long, so the range test on r is exact: (65536,
     * 65536) is 4294967296 and throws, while (46340, 46340) is 2147395600 and fits.
     */
    public static int multiplyExact(int x, int y) {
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

    /**
     * x - y overflows when y > 0 and x < MIN + y, or when y < 0 and x > MAX + y. The wrapped r is
     * computed first but returned only after the check passes, so (Long.MIN_VALUE, 1) throws.
     */
    public static long safeSubtract(long x, long y) {
        if(y != 0) {
            long r = x - y;
            if ((y > 0)?(x < Long.MIN_VALUE + y):(x > Long.MAX_VALUE + y)){
                StringBuilder sb = new StringBuilder(32);
                sb.append("Long overflow: (").append(x).append(',').append(y).append(')');
                throw new ArithmeticException(sb.toString());
            }
            return r;
        }
        return x;
    }

    /**
     * Long.MIN_VALUE has no positive counterpart in a long; negating it wraps back to itself, so
     * it is rejected.
     */
    public static long negateExact(long x) {
        if (x == Long.MIN_VALUE) {
            throw new ArithmeticException("Not negatable: " + x);
        }
        return -x;
    }

    /**
     * Narrows to int only when the value fits: 2147483648L throws, and -5L returns -5.
     */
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
        // Validation comes first, so the arithmetic below only sees real Gregorian dates.
        validateDate(year, month, dayOfMonth);
        long y = year;
        // Counts years from March: January and February become months 13 and 14 of the previous
        // year. That puts the leap day at the end of the counted year, so one formula covers all
        // month lengths.
        if (month < 3) {
            y -= 1L;
            month += 12;
        }
        long total = 365L * y;
        // Adds leap days: one per 4 years, minus one per century, plus one per 400 years, each
        // with floor division so negative years come out right.
        total = floorDivide(y, 4) + total - floorDivide(y, 100);
        total = floorDivide(y, 400) + total;
        month++;
        // (month + 1) * 153 / 5 accumulates the repeating 31/30-day pattern from March. The
        // constant puts day 0 at the Modified Julian Day epoch, so the result is the MJD, and
        // fromEpochDay adds the same 678881 back.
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
            // The message is built in the same year-MM-DD form that formatDate produces.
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

        // Same March-based shift as toJulianDay, but with only the every-fourth-year leap term and
        // a constant 2 larger, which puts both methods on one scale.
        long y = year;
        if (month < 3) {
            y -= 1L;
            month += 12;
        }
        long total = 365L * y;
        // Example: this method and toJulianDay both return 0 for the same physical day, the Julian
        // date 12 days behind its Gregorian form at that point.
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
                // floorMod keeps negative years in the four-year pattern: year -4 gives 29 days,
                // and year -1 gives 28.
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
                // The leap test goes through isLeapYear: year 1900 gives 28 days and year 2000
                // gives 29.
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
        // Adds 678881 so that count 0 is 1 March of year 0, the inverse of the shift in
        // toJulianDay. addExact throws instead of wrapping for inputs near Long.MAX_VALUE.
        long days = addExact(epochDay, 678881L);
        // 146097 is the number of days in 400 Gregorian years. Floor division sends days before
        // year 0 into earlier cycles, with a dayOfCycle that is never negative.
        long cycles400 = floorDivide(days, 146097);
        int dayOfCycle = floorModLong(days, 146097);
        // Day 29 and month 2 are preset for the two leap-day branches, which only set the year.
        int day = 29;
        int month = 2;
        long year;
        if (dayOfCycle == 146096) {
            // last day of a 400 year cycle
            year = (cycles400 + 1L) * 400L;
        } else {
            // A century of the cycle has 36524 days and a four-year block 1461. dayOfCycle 146096
            // is the one day past four plain centuries, the leap day ending the cycle, and is
            // handled above.
            int centuries = dayOfCycle / 36524;
            int dayOfCentury = dayOfCycle % 36524;
            int quadYears = dayOfCentury / 1461;
            int dayOfQuad = dayOfCentury % 1461;
            // dayOfQuad 1460 is the leap day closing a block. Because the block started in March,
            // that leap day falls in the year after its first three full years, which is why
            // quadYears is bumped.
            if (dayOfQuad == 1460) {
                // leap day at the end of a four year block
                quadYears++;
                year = cycles400 * 400L + centuries * 100 + quadYears * 4;
            } else {
                int years = dayOfQuad / 365;
                int dayOfYear = dayOfQuad % 365;
                year = cycles400 * 400L + centuries * 100 + quadYears * 4 + years;
                // Inverse of the 153/5 month formula, where dayOfYear 0 is 1 March and 306 is 1
                // January. dayOfYear 261 gives month 2 + 292 · 5 / 153 = 11 and day 261 - 367 +
                // 123 = 17. Months 13 and 14 become January and February of the next year.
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
        // Packs as year << 32 | month << 16 | day. readPackedYear shifts back arithmetically so
        // negative years survive, and readPackedMonth masks the 8 bits above the day.
        return day | (year << 32 | month << 16);
    }

    /**
     * Months occupy bits 16 and up; 0xff is wide enough for 1..12.
     */
    public static int readPackedMonth(long packedDate) {
        return (int) (packedDate >> 16 & 0xffL);
    }

    /**
     * The arithmetic >> 32 restores the signed year, negative years included.
     */
    public static int readPackedYear(long packedDate) {
        return (int) (packedDate >> 32);
    }

    /**
     * The year is printed as is, and month and day are padded to two digits: (7, 3, 5) gives
     * 7-03-05.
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
            // A doubled quote is an escaped literal quote: both characters are copied (one here,
            // one by the append below) and the quoted state doesn't change. A single quote toggles
            // quoted mode and is copied too.
            if (c == '\'') {
                int next = i + 1;
                if (next < length && pattern.charAt(next) == '\'') {
                    sb.append(c);
                    i = next;
                } else {
                    quoted = !quoted;
                }
            } else if (!quoted && (c == 'z' || c == 'Z' || c == 'v' || c == 'V' || c == 'x' || c == 'X')) {
                // Outside quotes the pattern letters z, Z, v, V, x and X are dropped; inside
                // quotes they stay as literal text.
                continue;
            }
            sb.append(c);
        }
        // The second pass removes every bracket and parenthesis, quoted or not, and collapses runs
        // of spaces. i-- re-checks the same index after a deletion, so three spaces end up as one.
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if ((c == ' ' && i + 1 < sb.length() && sb.charAt(i + 1) == ' ')
                    || c == '[' || c == ']' || c == '(' || c == ')') {
                sb.deleteCharAt(i);
                i--;
            }
        }
        String result = sb.toString().trim();
        // Tidies the end after removal: a space before a closing quote is dropped, or else a
        // trailing comma. "HH:mm (zzzz)" becomes "HH:mm ()" after the first pass, "HH:mm " after
        // the second, and "HH:mm" after trim.
        if (result.endsWith(" '")) {
            result = result.substring(0, result.length() - 2) + "'";
        } else if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * True only while the current time is strictly after the start and strictly before the end set
     * below, both in the default time zone; every other time returns false.
     */
    public static boolean isWithinFixedDateRange() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // month 11 is December
        start.set(2016, 11, 21, 0, 0);
        end.set(2016, 11, 29, 0, 0);
        Calendar now = Calendar.getInstance();
        return now.after(start) && now.before(end);
    }

    /**
     * True for a non-null string with at least one character; a string of spaces counts as
     * non-empty.
     */
    public static boolean isNonEmpty(String s) {
        return s!= null && !s.equals("") && s.length() > 0;
    }

    /**
     * Tries to load the android.Manifest class once and caches the answer in cachedBoolean; later
     * calls return the cached value without trying again. A failed lookup caches false.
     */
    public static boolean isManifestAvailable(){
        try {
            if(cachedBoolean == null) {
                Class.forName("android.Manifest");
                cachedBoolean = true;
            }
        } catch (Exception e) {
            cachedBoolean = false;
        }
        return cachedBoolean != null && cachedBoolean;

    }

    public static boolean lacksNotificationPolicyAccess(Context context){
        // Below API 24 this reports false, so access is treated as present there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return false;


        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // true when the notification policy access has not been granted for the app.
        return !notificationManager.isNotificationPolicyAccessGranted();
    }

    public static boolean hasCameraPermission(Context context){
        // Before API 23 permissions are granted at install time, so true is returned without a
        // runtime check.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        } else {
            if(ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPhoneStatePermission(Context context){
        // Same rule as the camera check, for READ_PHONE_STATE.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        } else {
            if(ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasMicrophonePermission(Context context){
        // Same rule again, for RECORD_AUDIO.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        } else {
            if(ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Plays one resource sound at a time. Any player left from a previous call is stopped, reset
     * and released first, and exceptions from a player in a bad state are ignored. The new player
     * is kept in mediaPlayer so the next call can release it. MediaPlayer.create returns a
     * prepared player, so start can follow at once.
     */
    public static void playSound(Context context, int res){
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

    /**
     * Loads a native library through ReLinker, which also unpacks it from the APK when the
     * system loader cannot find it.
     */
    public static void loadLibrary(Context context, String library) {
        ReLinker.loadLibrary(context, library);
    }

    /**
     * Returns false only for a non-square screen whose smallest width is under 600 dp and that is
     * currently wider than tall. Any screen of 600 dp or more, any square screen and any screen
     * held in portrait returns true: a 1080x1920 phone in portrait gives true, and the same phone
     * at 1920x1080 gives false.
     */
    public static boolean isTablet(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Configuration config = context.getResources().getConfiguration();
        boolean smallNonSquare = ((metrics.widthPixels != metrics.heightPixels) &&
                (config.smallestScreenWidthDp < 600));
        return !smallNonSquare || metrics.widthPixels < metrics.heightPixels;
    }

    /**
     * True for the large and xlarge screen-size buckets, after masking the size bits out of
     * screenLayout.
     */
    public static boolean isLargeScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int layout = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns the package's versionName, or an empty string when the app's own package can't be
     * found.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return versionName;
    }

    /**
     * Starts ACTION_VIEW for the parsed URI. ActivityNotFoundException is not caught here, so it
     * reaches the caller when no app can open the link.
     */
    public static void launchUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Upper-case hex with a space after every byte, the last one included: {10, -1} gives "0A FF
     * ". Formatter's %X prints a negative byte as its unsigned 8-bit value.
     */
    public static StringBuilder bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length*2);
       for (byte b : bytes)
            sb.append(String.format("%02X ", b));
        return sb;
    }

    /**
     * Builds a trust manager that trusts only certificates chaining to the single X.509
     * certificate in the raw resource. The certificate is parsed, stored under the alias ca in an
     * empty KeyStore of the default type, and given to a TrustManagerFactory. Checked certificate,
     * keystore, algorithm and I/O failures return null; an unexpected set of trust managers throws
     * IllegalStateException. The result can be passed to createSslContext.
     */
    public static X509TrustManager loadTrustManager() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca;
            // try-with-resources closes the resource stream even when parsing the certificate
            // fails.
            try (InputStream certStream = MyApp.appContext.getResources().openRawResource(R.raw.eldalix_cert)) {
                ca = cf.generateCertificate(certStream);
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty keystore, which has to happen before any entry
            // can be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            TrustManager[] trustManagers = tmf.getTrustManagers();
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
        return null;
    }

    /**
     * Splits a code of at least 21 characters into three parts: characters 0-11 are the vendor
     * code, 12-20 the licence part, and everything from 21 on the device code. Shorter input
     * returns null.
     */
    public static DeviceCode parseDeviceCode(String code) {
        if(code.length() >= 21) {

            String vendorCode = code.substring(0, 12);
            String lic = code.substring(12, 21);
            String decodedLic = "";
            if (lic != null) {
                StringBuilder sb = new StringBuilder();
                for (char c : lic.toCharArray()) {
                    // Each licence character becomes the decimal text of its distance from 'a',
                    // cast to byte: 'a' gives 0 and 'j' gives 9, so "abc" yields "012". Characters
                    // below 'a' give negative numbers.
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

    /**
     * Reports whether the device supports a mobile network type at all, not whether it is
     * connected: getNetworkInfo returns null when TYPE_MOBILE isn't supported.
     */
    public static boolean hasMobileNetwork(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (info != null);
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Estimates the navigation bar's thickness in pixels as the difference between the real
     * display size and the size available to the app. The width is checked first, for a bar at the
     * side, then the height, for a bar at the bottom; 0 means no difference was found. Usable
     * 1080x1794 against real 1080x1920 returns 126.
     */
    public static int getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appUsableSize = new Point();
        display.getSize(appUsableSize);

        Display realDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realScreenSize = new Point();
        // getRealSize exists from API 17. Older versions call getRawWidth and getRawHeight through
        // reflection; if that fails the real size stays 0x0, neither comparison below holds, and
        // the method returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            realDisplay.getRealSize(realScreenSize);
        } else {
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
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y).x;
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y).y;
        }

        // navigation bar is not present
        return 0;
    }

    /**
     * Reads the platform's status_bar_height dimension by name and returns 0 when that resource id
     * isn't found. It is the nominal size and says nothing about whether the bar is visible right
     * now.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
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
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }

        // store type 2: Samsung store
        } else if (AppFlags.storeType.intValue() == 2) {
            link = "samsungapps://ProductDetail/" + activity.getApplicationContext().getPackageName();

            Intent intent = new Intent();
            final Uri data = Uri.parse(link);
            intent.setData(data);
            // NEW_TASK and CLEAR_TOP start the store in its own task and clear activities above it
            // if it is already running; INCLUDE_STOPPED_PACKAGES lets the intent reach a store app
            // in the stopped state.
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

    /**
     * Same store choice as openStoreLink but for any applicationId, always with ACTION_VIEW. Every
     * exception is ignored, not only ActivityNotFoundException.
     */
    public static void openStoreListing(Context context, String applicationId) {
        final String storeLink;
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

            // Only the type 2 scheme gets the task flags, matching openStoreLink.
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
        // Examples: 204 and 404 give 0, while 101, 302 and 503 give 1.
        if (httpCode >= 200 && httpCode <= 299)
            return 0;
        else if (httpCode >= 300 && httpCode <= 399)
            return 1;
        else if (httpCode >= 400 && httpCode <= 499)
            return 0;
        else return 1;
    }

    /**
     * Draws a 163 x 181 artwork of 43 paths into outerBounds, scaled through computeScaledRect.
     * Shapes are drawn back to front, each filled with a gradient or a solid colour and many
     * outlined with a 1-unit stroke in outlineColor. Some parts are drawn through offscreen layers
     * at reduced opacity. The Paint, Paths, RectFs, shader builders and gradient slots all live in
     * ShapeCatalog.TabletFrame, so the body holds the ShapeCatalog class lock and every Path is
     * reset before it is rebuilt.
     */
    public static void drawIcon(Canvas canvas, RectF outerBounds, ShapeCatalog.ScaleType vectorScaleType) {
        synchronized (ShapeCatalog.class) {
            // concatMatrixStack gets the same translate and rotate calls as the canvas for the
            // ovals below; only its bottom Matrix is ever pushed.
            Stack<Matrix> concatMatrixStack = new Stack<>();
            concatMatrixStack.push(new Matrix());
            Paint paint = ShapeCatalog.TabletFrame.getPaint();
            int dotColor = Color.argb(255, 166, 134, 106);
            int darkRed = Color.argb(255, 122, 41, 48);
            int pinkStrokeColor = Color.argb(255, 190, 112, 125);
            int lightBrown = Color.argb(255, 166, 134, 106);
            int tan = Color.argb(255, 176, 143, 116);
            int outlineColor = Color.argb(255, 82, 38, 0);
            int beige = Color.argb(255, 180, 148, 120);
            int mouthColor = Color.argb(255, 137, 58, 38);
            int red = Color.argb(255, 173, 73, 72);
            int lightPink = Color.argb(255, 255, 192, 219);
            int lightTan = Color.argb(255, 209, 176, 148);
            int mediumBrown = Color.argb(255, 169, 137, 109);
            int palePink = Color.argb(255, 255, 216, 233);
            int dimRed = Color.argb(255, 161, 68, 67);
            int sandBrown = Color.argb(255, 181, 143, 117);
            int darkBrown = Color.argb(255, 97, 46, 23);
            int paleTan = Color.argb(255, 214, 181, 153);
            int gradientBlack = Color.argb(255, 0, 0, 0);
            int dustyPink = Color.argb(255, 219, 163, 187);
            int black = Color.argb(255, 0, 0, 0);
            int deepBrown = Color.argb(255, 75, 16, 0);
            int rose = Color.argb(255, 208, 106, 123);
            int white = Color.argb(255, 255, 255, 255);
            int sandTan = Color.argb(255, 203, 170, 142);
            int maroon = Color.argb(255, 131, 55, 54);
            int transparentBeige = Color.argb(0, 182, 149, 122);
            int wheat = Color.argb(255, 201, 170, 143);

            // Create the shared gradient stop sets on first use.
            if (ShapeCatalog.TabletFrame.getSlot1() == null) {
                // Each slot is filled once and then reused by every later call, so changing the
                // colour constants above has no effect once a slot has been set.
                ShapeCatalog.TabletFrame.setSlot1(new RadialGradientStops(new int[]{beige, transparentBeige}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops1 = ShapeCatalog.TabletFrame.getSlot1();
            if (ShapeCatalog.TabletFrame.getSlot2() == null) {
                ShapeCatalog.TabletFrame.setSlot2(new RadialGradientStops(new int[]{sandTan, tan}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops2 = ShapeCatalog.TabletFrame.getSlot2();
            if (ShapeCatalog.TabletFrame.getSlot3() == null) {
                ShapeCatalog.TabletFrame.setSlot3(new RadialGradientStops(new int[]{paleTan, lightBrown}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops3 = ShapeCatalog.TabletFrame.getSlot3();
            if (ShapeCatalog.TabletFrame.getSlot4() == null) {
                ShapeCatalog.TabletFrame.setSlot4(new RadialGradientStops(new int[]{deepBrown, gradientBlack}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops4 = ShapeCatalog.TabletFrame.getSlot4();
            if (ShapeCatalog.TabletFrame.getSlot5() == null) {
                // In slot 5 black holds to 0.67, blends into dimRed by 0.98, and then into red
                // over the last 2 percent.
                ShapeCatalog.TabletFrame.setSlot5(new RadialGradientStops(new int[]{gradientBlack, gradientBlack, dimRed, dimRed, red},
                        new float[]{0f, 0.67f, 0.98f, 0.98f, 1f}));
            }
            RadialGradientStops gradientStops5 = ShapeCatalog.TabletFrame.getSlot5();
            if (ShapeCatalog.TabletFrame.getSlot6() == null) {
                ShapeCatalog.TabletFrame.setSlot6(new RadialGradientStops(new int[]{lightTan, wheat}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops6 = ShapeCatalog.TabletFrame.getSlot6();
            if (ShapeCatalog.TabletFrame.getSlot7() == null) {
                ShapeCatalog.TabletFrame.setSlot7(new RadialGradientStops(new int[]{mediumBrown, lightTan}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops7 = ShapeCatalog.TabletFrame.getSlot7();
            if (ShapeCatalog.TabletFrame.getSlot8() == null) {
                ShapeCatalog.TabletFrame.setSlot8(new RadialGradientStops(new int[]{lightPink, palePink}, new float[]{0f, 1f}));
            }
            RadialGradientStops gradientStops8 = ShapeCatalog.TabletFrame.getSlot8();
            if (ShapeCatalog.TabletFrame.getSlot9() == null) {
                // In slot 9 dustyPink shades to rose by 0.41 and to darkRed by 0.71, and stays
                // darkRed to the end.
                ShapeCatalog.TabletFrame.setSlot9(new RadialGradientStops(new int[]{dustyPink, rose, darkRed, darkRed},
                        new float[]{0f, 0.41f, 0.71f, 1f}));
            }
            RadialGradientStops gradientStops9 = ShapeCatalog.TabletFrame.getSlot9();

            canvas.save();
            // Fit the 163 x 181 artwork into the target frame.
            RectF resizedFrame = ShapeCatalog.TabletFrame.getOuterBounds();
            computeScaledRect(vectorScaleType, ShapeCatalog.TabletFrame.getFrameBounds(), outerBounds, resizedFrame);
            canvas.translate(resizedFrame.left, resizedFrame.top);
            // After this scale one artwork unit is resizedFrame.width()/163 by
            // resizedFrame.height()/181 pixels; a 326 x 362 box with fit scaling gives exactly 2
            // in both directions.
            canvas.scale(resizedFrame.width() / 163f, resizedFrame.height() / 181f);

            // The rect setters record each shape's bounding box in the catalog; drawing here uses
            // only the paths.
            ShapeCatalog.TabletFrame.getRect1().set(110.2f, 121.82f, 159.51f, 167.05f);
            Path p = ShapeCatalog.TabletFrame.getPath1();
            p.reset();
            p.moveTo(141.02f, 151.02f);
            p.cubicTo(134.31f, 155.4f, 126.01f, 156.39f, 119.84f, 155.45f);
            p.cubicTo(107.33f, 154.02f, 106.07f, 167.6f, 121.53f, 167.04f);
            p.cubicTo(129.04f, 167.05f, 138.41f, 164.12f, 145.28f, 157.8f);
            p.cubicTo(156.37f, 149.64f, 158.28f, 133.86f, 158.28f, 133.86f);
            p.cubicTo(161.47f, 112.04f, 157.69f, 125.19f, 155.37f, 132.14f);
            p.cubicTo(153.07f, 139.31f, 147.84f, 146.86f, 141.02f, 151.02f);
            p.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // EVEN_ODD makes regions that the outline encloses an even number of times unpainted,
            // so self-overlapping parts of a path show as holes.
            p.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Shader coordinates are in artwork units, the same space as the path, so the gradient
            // scales and moves with the drawing.
            paint.setShader(ShapeCatalog.TabletFrame.getNode1().getLinearGradient(gradientStops3, 134.85f, 134.64f, 140.46f, 167.05f));
            canvas.drawPath(p, paint);
            // reset drops the gradient shader before the outline is drawn, so the 1-unit stroke
            // uses the solid outlineColor.
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p, paint);
            canvas.restore();
            ShapeCatalog.TabletFrame.getRect2().set(110.98f, 123.06f, 159.01f, 157.17f);
            Path p2 = ShapeCatalog.TabletFrame.getPath2();
            p2.reset();
            p2.moveTo(141.12f, 151.52f);
            p2.cubicTo(134.4f, 155.9f, 126.11f, 156.89f, 119.93f, 155.95f);
            p2.cubicTo(107.42f, 154.52f, 108.31f, 155.41f, 120.82f, 156.84f);
            p2.cubicTo(127f, 157.78f, 135.29f, 156.79f, 142.01f, 152.42f);
            p2.cubicTo(148.82f, 148.26f, 154.05f, 140.7f, 156.35f, 133.54f);
            p2.cubicTo(158.21f, 127.97f, 161.7f, 113.53f, 155.46f, 132.64f);
            p2.cubicTo(153.16f, 139.81f, 147.93f, 147.36f, 141.12f, 151.52f);
            p2.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p2.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // p2 runs along the lower edge of p1. Its gradient runs straight down the full height
            // of rect2, from y 123.06 to 157.17.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear1().getLinearGradient(gradientStops3, 135f, 123.06f, 135f, 157.17f));
            canvas.drawPath(p2, paint);
            // p3 is the largest filled shape, spanning 15.35..146.45 by 61.28..175.15. It is drawn
            // after p1 and p2, so it covers them where they overlap.
            ShapeCatalog.TabletFrame.getRect3().set(15.35f, 61.28f, 146.45f, 175.15f);
            Path p3 = ShapeCatalog.TabletFrame.getPath3();
            p3.reset();
            p3.moveTo(43.29f, 108.65f);
            p3.cubicTo(40f, 108.3f, 36.38f, 108.38f, 32.39f, 108.99f);
            p3.cubicTo(19.76f, 110.9f, 14.76f, 116.12f, 15.4f, 122.83f);
            p3.cubicTo(15.4f, 130.25f, 21.97f, 137.9f, 24.75f, 140.69f);
            p3.cubicTo(37.24f, 153.21f, 41.79f, 158.8f, 43.21f, 160.68f);
            p3.cubicTo(40.64f, 160.46f, 35.78f, 160.41f, 32.16f, 162.58f);
            p3.cubicTo(30.07f, 163.57f, 28.33f, 165.21f, 27.61f, 167.88f);
            p3.cubicTo(25.86f, 174.37f, 33.35f, 175.36f, 41.34f, 175.12f);
            p3.cubicTo(43.93f, 175.08f, 62.35f, 172.83f, 80.92f, 172.83f);
            p3.cubicTo(99.5f, 172.83f, 117.94f, 175.08f, 120.51f, 175.12f);
            p3.cubicTo(128.5f, 175.36f, 135.99f, 174.37f, 134.24f, 167.88f);
            p3.cubicTo(133.52f, 165.21f, 131.78f, 163.57f, 129.69f, 162.58f);
            p3.cubicTo(126.07f, 160.41f, 121.21f, 160.46f, 118.64f, 160.68f);
            p3.cubicTo(120.06f, 158.8f, 124.61f, 153.21f, 137.1f, 140.69f);
            p3.cubicTo(143.48f, 134.29f, 146.45f, 130.07f, 146.45f, 122.83f);
            p3.cubicTo(146.45f, 115.59f, 142.09f, 110.9f, 129.45f, 108.99f);
            p3.cubicTo(125.47f, 108.38f, 121.85f, 108.3f, 118.56f, 108.65f);
            p3.cubicTo(120.92f, 93.32f, 122.02f, 79.13f, 112.38f, 70.95f);
            p3.cubicTo(104.78f, 64.51f, 92.85f, 61.28f, 80.92f, 61.28f);
            p3.cubicTo(68.99f, 61.28f, 57.06f, 64.51f, 49.47f, 70.95f);
            p3.cubicTo(39.83f, 79.13f, 40.93f, 93.32f, 43.29f, 108.65f);
            p3.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p3.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Runs from the bottom edge of rect3 (y 175.15) up to its top (y 61.28), so the
            // gradient spans the shape's full height.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear2().getLinearGradient(gradientStops3, 80.9f, 175.15f, 80.9f, 61.28f));
            canvas.drawPath(p3, paint);
            // This outline is a separate path about 0.5 units outside the filled shape. rect4 is
            // rect3 grown by 0.5 on each side (15.35 to 14.84, 175.15 to 175.65). It is stroked
            // only, never filled.
            ShapeCatalog.TabletFrame.getRect4().set(14.84f, 60.78f, 146.95f, 175.65f);
            Path p4 = ShapeCatalog.TabletFrame.getPath4();
            p4.reset();
            p4.moveTo(42.69f, 108.09f);
            p4.cubicTo(39.47f, 107.8f, 36.01f, 107.93f, 32.32f, 108.49f);
            p4.cubicTo(20.08f, 110.34f, 14.19f, 115.44f, 14.9f, 122.83f);
            p4.cubicTo(14.9f, 128.98f, 19.13f, 135.77f, 24.4f, 141.04f);
            p4.cubicTo(33.66f, 150.33f, 39.26f, 156.47f, 42.13f, 160.1f);
            p4.cubicTo(38.35f, 159.91f, 34.73f, 160.46f, 31.94f, 162.13f);
            p4.cubicTo(29.51f, 163.29f, 27.83f, 165.13f, 27.13f, 167.75f);
            p4.cubicTo(26.24f, 171.05f, 27.53f, 173.28f, 30.64f, 174.49f);
            p4.cubicTo(33.11f, 175.45f, 36.64f, 175.76f, 41.35f, 175.62f);
            p4.cubicTo(42.05f, 175.61f, 51.67f, 174.73f, 55f, 174.47f);
            p4.cubicTo(64.24f, 173.75f, 72.8f, 173.33f, 80.92f, 173.33f);
            p4.cubicTo(89.05f, 173.33f, 97.61f, 173.75f, 106.86f, 174.47f);
            p4.cubicTo(110.21f, 174.74f, 119.81f, 175.61f, 120.49f, 175.62f);
            p4.cubicTo(125.21f, 175.76f, 128.74f, 175.45f, 131.21f, 174.49f);
            p4.cubicTo(134.31f, 173.28f, 135.61f, 171.05f, 134.72f, 167.75f);
            p4.cubicTo(134.02f, 165.13f, 132.34f, 163.29f, 129.95f, 162.15f);
            p4.cubicTo(127.13f, 160.46f, 123.5f, 159.91f, 119.72f, 160.1f);
            p4.cubicTo(122.59f, 156.47f, 128.19f, 150.33f, 137.45f, 141.04f);
            p4.cubicTo(144.61f, 133.87f, 146.95f, 129.67f, 146.95f, 122.83f);
            p4.cubicTo(146.95f, 114.85f, 141.75f, 110.34f, 129.53f, 108.49f);
            p4.cubicTo(125.84f, 107.93f, 122.38f, 107.8f, 119.15f, 108.09f);
            p4.cubicTo(120.55f, 98.84f, 121.02f, 92.67f, 120.47f, 87.07f);
            p4.cubicTo(119.77f, 79.94f, 117.34f, 74.5f, 112.7f, 70.57f);
            p4.cubicTo(105.3f, 64.29f, 93.51f, 60.78f, 80.92f, 60.78f);
            p4.cubicTo(68.34f, 60.78f, 56.55f, 64.29f, 49.15f, 70.57f);
            p4.cubicTo(44.51f, 74.5f, 42.08f, 79.94f, 41.38f, 87.07f);
            p4.cubicTo(40.83f, 92.67f, 41.3f, 98.84f, 42.69f, 108.09f);
            p4.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p4, paint);
            canvas.restore();
            // p5 follows the outer edge of p3 and comes back along an inner copy, so the EVEN_ODD
            // fill paints only a band along the edge. Its gradient runs top to bottom over the
            // same full height.
            ShapeCatalog.TabletFrame.getRect5().set(15.68f, 61.28f, 146.45f, 175.15f);
            Path p5 = ShapeCatalog.TabletFrame.getPath5();
            p5.reset();
            p5.moveTo(118.56f, 108.65f);
            p5.cubicTo(120.92f, 93.32f, 122.02f, 79.13f, 112.38f, 70.95f);
            p5.cubicTo(97.19f, 58.06f, 64.66f, 58.06f, 49.47f, 70.95f);
            p5.cubicTo(39.83f, 79.13f, 40.93f, 93.32f, 43.29f, 108.65f);
            p5.cubicTo(40f, 108.3f, 36.38f, 108.38f, 32.39f, 108.99f);
            p5.cubicTo(19.76f, 110.9f, 15.1f, 116.13f, 15.74f, 122.83f);
            p5.cubicTo(15.21f, 127.98f, 18.89f, 134.29f, 25.27f, 140.69f);
            p5.cubicTo(37.76f, 153.21f, 41.79f, 158.8f, 43.21f, 160.68f);
            p5.cubicTo(40.64f, 160.45f, 35.78f, 160.41f, 32.16f, 162.58f);
            p5.cubicTo(30.07f, 163.57f, 28.33f, 165.21f, 27.61f, 167.88f);
            p5.cubicTo(25.97f, 173.94f, 32.4f, 175.21f, 39.77f, 175.15f);
            p5.cubicTo(36.68f, 175.12f, 33.82f, 174.81f, 31.78f, 173.95f);
            p5.cubicTo(29.33f, 172.92f, 28.04f, 171.09f, 28.87f, 167.99f);
            p5.cubicTo(29.57f, 165.36f, 31.27f, 163.75f, 33.31f, 162.77f);
            p5.cubicTo(36.85f, 160.63f, 41.59f, 160.67f, 44.1f, 160.89f);
            p5.cubicTo(42.72f, 159.04f, 38.9f, 153.02f, 26.7f, 140.69f);
            p5.cubicTo(20.47f, 134.39f, 16.92f, 128.69f, 17.44f, 123.61f);
            p5.cubicTo(16.81f, 117.01f, 21.2f, 111.86f, 33.54f, 109.97f);
            p5.cubicTo(37.43f, 109.38f, 40.96f, 109.3f, 44.17f, 109.64f);
            p5.cubicTo(41.87f, 94.54f, 40.79f, 80.57f, 50.21f, 72.51f);
            p5.cubicTo(65.04f, 59.81f, 96.81f, 59.81f, 111.64f, 72.51f);
            p5.cubicTo(121.05f, 80.57f, 119.98f, 94.54f, 117.68f, 109.64f);
            p5.cubicTo(120.89f, 109.3f, 124.42f, 109.38f, 128.31f, 109.97f);
            p5.cubicTo(140.65f, 111.86f, 145.53f, 117.01f, 144.91f, 123.61f);
            p5.cubicTo(145.43f, 128.69f, 142.01f, 134.9f, 135.78f, 141.2f);
            p5.cubicTo(123.58f, 153.54f, 119.13f, 159.04f, 117.75f, 160.89f);
            p5.cubicTo(120.26f, 160.67f, 125f, 160.63f, 128.54f, 162.77f);
            p5.cubicTo(130.58f, 163.75f, 132.28f, 165.36f, 132.98f, 167.99f);
            p5.cubicTo(134.51f, 173.69f, 128.86f, 175.09f, 122.08f, 175.15f);
            p5.cubicTo(129.45f, 175.21f, 135.88f, 173.94f, 134.24f, 167.88f);
            p5.cubicTo(133.52f, 165.21f, 131.78f, 163.57f, 129.69f, 162.58f);
            p5.cubicTo(126.07f, 160.41f, 121.21f, 160.45f, 118.64f, 160.68f);
            p5.cubicTo(120.06f, 158.8f, 124.61f, 153.21f, 137.1f, 140.69f);
            p5.cubicTo(143.48f, 134.29f, 146.45f, 130.8f, 146.45f, 122.95f);
            p5.cubicTo(146.45f, 115.1f, 142.09f, 110.9f, 129.45f, 108.99f);
            p5.cubicTo(125.47f, 108.38f, 121.85f, 108.3f, 118.56f, 108.65f);
            p5.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p5.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // p5's gradient runs opposite to p3's, which went bottom to top, so the band's light
            // and dark ends sit at the reverse ends of the shape.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear3().getLinearGradient(gradientStops3, 81.07f, 61.28f, 81.07f, 175.15f));
            canvas.drawPath(p5, paint);
            // p6 has no close() call. The fill joins its last point back to the first implicitly,
            // while the stroke below leaves that edge undrawn.
            ShapeCatalog.TabletFrame.getRect6().set(46.39f, 92.81f, 75.86f, 175.68f);
            Path p6 = ShapeCatalog.TabletFrame.getPath6();
            p6.reset();
            p6.moveTo(50.33f, 92.81f);
            p6.cubicTo(50.33f, 92.91f, 51.15f, 96.7f, 51.13f, 98.1f);
            p6.cubicTo(50.69f, 131.09f, 48.92f, 144.89f, 49.39f, 163.6f);
            p6.cubicTo(42.87f, 170.99f, 47.98f, 176.49f, 55.02f, 175.58f);
            p6.cubicTo(58.65f, 175.54f, 63.46f, 175.59f, 63.46f, 175.59f);
            p6.cubicTo(75f, 175.63f, 76.8f, 174.46f, 75.5f, 163.04f);
            p6.cubicTo(73.2f, 140.89f, 72.5f, 119.69f, 75.13f, 97.84f);


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p6.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // A nearly horizontal gradient across p6, from x 52.72 to 72.43, using slot 2.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear4().getLinearGradient(gradientStops2, 52.72f, 139.49f, 72.43f, 134.24f));
            canvas.drawPath(p6, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p6, paint);
            canvas.restore();
            // p7 is also left open; it mirrors p6 on the right side, from x 86.42 to 116.14, and
            // is filled and stroked the same way.
            ShapeCatalog.TabletFrame.getRect7().set(86.42f, 92.81f, 116.14f, 175.63f);
            Path p7 = ShapeCatalog.TabletFrame.getPath7();
            p7.reset();
            p7.moveTo(87.63f, 97.94f);
            p7.cubicTo(90.11f, 119.78f, 89.26f, 140.98f, 86.82f, 163.15f);
            p7.cubicTo(85.44f, 174.57f, 87.23f, 175.74f, 98.77f, 175.62f);
            p7.cubicTo(100.32f, 175.61f, 103.88f, 175.6f, 107.21f, 175.56f);
            p7.cubicTo(115.41f, 175.45f, 119.38f, 170.89f, 112.92f, 163.54f);
            p7.cubicTo(113.64f, 141.18f, 111.9f, 119.92f, 111.61f, 98.1f);
            p7.cubicTo(111.59f, 96.67f, 111.95f, 94.91f, 112.69f, 92.81f);


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p7.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // p7's gradient runs left to right, from x 89.81 to 113.03, with the same slot 2 as
            // p6.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear5().getLinearGradient(gradientStops2, 89.81f, 141.49f, 113.03f, 134.22f));
            canvas.drawPath(p7, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p7, paint);
            canvas.restore();
            // p8 bridges the tops of p6 and p7, spanning x 49.86..113.15 and y 92.29..109.63, with
            // no stroke.
            ShapeCatalog.TabletFrame.getRect8().set(49.86f, 92.29f, 113.15f, 109.63f);
            Path p8 = ShapeCatalog.TabletFrame.getPath8();
            p8.reset();
            p8.moveTo(49.86f, 92.74f);
            p8.cubicTo(49.86f, 92.74f, 51.95f, 96.66f, 51.71f, 101.67f);
            p8.cubicTo(51.23f, 112.23f, 73.03f, 110.7f, 73.63f, 106.16f);
            p8.cubicTo(74.23f, 101.62f, 73.94f, 101.49f, 75.45f, 99.07f);
            p8.cubicTo(77.23f, 96.21f, 85.69f, 96.07f, 87.25f, 98.88f);
            p8.cubicTo(89.38f, 102.72f, 87.92f, 104.72f, 89.38f, 106.16f);
            p8.cubicTo(95.1f, 111.8f, 111.06f, 106.43f, 111.06f, 100.86f);
            p8.cubicTo(111.06f, 95.84f, 113.15f, 92.99f, 113.15f, 92.99f);
            p8.cubicTo(113.15f, 92.99f, 112.47f, 92.29f, 111.99f, 92.29f);
            p8.cubicTo(111.52f, 92.29f, 49.86f, 92.74f, 49.86f, 92.74f);
            p8.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p8.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // Ends at the bottom of rect8 (y 109.63), so the shape fades to transparent along
            // its lower edge.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear6().getLinearGradient(gradientStops1, 81.5f, 99.78f, 81.5f, 109.63f));
            canvas.drawPath(p8, paint);
            ShapeCatalog.TabletFrame.getRect9().set(47.38f, 61.53f, 109.02f, 90.32f);
            Path p9 = ShapeCatalog.TabletFrame.getPath9();
            p9.reset();
            p9.moveTo(47.55f, 67.54f);
            p9.cubicTo(43.52f, 64.35f, 112.08f, 58.45f, 108.92f, 63.48f);
            p9.cubicTo(106.19f, 67.07f, 106.41f, 77.86f, 89.15f, 88.46f);
            p9.cubicTo(84.97f, 91.02f, 75.01f, 90.86f, 70.69f, 88.46f);
            p9.cubicTo(56.2f, 80.41f, 49.69f, 69.11f, 47.55f, 67.54f);
            p9.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p9.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // p9 is a plain sandBrown fill with the standard outline, over 47.38..109.02 by
            // 61.53..90.32.
            paint.setColor(sandBrown);
            canvas.drawPath(p9, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p9, paint);
            canvas.restore();
            // p10 lies inside p9.
            ShapeCatalog.TabletFrame.getRect10().set(61.96f, 71.36f, 95.68f, 85.66f);
            Path p10 = ShapeCatalog.TabletFrame.getPath10();
            p10.reset();
            p10.moveTo(62.05f, 74.01f);
            p10.cubicTo(64.19f, 77.93f, 66.28f, 81.18f, 70.31f, 83.1f);
            p10.cubicTo(71.22f, 83.56f, 76.15f, 86.5f, 84.95f, 85.42f);
            p10.cubicTo(89.13f, 84.54f, 88.06f, 85.11f, 92.41f, 83.74f);
            p10.cubicTo(96.53f, 82.27f, 95.93f, 83.19f, 94.99f, 76.5f);
            p10.cubicTo(94f, 70.17f, 60f, 70.11f, 62.05f, 74.01f);
            p10.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p10.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // The gradient starts at y 39.4, above the shape's top at 71.36, so the shape covers
            // only about fractions 0.69 to 1 of slot 5: black blending into dimRed, then red at
            // the bottom.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear7().getLinearGradient(gradientStops5, 75.92f, 39.4f, 82.71f, 85.87f));
            canvas.drawPath(p10, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // A thinner 0.5-unit outline in maroon instead of the common outline colour.
            paint.setStrokeWidth(0.5f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(maroon);
            canvas.drawPath(p10, paint);
            canvas.restore();
            // p11 overlaps the right part of p10 and reaches down to y 92.81.
            ShapeCatalog.TabletFrame.getRect11().set(83.56f, 70.96f, 99.4f, 92.81f);
            Path p11 = ShapeCatalog.TabletFrame.getPath11();
            p11.reset();
            p11.moveTo(83.72f, 76.59f);
            p11.cubicTo(85.86f, 79.74f, 87.25f, 83.41f, 87.53f, 87.35f);
            p11.cubicTo(87.74f, 90.12f, 89.91f, 92.73f, 93.3f, 92.81f);
            p11.cubicTo(96.69f, 92.9f, 99.9f, 89.55f, 99.34f, 85.73f);
            p11.cubicTo(98.64f, 80.56f, 96.57f, 75.69f, 93.51f, 71.47f);
            p11.cubicTo(91.94f, 69.35f, 82.22f, 74.36f, 83.72f, 76.59f);
            p11.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p11.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // The gradient runs from the lower right, at (95.84, 91.48), up to (87.7, 71.49),
            // through slot 9, with a 0.61-unit pinkStrokeColor outline.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear8().getLinearGradient(gradientStops9, 95.84f, 91.48f, 87.7f, 71.49f));
            canvas.drawPath(p11, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(0.61f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(pinkStrokeColor);
            canvas.drawPath(p11, paint);
            canvas.restore();
            // p12 is the large upper shape, 19.97..131.24 by 2.07..81.22, with a nearly vertical
            // slot 6 gradient and the standard outline.
            ShapeCatalog.TabletFrame.getRect12().set(19.97f, 2.07f, 131.24f, 81.22f);
            Path p12 = ShapeCatalog.TabletFrame.getPath12();
            p12.reset();
            p12.moveTo(56.55f, 6.65f);
            p12.cubicTo(42.56f, 11f, 29.18f, 22.58f, 21.47f, 28.53f);
            p12.cubicTo(20.32f, 29.35f, 19.5f, 32.61f, 20.28f, 35.7f);
            p12.cubicTo(21.98f, 42.6f, 23.88f, 43.6f, 27.08f, 49.91f);
            p12.cubicTo(30.35f, 56.22f, 32.93f, 62.42f, 33.11f, 68.43f);
            p12.cubicTo(33.01f, 71.14f, 35.42f, 69.97f, 37.66f, 66.16f);
            p12.cubicTo(43.82f, 54.11f, 44.99f, 38.57f, 47.87f, 30.1f);
            p12.cubicTo(47.77f, 30.54f, 43.33f, 62.47f, 47.87f, 68.94f);
            p12.cubicTo(50.69f, 72.95f, 59.92f, 78.94f, 67.14f, 80.73f);
            p12.cubicTo(74.35f, 82.52f, 78.09f, 79.05f, 80.58f, 75.98f);
            p12.cubicTo(83.67f, 78.67f, 88.61f, 81.29f, 95.35f, 78.57f);
            p12.cubicTo(102.09f, 75.84f, 110.23f, 67.18f, 112.14f, 62.43f);
            p12.cubicTo(115.23f, 54.75f, 107.85f, 34.31f, 104.7f, 26.09f);
            p12.cubicTo(104.6f, 25.85f, 104.63f, 26.98f, 108.81f, 35.7f);
            p12.cubicTo(112.99f, 44.42f, 117.46f, 54.7f, 120.69f, 59.19f);
            p12.cubicTo(123.69f, 62.92f, 126.31f, 63.81f, 125.63f, 60.85f);
            p12.cubicTo(124.54f, 54.23f, 125.75f, 46.96f, 127.61f, 39.21f);
            p12.cubicTo(129.4f, 31.45f, 131.04f, 29.82f, 131.23f, 21.62f);
            p12.cubicTo(131.34f, 17.93f, 130.25f, 14.51f, 128.96f, 13.95f);
            p12.cubicTo(120.16f, 9.53f, 104.36f, 1.95f, 89.89f, 2.07f);
            p12.cubicTo(83.05f, 2.63f, 79.25f, 3.98f, 73.13f, 4.55f);
            p12.cubicTo(67.01f, 5.12f, 61.44f, 5.01f, 56.55f, 6.65f);
            p12.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p12.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getLinear9().getLinearGradient(gradientStops6, 67.11f, -0.94f, 80.73f, 81.72f));
            canvas.drawPath(p12, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1f);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(outlineColor);
            canvas.drawPath(p12, paint);
            canvas.restore();
            // p13 and p14 sit on top of p12 at its right and left sides, filled with slot 7
            // gradients that run upward and have no outline.
            ShapeCatalog.TabletFrame.getRect13().set(101.59f, 7f, 130.27f, 62.39f);
            Path p13 = ShapeCatalog.TabletFrame.getPath13();
            p13.reset();
            p13.moveTo(104.3f, 26.18f);
            p13.cubicTo(108.12f, 32.75f, 111.49f, 38.7f, 114.96f, 46.02f);
            p13.cubicTo(116.9f, 50.12f, 118.62f, 56.49f, 121.42f, 59.98f);
            p13.cubicTo(122.42f, 61.01f, 126.53f, 63.97f, 125.41f, 61.3f);
            p13.cubicTo(124.29f, 58.63f, 124.51f, 51.14f, 127.74f, 36.91f);
            p13.cubicTo(128.92f, 32.6f, 130.1f, 27.34f, 130.25f, 22.85f);
            p13.cubicTo(130.51f, 19.75f, 128.39f, 18.03f, 126.45f, 15.47f);
            p13.cubicTo(125.43f, 14.54f, 111.36f, 8.65f, 110.18f, 7.95f);
            p13.cubicTo(100.2f, 3.12f, 99.89f, 17.81f, 104.3f, 26.18f);
            p13.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p13.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getLinear10().getLinearGradient(gradientStops7, 113.94f, 61.26f, 113.71f, 20.03f));
            canvas.drawPath(p13, paint);
            ShapeCatalog.TabletFrame.getRect14().set(22.34f, 9.33f, 55.97f, 69.4f);
            Path p14 = ShapeCatalog.TabletFrame.getPath14();
            p14.reset();
            p14.moveTo(48.97f, 10.53f);
            p14.cubicTo(39.05f, 15.35f, 32.29f, 20.43f, 23.67f, 27.24f);
            p14.cubicTo(22.16f, 29.5f, 20.61f, 36.18f, 27.01f, 47.06f);
            p14.cubicTo(30.19f, 52.81f, 32.12f, 58.27f, 33.29f, 64.8f);
            p14.cubicTo(33.6f, 66.22f, 33.16f, 67.35f, 33.74f, 69.12f);
            p14.cubicTo(34.31f, 70.89f, 39.79f, 63.94f, 40.99f, 54.94f);
            p14.cubicTo(40.99f, 54.94f, 41f, 56f, 44.85f, 39.72f);
            p14.cubicTo(46.18f, 34.52f, 51.76f, 17.28f, 54.96f, 12.95f);
            p14.cubicTo(58.38f, 8.15f, 52.29f, 9.01f, 48.97f, 10.53f);
            p14.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p14.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // p14's gradient runs upward too, from y 70.38 to 20.96, matching p13's direction.
            paint.setShader(ShapeCatalog.TabletFrame.getLinear11().getLinearGradient(gradientStops7, 35.24f, 70.38f, 36.59f, 20.96f));
            canvas.drawPath(p14, paint);
            // Starts an offscreen layer that is composited at 147/255, about 58 percent opacity,
            // when the restore after p15 runs.
            canvas.saveLayerAlpha(null, 147, Canvas.ALL_SAVE_FLAG);
            ShapeCatalog.TabletFrame.getRect15().set(91.1f, 84.34f, 98.3f, 91.42f);
            Path p15 = ShapeCatalog.TabletFrame.getPath15();
            p15.reset();
            p15.moveTo(91.1f, 90.95f);
            p15.cubicTo(93.03f, 91.7f, 93.63f, 91.45f, 94.92f, 90.96f);
            p15.cubicTo(97.61f, 89.92f, 98.97f, 86.96f, 97.97f, 84.35f);
            p15.cubicTo(97.87f, 84.1f, 97.97f, 90.95f, 91.1f, 90.95f);
            p15.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p15.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setShader(ShapeCatalog.TabletFrame.getLinear12().getLinearGradient(gradientStops8, 90.81f, 83.89f, 97.29f, 90.16f));
            canvas.drawPath(p15, paint);
            // Closes the 58 percent layer, blending p15 onto the canvas.
            canvas.restore();
            // Each oval is built around the origin and placed by translate and rotate. The
            // save/restore pair keeps those transforms from reaching the next shape.
            canvas.save();
            canvas.translate(59.45f, 39.02f);
            // The matching calls pile onto the same top Matrix, which is never reset, so it ends
            // up holding all four ovals' transforms combined.
            concatMatrixStack.peek().postTranslate(59.45f, 39.02f);
            canvas.rotate(-6f);
            concatMatrixStack.peek().postRotate(-6f);
            RectF ovalBounds1 = ShapeCatalog.TabletFrame.getRect16();
            ovalBounds1.set(-4.65f, -5.25f, 4.65f, 5.25f);
            Path p16 = ShapeCatalog.TabletFrame.getPath16();
            p16.reset();
            p16.addOval(ovalBounds1, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // Radial gradient centred at (1.61, -1.38) in the oval's own coordinates with radius
            // 0.16, small against the 9.3 x 10.5 oval, using slot 4.
            paint.setShader(ShapeCatalog.TabletFrame.getScale1().getRadialGradient(gradientStops4, 1.61f, -1.38f, 0f, 1.61f, -1.38f, 0.16f));
            canvas.drawPath(p16, paint);
            canvas.restore();
            // The small white oval goes slightly up-left of the first large one, with its own tilt
            // of -4.3 degrees.
            canvas.save();
            canvas.translate(59.3f, 37.24f);
            concatMatrixStack.peek().postTranslate(59.3f, 37.24f);
            canvas.rotate(-4.3f);
            concatMatrixStack.peek().postRotate(-4.3f);
            RectF ovalBounds2 = ShapeCatalog.TabletFrame.getRect17();
            ovalBounds2.set(-2.05f, -1.85f, 2.05f, 1.85f);
            Path p17 = ShapeCatalog.TabletFrame.getPath17();
            p17.reset();
            p17.addOval(ovalBounds2, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // White fill on top of the larger oval drawn just before.
            paint.setColor(white);
            canvas.drawPath(p17, paint);
            canvas.restore();
            canvas.save();
            canvas.translate(93.15f, 35.52f);
            concatMatrixStack.peek().postTranslate(93.15f, 35.52f);
            canvas.rotate(-6f);
            concatMatrixStack.peek().postRotate(-6f);
            RectF ovalBounds3 = ShapeCatalog.TabletFrame.getRect18();
            ovalBounds3.set(-4.65f, -5.25f, 4.65f, 5.25f);
            Path p18 = ShapeCatalog.TabletFrame.getPath18();
            p18.reset();
            p18.addOval(ovalBounds3, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // Second large oval, about 34 units to the right, with the same size and tilt and an
            // almost identical gradient centre.
            paint.setShader(ShapeCatalog.TabletFrame.getScale2().getRadialGradient(gradientStops4, 1.62f, -1.54f, 0f, 1.62f, -1.54f, 0.16f));
            canvas.drawPath(p18, paint);
            canvas.restore();
            canvas.save();
            canvas.translate(92.65f, 33.66f);
            concatMatrixStack.peek().postTranslate(92.65f, 33.66f);
            canvas.rotate(9f);
            concatMatrixStack.peek().postRotate(9f);
            RectF ovalBounds4 = ShapeCatalog.TabletFrame.getRect19();
            ovalBounds4.set(-2.05f, -1.85f, 2.05f, 1.85f);
            Path p19 = ShapeCatalog.TabletFrame.getPath19();
            p19.reset();
            p19.addOval(ovalBounds4, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(white);
            canvas.drawPath(p19, paint);
            canvas.restore();
            // Opens a layer at 128/255, half opacity, plus a plain save. The two restores after
            // the ninth dot close them in reverse order.
            canvas.saveLayerAlpha(null, 128, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            ShapeCatalog.TabletFrame.getRect20().set(71.81f, 76.71f, 72.53f, 77.46f);
            Path p20 = ShapeCatalog.TabletFrame.getPath20();
            p20.reset();
            p20.moveTo(72.15f, 76.72f);
            p20.cubicTo(71.97f, 76.73f, 71.83f, 76.86f, 71.81f, 77.04f);
            p20.cubicTo(71.79f, 77.25f, 71.93f, 77.43f, 72.13f, 77.45f);
            p20.cubicTo(72.15f, 77.46f, 72.17f, 77.46f, 72.19f, 77.46f);
            p20.cubicTo(72.37f, 77.45f, 72.51f, 77.31f, 72.53f, 77.13f);
            p20.cubicTo(72.55f, 76.92f, 72.41f, 76.74f, 72.21f, 76.72f);
            p20.cubicTo(72.19f, 76.71f, 72.17f, 76.71f, 72.15f, 76.72f);
            p20.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p20.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // The nine dots in this group each span about 0.72 units and are filled with dotColor;
            // half opacity comes from the enclosing layer.
            paint.setColor(dotColor);
            canvas.drawPath(p20, paint);
            ShapeCatalog.TabletFrame.getRect21().set(69.99f, 77.73f, 70.71f, 78.47f);
            Path p21 = ShapeCatalog.TabletFrame.getPath21();
            p21.reset();
            p21.moveTo(70.33f, 77.73f);
            p21.cubicTo(70.15f, 77.74f, 70.01f, 77.88f, 69.99f, 78.06f);
            p21.cubicTo(69.98f, 78.15f, 70.01f, 78.25f, 70.07f, 78.33f);
            p21.cubicTo(70.13f, 78.41f, 70.21f, 78.45f, 70.31f, 78.47f);
            p21.cubicTo(70.33f, 78.47f, 70.35f, 78.47f, 70.37f, 78.47f);
            p21.cubicTo(70.55f, 78.46f, 70.69f, 78.32f, 70.71f, 78.14f);
            p21.cubicTo(70.73f, 77.94f, 70.59f, 77.75f, 70.39f, 77.73f);
            p21.cubicTo(70.37f, 77.73f, 70.35f, 77.73f, 70.33f, 77.73f);
            p21.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p21.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p21, paint);
            ShapeCatalog.TabletFrame.getRect22().set(76.13f, 76.52f, 76.85f, 77.26f);
            Path p22 = ShapeCatalog.TabletFrame.getPath22();
            p22.reset();
            p22.moveTo(76.47f, 76.52f);
            p22.cubicTo(76.29f, 76.53f, 76.15f, 76.67f, 76.13f, 76.85f);
            p22.cubicTo(76.12f, 76.95f, 76.14f, 77.05f, 76.2f, 77.12f);
            p22.cubicTo(76.27f, 77.2f, 76.35f, 77.25f, 76.45f, 77.26f);
            p22.cubicTo(76.47f, 77.26f, 76.49f, 77.26f, 76.51f, 77.26f);
            p22.cubicTo(76.69f, 77.25f, 76.83f, 77.11f, 76.85f, 76.94f);
            p22.cubicTo(76.86f, 76.84f, 76.83f, 76.74f, 76.77f, 76.66f);
            p22.cubicTo(76.71f, 76.59f, 76.62f, 76.54f, 76.53f, 76.53f);
            p22.cubicTo(76.51f, 76.52f, 76.49f, 76.52f, 76.47f, 76.52f);
            p22.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p22.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p22, paint);
            ShapeCatalog.TabletFrame.getRect23().set(74.61f, 78.03f, 75.33f, 78.77f);
            Path p23 = ShapeCatalog.TabletFrame.getPath23();
            p23.reset();
            p23.moveTo(74.95f, 78.03f);
            p23.cubicTo(74.77f, 78.04f, 74.63f, 78.18f, 74.61f, 78.36f);
            p23.cubicTo(74.6f, 78.46f, 74.62f, 78.56f, 74.69f, 78.64f);
            p23.cubicTo(74.75f, 78.71f, 74.83f, 78.76f, 74.93f, 78.77f);
            p23.cubicTo(74.95f, 78.78f, 74.97f, 78.78f, 74.99f, 78.77f);
            p23.cubicTo(75.17f, 78.76f, 75.31f, 78.63f, 75.33f, 78.45f);
            p23.cubicTo(75.35f, 78.24f, 75.21f, 78.06f, 75.01f, 78.04f);
            p23.cubicTo(74.99f, 78.03f, 74.97f, 78.03f, 74.95f, 78.03f);
            p23.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p23.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p23, paint);
            ShapeCatalog.TabletFrame.getRect24().set(72.7f, 78.77f, 73.43f, 79.52f);
            Path p24 = ShapeCatalog.TabletFrame.getPath24();
            p24.reset();
            p24.moveTo(73.05f, 78.78f);
            p24.cubicTo(72.87f, 78.79f, 72.73f, 78.92f, 72.71f, 79.1f);
            p24.cubicTo(72.7f, 79.2f, 72.72f, 79.3f, 72.78f, 79.38f);
            p24.cubicTo(72.84f, 79.45f, 72.93f, 79.5f, 73.03f, 79.51f);
            p24.cubicTo(73.05f, 79.52f, 73.07f, 79.52f, 73.09f, 79.52f);
            p24.cubicTo(73.27f, 79.51f, 73.41f, 79.37f, 73.43f, 79.19f);
            p24.cubicTo(73.45f, 78.98f, 73.31f, 78.8f, 73.11f, 78.78f);
            p24.cubicTo(73.09f, 78.77f, 73.07f, 78.77f, 73.05f, 78.78f);
            p24.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p24.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p24, paint);
            ShapeCatalog.TabletFrame.getRect25().set(73.68f, 76.45f, 74.41f, 77.19f);
            Path p25 = ShapeCatalog.TabletFrame.getPath25();
            p25.reset();
            p25.moveTo(74.02f, 76.45f);
            p25.cubicTo(73.84f, 76.46f, 73.7f, 76.6f, 73.68f, 76.78f);
            p25.cubicTo(73.67f, 76.88f, 73.7f, 76.98f, 73.76f, 77.05f);
            p25.cubicTo(73.82f, 77.13f, 73.91f, 77.18f, 74f, 77.19f);
            p25.cubicTo(74.02f, 77.19f, 74.05f, 77.19f, 74.07f, 77.19f);
            p25.cubicTo(74.24f, 77.18f, 74.38f, 77.04f, 74.4f, 76.86f);
            p25.cubicTo(74.42f, 76.77f, 74.39f, 76.67f, 74.33f, 76.59f);
            p25.cubicTo(74.27f, 76.52f, 74.18f, 76.47f, 74.08f, 76.46f);
            p25.cubicTo(74.06f, 76.45f, 74.04f, 76.45f, 74.02f, 76.45f);
            p25.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p25.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p25, paint);
            ShapeCatalog.TabletFrame.getRect26().set(70.31f, 79.39f, 71.03f, 80.13f);
            Path p26 = ShapeCatalog.TabletFrame.getPath26();
            p26.reset();
            p26.moveTo(70.65f, 79.39f);
            p26.cubicTo(70.47f, 79.4f, 70.33f, 79.54f, 70.31f, 79.72f);
            p26.cubicTo(70.3f, 79.82f, 70.33f, 79.92f, 70.39f, 79.99f);
            p26.cubicTo(70.45f, 80.07f, 70.53f, 80.12f, 70.63f, 80.13f);
            p26.cubicTo(70.65f, 80.13f, 70.67f, 80.13f, 70.69f, 80.13f);
            p26.cubicTo(70.87f, 80.12f, 71.01f, 79.98f, 71.03f, 79.8f);
            p26.cubicTo(71.05f, 79.6f, 70.91f, 79.42f, 70.71f, 79.39f);
            p26.cubicTo(70.69f, 79.39f, 70.67f, 79.39f, 70.65f, 79.39f);
            p26.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p26.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p26, paint);
            ShapeCatalog.TabletFrame.getRect27().set(67.75f, 79.19f, 68.48f, 79.93f);
            Path p27 = ShapeCatalog.TabletFrame.getPath27();
            p27.reset();
            p27.moveTo(68.09f, 79.19f);
            p27.cubicTo(67.92f, 79.2f, 67.78f, 79.33f, 67.76f, 79.51f);
            p27.cubicTo(67.75f, 79.61f, 67.77f, 79.71f, 67.83f, 79.79f);
            p27.cubicTo(67.89f, 79.86f, 67.98f, 79.91f, 68.08f, 79.92f);
            p27.cubicTo(68.1f, 79.93f, 68.12f, 79.93f, 68.14f, 79.93f);
            p27.cubicTo(68.32f, 79.91f, 68.46f, 79.78f, 68.48f, 79.6f);
            p27.cubicTo(68.49f, 79.5f, 68.46f, 79.4f, 68.4f, 79.32f);
            p27.cubicTo(68.34f, 79.25f, 68.25f, 79.2f, 68.16f, 79.19f);
            p27.cubicTo(68.14f, 79.19f, 68.11f, 79.18f, 68.09f, 79.19f);
            p27.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p27.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p27, paint);
            ShapeCatalog.TabletFrame.getRect28().set(65.79f, 78.53f, 66.52f, 79.27f);
            Path p28 = ShapeCatalog.TabletFrame.getPath28();
            p28.reset();
            p28.moveTo(66.13f, 78.53f);
            p28.cubicTo(65.95f, 78.54f, 65.81f, 78.68f, 65.79f, 78.86f);
            p28.cubicTo(65.77f, 79.06f, 65.91f, 79.25f, 66.11f, 79.27f);
            p28.cubicTo(66.13f, 79.27f, 66.16f, 79.27f, 66.18f, 79.27f);
            p28.cubicTo(66.35f, 79.26f, 66.5f, 79.12f, 66.52f, 78.94f);
            p28.cubicTo(66.53f, 78.84f, 66.5f, 78.75f, 66.44f, 78.67f);
            p28.cubicTo(66.38f, 78.59f, 66.29f, 78.54f, 66.19f, 78.53f);
            p28.cubicTo(66.17f, 78.53f, 66.15f, 78.53f, 66.13f, 78.53f);
            p28.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p28.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p28, paint);
            // First restore closes the plain save, and the second closes the half-opacity layer,
            // compositing the dots.
            canvas.restore();
            canvas.restore();
            // Second group of ten dots, x 83.94..95.43, in its own half-opacity layer.
            canvas.saveLayerAlpha(null, 128, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            ShapeCatalog.TabletFrame.getRect29().set(86.05f, 75.6f, 86.77f, 76.34f);
            Path p29 = ShapeCatalog.TabletFrame.getPath29();
            p29.reset();
            p29.moveTo(86.39f, 75.6f);
            p29.cubicTo(86.56f, 75.59f, 86.72f, 75.71f, 86.76f, 75.88f);
            p29.cubicTo(86.79f, 75.98f, 86.77f, 76.08f, 86.72f, 76.16f);
            p29.cubicTo(86.67f, 76.25f, 86.59f, 76.31f, 86.49f, 76.33f);
            p29.cubicTo(86.47f, 76.34f, 86.45f, 76.34f, 86.43f, 76.34f);
            p29.cubicTo(86.25f, 76.35f, 86.1f, 76.23f, 86.06f, 76.05f);
            p29.cubicTo(86.01f, 75.85f, 86.13f, 75.65f, 86.33f, 75.61f);
            p29.cubicTo(86.35f, 75.6f, 86.37f, 75.6f, 86.39f, 75.6f);
            p29.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p29.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p29, paint);
            ShapeCatalog.TabletFrame.getRect30().set(87.55f, 76.45f, 88.28f, 77.19f);
            Path p30 = ShapeCatalog.TabletFrame.getPath30();
            p30.reset();
            p30.moveTo(87.89f, 76.45f);
            p30.cubicTo(88.07f, 76.44f, 88.23f, 76.56f, 88.27f, 76.73f);
            p30.cubicTo(88.31f, 76.93f, 88.19f, 77.13f, 88f, 77.18f);
            p30.cubicTo(87.98f, 77.18f, 87.96f, 77.19f, 87.93f, 77.19f);
            p30.cubicTo(87.76f, 77.2f, 87.6f, 77.08f, 87.56f, 76.9f);
            p30.cubicTo(87.54f, 76.81f, 87.55f, 76.71f, 87.6f, 76.62f);
            p30.cubicTo(87.66f, 76.54f, 87.74f, 76.48f, 87.83f, 76.46f);
            p30.cubicTo(87.85f, 76.45f, 87.87f, 76.45f, 87.89f, 76.45f);
            p30.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p30.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p30, paint);
            ShapeCatalog.TabletFrame.getRect31().set(89.51f, 75.97f, 90.24f, 76.71f);
            Path p31 = ShapeCatalog.TabletFrame.getPath31();
            p31.reset();
            p31.moveTo(89.85f, 75.97f);
            p31.cubicTo(90.03f, 75.96f, 90.19f, 76.08f, 90.23f, 76.26f);
            p31.cubicTo(90.25f, 76.35f, 90.23f, 76.45f, 90.18f, 76.54f);
            p31.cubicTo(90.13f, 76.62f, 90.05f, 76.68f, 89.96f, 76.7f);
            p31.cubicTo(89.94f, 76.71f, 89.91f, 76.71f, 89.89f, 76.71f);
            p31.cubicTo(89.72f, 76.72f, 89.56f, 76.6f, 89.52f, 76.43f);
            p31.cubicTo(89.47f, 76.23f, 89.6f, 76.03f, 89.79f, 75.98f);
            p31.cubicTo(89.81f, 75.98f, 89.83f, 75.97f, 89.85f, 75.97f);
            p31.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p31.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p31, paint);
            ShapeCatalog.TabletFrame.getRect32().set(85.87f, 77.03f, 86.6f, 77.77f);
            Path p32 = ShapeCatalog.TabletFrame.getPath32();
            p32.reset();
            p32.moveTo(86.22f, 77.03f);
            p32.cubicTo(86.39f, 77.02f, 86.55f, 77.14f, 86.59f, 77.31f);
            p32.cubicTo(86.61f, 77.41f, 86.6f, 77.51f, 86.55f, 77.59f);
            p32.cubicTo(86.5f, 77.68f, 86.41f, 77.73f, 86.32f, 77.76f);
            p32.cubicTo(86.3f, 77.76f, 86.28f, 77.77f, 86.26f, 77.77f);
            p32.cubicTo(86.08f, 77.78f, 85.93f, 77.66f, 85.88f, 77.48f);
            p32.cubicTo(85.86f, 77.39f, 85.88f, 77.29f, 85.93f, 77.2f);
            p32.cubicTo(85.98f, 77.12f, 86.06f, 77.06f, 86.15f, 77.04f);
            p32.cubicTo(86.17f, 77.03f, 86.2f, 77.03f, 86.22f, 77.03f);
            p32.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p32.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p32, paint);
            ShapeCatalog.TabletFrame.getRect33().set(83.94f, 75.99f, 84.66f, 76.74f);
            Path p33 = ShapeCatalog.TabletFrame.getPath33();
            p33.reset();
            p33.moveTo(84.28f, 76f);
            p33.cubicTo(84.45f, 75.98f, 84.61f, 76.1f, 84.65f, 76.28f);
            p33.cubicTo(84.7f, 76.48f, 84.58f, 76.68f, 84.38f, 76.73f);
            p33.cubicTo(84.36f, 76.73f, 84.34f, 76.73f, 84.32f, 76.74f);
            p33.cubicTo(84.14f, 76.75f, 83.99f, 76.63f, 83.95f, 76.45f);
            p33.cubicTo(83.92f, 76.35f, 83.94f, 76.25f, 83.99f, 76.17f);
            p33.cubicTo(84.04f, 76.09f, 84.12f, 76.03f, 84.21f, 76f);
            p33.cubicTo(84.24f, 76f, 84.26f, 76f, 84.28f, 76f);
            p33.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p33.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p33, paint);
            ShapeCatalog.TabletFrame.getRect34().set(88.5f, 77.82f, 89.22f, 78.56f);
            Path p34 = ShapeCatalog.TabletFrame.getPath34();
            p34.reset();
            p34.moveTo(88.84f, 77.82f);
            p34.cubicTo(89.01f, 77.81f, 89.17f, 77.93f, 89.21f, 78.1f);
            p34.cubicTo(89.26f, 78.3f, 89.14f, 78.5f, 88.94f, 78.55f);
            p34.cubicTo(88.92f, 78.55f, 88.9f, 78.56f, 88.88f, 78.56f);
            p34.cubicTo(88.7f, 78.57f, 88.55f, 78.45f, 88.51f, 78.27f);
            p34.cubicTo(88.46f, 78.07f, 88.58f, 77.87f, 88.78f, 77.83f);
            p34.cubicTo(88.8f, 77.82f, 88.82f, 77.82f, 88.84f, 77.82f);
            p34.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p34.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p34, paint);
            ShapeCatalog.TabletFrame.getRect35().set(92.98f, 76.97f, 93.7f, 77.71f);
            Path p35 = ShapeCatalog.TabletFrame.getPath35();
            p35.reset();
            p35.moveTo(93.32f, 76.97f);
            p35.cubicTo(93.49f, 76.96f, 93.65f, 77.08f, 93.69f, 77.25f);
            p35.cubicTo(93.74f, 77.45f, 93.62f, 77.65f, 93.42f, 77.7f);
            p35.cubicTo(93.4f, 77.7f, 93.38f, 77.71f, 93.36f, 77.71f);
            p35.cubicTo(93.18f, 77.72f, 93.03f, 77.6f, 92.99f, 77.42f);
            p35.cubicTo(92.94f, 77.22f, 93.06f, 77.02f, 93.26f, 76.98f);
            p35.cubicTo(93.28f, 76.97f, 93.3f, 76.97f, 93.32f, 76.97f);
            p35.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p35.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p35, paint);
            ShapeCatalog.TabletFrame.getRect36().set(91.24f, 76.01f, 91.97f, 76.76f);
            Path p36 = ShapeCatalog.TabletFrame.getPath36();
            p36.reset();
            p36.moveTo(91.59f, 76.01f);
            p36.cubicTo(91.76f, 76f, 91.92f, 76.12f, 91.96f, 76.3f);
            p36.cubicTo(91.98f, 76.4f, 91.97f, 76.5f, 91.92f, 76.58f);
            p36.cubicTo(91.86f, 76.66f, 91.78f, 76.72f, 91.69f, 76.75f);
            p36.cubicTo(91.67f, 76.75f, 91.65f, 76.75f, 91.63f, 76.75f);
            p36.cubicTo(91.45f, 76.77f, 91.29f, 76.64f, 91.25f, 76.47f);
            p36.cubicTo(91.23f, 76.37f, 91.25f, 76.27f, 91.3f, 76.19f);
            p36.cubicTo(91.35f, 76.11f, 91.43f, 76.05f, 91.52f, 76.02f);
            p36.cubicTo(91.54f, 76.02f, 91.57f, 76.02f, 91.59f, 76.01f);
            p36.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p36.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p36, paint);
            ShapeCatalog.TabletFrame.getRect37().set(90.84f, 77.57f, 91.57f, 78.31f);
            Path p37 = ShapeCatalog.TabletFrame.getPath37();
            p37.reset();
            p37.moveTo(91.18f, 77.57f);
            p37.cubicTo(91.36f, 77.56f, 91.52f, 77.68f, 91.56f, 77.85f);
            p37.cubicTo(91.58f, 77.95f, 91.56f, 78.05f, 91.51f, 78.13f);
            p37.cubicTo(91.46f, 78.22f, 91.38f, 78.28f, 91.29f, 78.3f);
            p37.cubicTo(91.27f, 78.3f, 91.25f, 78.31f, 91.23f, 78.31f);
            p37.cubicTo(91.05f, 78.32f, 90.89f, 78.2f, 90.85f, 78.02f);
            p37.cubicTo(90.81f, 77.82f, 90.93f, 77.62f, 91.12f, 77.58f);
            p37.cubicTo(91.14f, 77.57f, 91.16f, 77.57f, 91.18f, 77.57f);
            p37.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p37.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p37, paint);
            ShapeCatalog.TabletFrame.getRect38().set(94.71f, 75.67f, 95.43f, 76.41f);
            Path p38 = ShapeCatalog.TabletFrame.getPath38();
            p38.reset();
            p38.moveTo(95.05f, 75.67f);
            p38.cubicTo(95.23f, 75.66f, 95.38f, 75.78f, 95.42f, 75.96f);
            p38.cubicTo(95.47f, 76.15f, 95.35f, 76.35f, 95.15f, 76.4f);
            p38.cubicTo(95.13f, 76.41f, 95.11f, 76.41f, 95.09f, 76.41f);
            p38.cubicTo(94.92f, 76.42f, 94.76f, 76.3f, 94.72f, 76.12f);
            p38.cubicTo(94.7f, 76.03f, 94.71f, 75.93f, 94.76f, 75.84f);
            p38.cubicTo(94.81f, 75.76f, 94.89f, 75.7f, 94.99f, 75.68f);
            p38.cubicTo(95.01f, 75.67f, 95.03f, 75.67f, 95.05f, 75.67f);
            p38.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p38.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(dotColor);
            canvas.drawPath(p38, paint);
            // Closes the second dot group's save and layer, in the same order as the first group.
            canvas.restore();
            canvas.restore();
            // p39 to p42 are solid fills with no outline, drawn over the region between y 51 and
            // 76.
            ShapeCatalog.TabletFrame.getRect39().set(68.73f, 51.73f, 91.51f, 70.84f);
            Path p39 = ShapeCatalog.TabletFrame.getPath39();
            p39.reset();
            p39.moveTo(90.76f, 70.42f);
            p39.cubicTo(90.76f, 70.42f, 93.15f, 64.55f, 89.42f, 57.26f);
            p39.cubicTo(88.08f, 54.65f, 86.18f, 51.94f, 81.08f, 51.75f);
            p39.cubicTo(75.98f, 51.56f, 73.31f, 53.51f, 71.07f, 57.07f);
            p39.cubicTo(67.13f, 63.31f, 69.34f, 69.68f, 69.43f, 70.5f);
            p39.cubicTo(69.51f, 71.32f, 90.76f, 70.42f, 90.76f, 70.42f);
            p39.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p39.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // p39 is filled with mouthColor; p40 follows in darkBrown and overlaps its lower part.
            paint.setColor(mouthColor);
            canvas.drawPath(p39, paint);
            ShapeCatalog.TabletFrame.getRect40().set(69.36f, 65.29f, 91.03f, 75.37f);
            Path p40 = ShapeCatalog.TabletFrame.getPath40();
            p40.reset();
            p40.moveTo(90.88f, 70.08f);
            p40.cubicTo(89.84f, 73.25f, 80.5f, 75.37f, 80.5f, 75.37f);
            p40.cubicTo(80.5f, 75.37f, 70.61f, 73.74f, 69.63f, 71.18f);
            p40.cubicTo(68.58f, 68.45f, 70.82f, 65.84f, 72.58f, 66.07f);
            p40.cubicTo(76.82f, 66.6f, 76.47f, 69.74f, 80.2f, 69.64f);
            p40.cubicTo(83.46f, 69.56f, 83.87f, 65.67f, 87.42f, 65.3f);
            p40.cubicTo(89.05f, 65.13f, 91.69f, 67.65f, 90.88f, 70.08f);
            p40.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p40.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(darkBrown);
            canvas.drawPath(p40, paint);
            ShapeCatalog.TabletFrame.getRect41().set(84.97f, 67.94f, 89.24f, 72f);
            Path p41 = ShapeCatalog.TabletFrame.getPath41();
            p41.reset();
            p41.moveTo(87.98f, 70.76f);
            p41.cubicTo(88.6f, 70.7f, 89.21f, 70.15f, 89.24f, 69.42f);
            p41.cubicTo(89.24f, 69.05f, 88.93f, 67.61f, 86.68f, 68.01f);
            p41.cubicTo(86.04f, 68.13f, 85.26f, 68.98f, 85.06f, 69.93f);
            p41.cubicTo(84.81f, 70.86f, 85.14f, 71.9f, 85.46f, 71.99f);
            p41.cubicTo(85.8f, 72.12f, 86.25f, 70.92f, 87.98f, 70.76f);
            p41.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p41.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            // p41 and p42 are the two black shapes, right and left of centre at about y 68 to 72.
            paint.setColor(black);
            canvas.drawPath(p41, paint);
            ShapeCatalog.TabletFrame.getRect42().set(71.14f, 68.2f, 75.53f, 72.1f);
            Path p42 = ShapeCatalog.TabletFrame.getPath42();
            p42.reset();
            p42.moveTo(72.53f, 71.12f);
            p42.cubicTo(71.92f, 71.12f, 71.26f, 70.64f, 71.14f, 69.92f);
            p42.cubicTo(71.11f, 69.56f, 71.32f, 67.87f, 73.55f, 68.25f);
            p42.cubicTo(74.2f, 68.31f, 75.06f, 69.07f, 75.36f, 70f);
            p42.cubicTo(75.7f, 70.9f, 75.48f, 71.97f, 75.17f, 72.09f);
            p42.cubicTo(74.85f, 72.25f, 74.06f, 71.12f, 72.53f, 71.12f);
            p42.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p42.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(black);
            canvas.drawPath(p42, paint);
            // Opens a layer at 51/255, 20 percent opacity, for the white highlight p43.
            canvas.saveLayerAlpha(null, 51, Canvas.ALL_SAVE_FLAG);
            ShapeCatalog.TabletFrame.getRect43().set(72.17f, 56.47f, 75.14f, 60.75f);
            Path p43 = ShapeCatalog.TabletFrame.getPath43();
            p43.reset();
            p43.moveTo(72.32f, 59.11f);
            p43.cubicTo(72.68f, 58.51f, 73.32f, 57.36f, 74.1f, 56.66f);
            p43.cubicTo(74.48f, 56.28f, 75.32f, 56.46f, 75.11f, 57.11f);
            p43.cubicTo(74.93f, 57.67f, 74.29f, 58.45f, 74.18f, 60.38f);
            p43.cubicTo(74.16f, 60.81f, 73.55f, 60.76f, 73.21f, 60.73f);
            p43.cubicTo(72.21f, 60.54f, 71.97f, 59.7f, 72.32f, 59.11f);
            p43.close();


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p43.setFillType(Path.FillType.EVEN_ODD);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(white);
            canvas.drawPath(p43, paint);
            // Closes the 20 percent layer.
            canvas.restore();
            // Closes the save taken before translating and scaling, so the canvas goes back to the
            // caller unchanged.
            canvas.restore();
        }
    }

    /**
     * Draws a 227 x 135 artwork into bounds, scaled through computeScaledRect, using the Paint,
     * Paths, RectFs, shader builders and gradient slots held in ShapeCatalog.PhoneFrame under the
     * ShapeCatalog class lock. The order is fixed: a large gradient base with a 1.5-unit outline,
     * then a 40 percent layer of fine strands, then small patches and ovals. Outlined gradient
     * shapes and solid upper shapes follow, then a cluster of small ovals, and a 20 percent white
     * highlight comes last.
     */
    public static void drawBear(Canvas canvas, RectF bounds, ShapeCatalog.ScaleType scaleType) {
        //color definitions
        synchronized (ShapeCatalog.class) {
            Paint p = ShapeCatalog.PhoneFrame.getPaint();

            // Several constants repeat values: color1, color6 and color8 are the same colour, as
            // are color2 and color4.
            int color1 = Color.argb(255, 82, 38, 0);
            int color2 = Color.argb(255, 166, 134, 106);
            int color3 = Color.argb(255, 130, 61, 22);
            int color4 = Color.argb(255, 166, 134, 106);
            int color5 = Color.argb(255, 222, 183, 79);
            int color6 = Color.argb(255, 82, 38, 0);
            int color7 = Color.argb(255, 46, 23, 0);
            int color8 = Color.argb(255, 82, 38, 0);
            int color9 = Color.argb(255, 137, 58, 38);
            int color10 = Color.argb(255, 89, 66, 41);
            int color11 = Color.argb(255, 46, 24, 21);
            int color12 = Color.argb(255, 129, 100, 74);
            int color13 = Color.argb(255, 84, 39, 1);
            int color14 = Color.argb(255, 97, 46, 23);
            int color15 = Color.argb(255, 129, 44, 22);
            int color16 = Color.argb(255, 117, 89, 64);
            int color17 = Color.argb(255, 214, 181, 153);
            int color18 = Color.argb(255, 0, 0, 0);
            int color19 = Color.argb(255, 255, 255, 255);
            int color20 = Color.argb(255, 226, 162, 71);
            int color21 = Color.argb(255, 163, 87, 35);

            // slots init
            if (ShapeCatalog.PhoneFrame.getSlot1() == null) {
                // As in the other drawing method, each slot keeps the stops built on the first
                // call.
                ShapeCatalog.PhoneFrame.setSlot1(new RadialGradientStops(new int[]{color5, color21, color15}, new float[]{0f, 0.64f, 1f}));
            }
            RadialGradientStops grad1 = ShapeCatalog.PhoneFrame.getSlot1();

            if (ShapeCatalog.PhoneFrame.getSlot2() == null) {
                ShapeCatalog.PhoneFrame.setSlot2(new RadialGradientStops(new int[]{color4, color17, color17, color17}, new float[]{0f, 0.89f, 0.89f, 1f}));
            }
            RadialGradientStops grad2 = ShapeCatalog.PhoneFrame.getSlot2();

            if (ShapeCatalog.PhoneFrame.getSlot3() == null) {
                // All three stops of slot 3 are color7, so every shape shaded with grad3 paints as
                // solid color7 whatever its gradient centre or radius.
                ShapeCatalog.PhoneFrame.setSlot3(new RadialGradientStops(new int[]{color7, color7, color7}, new float[]{0f, 0.72f, 1f}));
            }
            RadialGradientStops grad3 = ShapeCatalog.PhoneFrame.getSlot3();

            if (ShapeCatalog.PhoneFrame.getSlot4() == null) {
                ShapeCatalog.PhoneFrame.setSlot4(new RadialGradientStops(new int[]{color4, color17}, new float[]{0f, 1f}));
            }
            RadialGradientStops grad4 = ShapeCatalog.PhoneFrame.getSlot4();

            if (ShapeCatalog.PhoneFrame.getSlot5() == null) {
                ShapeCatalog.PhoneFrame.setSlot5(new RadialGradientStops(new int[]{color12, color17}, new float[]{0f, 1f}));
            }
            RadialGradientStops grad5 = ShapeCatalog.PhoneFrame.getSlot5();

            if (ShapeCatalog.PhoneFrame.getSlot6() == null) {
                ShapeCatalog.PhoneFrame.setSlot6(new RadialGradientStops(new int[]{color17, color4, color16, color10}, new float[]{0f, 0.21f, 0.51f, 1f}));
            }
            RadialGradientStops grad6 = ShapeCatalog.PhoneFrame.getSlot6();

            if (ShapeCatalog.PhoneFrame.getSlot7() == null) {
                ShapeCatalog.PhoneFrame.setSlot7(new RadialGradientStops(new int[]{color1, color1, color11}, new float[]{0f, 0.51f, 1f}));
            }
            RadialGradientStops grad7 = ShapeCatalog.PhoneFrame.getSlot7();

            if (ShapeCatalog.PhoneFrame.getSlot8() == null) {
                ShapeCatalog.PhoneFrame.setSlot8(new RadialGradientStops(new int[]{color17, color16}, new float[]{0f, 1f}));
            }
            RadialGradientStops grad8 = ShapeCatalog.PhoneFrame.getSlot8();


            // And make a copy that will be transformed.
            canvas.save();

            /*
             * This is where this function calculates the bounds for the drawing.
             */
            RectF bounds1 = ShapeCatalog.PhoneFrame.getOuterBounds();
            computeScaledRect(scaleType, ShapeCatalog.PhoneFrame.getFrameBounds(), bounds, bounds1);
            canvas.translate(bounds1.left, bounds1.top);
            // One artwork unit becomes bounds1.width()/227 by bounds1.height()/135 pixels; a 454 x
            // 270 target with fit scaling gives exactly 2.
            canvas.scale(bounds1.width() / (float) 227, bounds1.height() / (float) 135);


            // path1 is the base shape spanning almost the whole artwork, 1.76..225.04 by
            // 29.81..130.92.
            ShapeCatalog.PhoneFrame.getRect1().set(1.76f, 29.81f, 225.04f, 130.92f);

            Path path1 = ShapeCatalog.PhoneFrame.getPath1();
            path1.reset();
            path1.moveTo(38.98f, 33.49f);
            path1.cubicTo(31.1f, 36.66f, 20.88f, 31.24f, 18.58f, 29.95f);
            path1.cubicTo(16.27f, 28.67f, 12.52f, 36.3f, 15.55f, 38.83f);
            path1.cubicTo(18.58f, 41.37f, 11.35f, 53.99f, 8.27f, 67.82f);
            path1.cubicTo(5.04f, 82.36f, 11.51f, 95.29f, 2.21f, 101.35f);
            path1.cubicTo(-0.08f, 102.84f, 6.65f, 101.52f, 15.14f, 107.41f);
            path1.cubicTo(34.94f, 121.14f, 57.97f, 130.05f, 109.29f, 130.84f);
            path1.cubicTo(162.22f, 131.65f, 186.87f, 126.8f, 209.91f, 109.43f);
            path1.cubicTo(217.61f, 103.62f, 227.56f, 105.15f, 224.45f, 101.75f);
            path1.cubicTo(215.97f, 92.46f, 220.41f, 84.38f, 215.18f, 70.25f);
            path1.cubicTo(207.82f, 50.35f, 198.59f, 50.34f, 199.8f, 43.99f);
            path1.cubicTo(201.02f, 37.64f, 201.62f, 31.85f, 191.32f, 36.93f);
            path1.cubicTo(186.13f, 39.49f, 178.23f, 36.14f, 167.35f, 32.8f);
            path1.cubicTo(159.15f, 30.28f, 46.86f, 30.31f, 38.98f, 33.49f);
            path1.close();




            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path1.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // The gradient runs from (98.12, 17.95) to (119.36, 135.99), beyond the shape at both
            // ends. The shape therefore shows roughly fractions 0.10 to 0.96 of slot 1's ramp.
            Shader shader1 = ShapeCatalog.PhoneFrame.getNode1().getLinearGradient(grad1, 98.12f,
                    17.95f, 119.36f, 135.99f);
            p.setShader(shader1);
            canvas.drawPath(path1, p);


            // rect2 is rect1 grown by about 0.75 on every side (1.76 to 1.01, 225.04 to 225.79,
            // 130.92 to 131.67). That is half of the 1.5 stroke width below, so a stroke centred
            // on path2 reaches inward to roughly path1's edge instead of spreading over its fill.
            ShapeCatalog.PhoneFrame.getRect2().set(1.01f, 29.04f, 225.79f, 131.67f);


            Path path2 = ShapeCatalog.PhoneFrame.getPath2();

            path2.reset();
            path2.moveTo(38.7f, 32.79f);
            path2.lineTo(38.7f, 32.79f);
            path2.cubicTo(46.37f, 29.7f, 158.73f, 29.37f, 167.57f, 32.08f);
            path2.cubicTo(169.42f, 32.65f, 175.48f, 34.59f, 175.18f, 34.5f);
            path2.cubicTo(177.95f, 35.38f, 179.88f, 35.93f, 181.64f, 36.35f);
            path2.cubicTo(185.87f, 37.34f, 188.77f, 37.35f, 190.99f, 36.26f);
            path2.cubicTo(196.1f, 33.74f, 199.17f, 33.58f, 200.52f, 35.78f);
            path2.cubicTo(201.51f, 37.39f, 201.39f, 39.67f, 200.54f, 44.13f);
            path2.cubicTo(200.3f, 45.39f, 200.51f, 46.36f, 201.21f, 47.44f);
            path2.cubicTo(201.6f, 48.05f, 202.13f, 48.68f, 203.02f, 49.62f);
            path2.cubicTo(203.27f, 49.89f, 204.3f, 50.97f, 204.26f, 50.93f);
            path2.cubicTo(204.81f, 51.5f, 205.25f, 51.97f, 205.69f, 52.46f);
            path2.cubicTo(208.24f, 55.3f, 210.36f, 58.25f, 212.41f, 62.12f);
            path2.cubicTo(213.65f, 64.47f, 214.81f, 67.08f, 215.89f, 69.99f);
            path2.cubicTo(217.75f, 75.02f, 218.32f, 78.24f, 219.1f, 85.56f);
            path2.cubicTo(219.7f, 91.24f, 220.25f, 93.81f, 221.84f, 96.82f);
            path2.cubicTo(222.64f, 98.34f, 223.68f, 99.79f, 225.01f, 101.25f);
            path2.cubicTo(225.83f, 102.15f, 226.05f, 103.02f, 225.46f, 103.77f);
            path2.cubicTo(225.04f, 104.29f, 224.33f, 104.62f, 223.07f, 104.98f);
            path2.cubicTo(222.56f, 105.13f, 219.74f, 105.83f, 218.86f, 106.08f);
            path2.cubicTo(216.94f, 106.62f, 215.29f, 107.22f, 213.72f, 107.98f);
            path2.cubicTo(212.51f, 108.57f, 211.39f, 109.25f, 210.36f, 110.03f);
            path2.cubicTo(187.46f, 127.3f, 163.07f, 132.41f, 109.28f, 131.59f);
            path2.cubicTo(62.72f, 130.88f, 37.71f, 123.97f, 14.72f, 108.02f);
            path2.cubicTo(12.09f, 106.2f, 9.47f, 104.96f, 6.78f, 104.1f);
            path2.cubicTo(5.32f, 103.64f, 2.1f, 102.9f, 2.03f, 102.88f);
            path2.cubicTo(0.77f, 102.48f, 0.66f, 101.47f, 1.8f, 100.72f);
            path2.cubicTo(6.34f, 97.76f, 7.04f, 94.28f, 6.64f, 83.48f);
            path2.cubicTo(6.37f, 76.12f, 6.5f, 72.34f, 7.54f, 67.66f);
            path2.cubicTo(8.33f, 64.1f, 9.41f, 60.5f, 10.91f, 56.14f);
            path2.cubicTo(11.25f, 55.16f, 11.59f, 54.18f, 12.05f, 52.91f);
            path2.cubicTo(12.18f, 52.54f, 12.32f, 52.14f, 12.59f, 51.39f);
            path2.cubicTo(12.81f, 50.78f, 12.97f, 50.34f, 13.11f, 49.92f);
            path2.cubicTo(13.92f, 47.64f, 14.43f, 46.11f, 14.81f, 44.77f);
            path2.cubicTo(15.69f, 41.69f, 15.74f, 39.97f, 15.06f, 39.41f);
            path2.cubicTo(13.38f, 38.0f, 13.28f, 35.31f, 14.37f, 32.67f);
            path2.cubicTo(15.43f, 30.08f, 17.3f, 28.38f, 18.94f, 29.3f);
            path2.cubicTo(21.27f, 30.6f, 23.91f, 31.8f, 26.9f, 32.67f);
            path2.cubicTo(31.34f, 33.97f, 35.38f, 34.13f, 38.7f, 32.79f);
            path2.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);
            // Round joins draw each corner between path segments as an arc instead of a pointed
            // mitre.
            p.setStrokeJoin(Paint.Join.ROUND);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path2, p);
            canvas.restore();




            // 102/255 is 40 percent. path3, many narrow filled strands joined into one outline, is
            // composited at that opacity when the restore after it runs.
            canvas.saveLayerAlpha(null, 102, Canvas.ALL_SAVE_FLAG);



            // path3 covers 6.72..220.96 by 30.1..130.33, inside the base shape, and has no
            // outline.
            ShapeCatalog.PhoneFrame.getRect3().set(6.72f, 30.1f, 220.96f, 130.33f);


            Path path3 = ShapeCatalog.PhoneFrame.getPath3();
            path3.reset();
            path3.moveTo(215.58f, 70.79f);
            path3.cubicTo(215.52f, 70.61f, 215.46f, 70.44f, 215.4f, 70.26f);
            path3.cubicTo(180.86f, 72.49f, 148.69f, 76.32f, 119.94f, 80.67f);
            path3.cubicTo(146.48f, 73.75f, 177.86f, 66.93f, 211.74f, 61.88f);
            path3.cubicTo(211.65f, 61.69f, 211.55f, 61.51f, 211.45f, 61.33f);
            path3.cubicTo(177.08f, 66.26f, 145.21f, 73.0f, 118.17f, 79.86f);
            path3.cubicTo(142.18f, 70.0f, 172.14f, 59.71f, 203.93f, 51.07f);
            path3.cubicTo(203.76f, 50.89f, 203.59f, 50.72f, 203.42f, 50.55f);
            path3.cubicTo(188.3f, 54.53f, 146.97f, 65.91f, 108.88f, 61.33f);
            path3.cubicTo(70.79f, 56.76f, 24.86f, 34.23f, 16.45f, 30.1f);
            path3.cubicTo(16.35f, 30.22f, 16.25f, 30.34f, 16.15f, 30.46f);
            path3.cubicTo(46.93f, 46.18f, 78.65f, 63.47f, 101.68f, 79.22f);
            path3.cubicTo(77.01f, 69.3f, 46.21f, 58.96f, 13.53f, 50.39f);
            path3.cubicTo(13.46f, 50.59f, 13.39f, 50.79f, 13.32f, 50.99f);
            path3.cubicTo(45.22f, 59.65f, 75.3f, 69.96f, 99.4f, 79.86f);
            path3.cubicTo(90.96f, 77.72f, 83.33f, 73.26f, 74.02f, 71.19f);
            path3.cubicTo(64.71f, 69.12f, 32.01f, 65.15f, 9.67f, 61.85f);
            path3.cubicTo(9.62f, 62.05f, 9.56f, 62.24f, 9.51f, 62.44f);
            path3.cubicTo(41.98f, 67.43f, 72.05f, 74.0f, 97.62f, 80.67f);
            path3.cubicTo(70.41f, 76.56f, 40.13f, 72.9f, 7.68f, 70.63f);
            path3.cubicTo(7.66f, 70.82f, 7.63f, 71.01f, 7.61f, 71.19f);
            path3.cubicTo(39.75f, 73.61f, 69.68f, 77.39f, 96.44f, 81.58f);
            path3.cubicTo(68.26f, 79.68f, 38.46f, 78.44f, 7.27f, 78.27f);
            path3.cubicTo(7.27f, 78.45f, 7.27f, 78.63f, 7.28f, 78.81f);
            path3.cubicTo(38.39f, 79.13f, 68.03f, 80.53f, 95.91f, 82.57f);
            path3.cubicTo(66.37f, 82.86f, 36.9f, 83.92f, 7.49f, 85.71f);
            path3.cubicTo(7.49f, 85.88f, 7.5f, 86.06f, 7.5f, 86.23f);
            path3.cubicTo(37.08f, 84.59f, 66.59f, 83.7f, 96.03f, 83.57f);
            path3.cubicTo(63.58f, 86.51f, 33.72f, 90.21f, 6.87f, 94.18f);
            path3.cubicTo(6.82f, 94.35f, 6.77f, 94.52f, 6.72f, 94.69f);
            path3.cubicTo(33.96f, 90.85f, 64.11f, 87.3f, 96.79f, 84.53f);
            path3.cubicTo(60.43f, 91.21f, 31.23f, 98.36f, 12.03f, 104.92f);
            path3.cubicTo(12.21f, 105.02f, 12.4f, 105.12f, 12.59f, 105.22f);
            path3.cubicTo(32.17f, 98.82f, 61.59f, 91.86f, 98.12f, 85.41f);
            path3.cubicTo(59.39f, 97.13f, 34.87f, 108.39f, 34.49f, 117.78f);
            path3.cubicTo(35.78f, 108.71f, 60.72f, 97.63f, 99.95f, 86.18f);
            path3.cubicTo(67.37f, 101.72f, 51.49f, 115.59f, 67.78f, 127.09f);
            path3.cubicTo(52.3f, 115.75f, 68.83f, 102.05f, 102.18f, 86.78f);
            path3.cubicTo(81.9f, 102.95f, 72.94f, 117.12f, 86.2f, 129.22f);
            path3.cubicTo(73.64f, 117.23f, 83.43f, 103.18f, 104.7f, 87.2f);
            path3.cubicTo(95.34f, 103.44f, 91.5f, 117.68f, 98.45f, 129.95f);
            path3.cubicTo(92.12f, 117.74f, 96.91f, 103.56f, 107.4f, 87.41f);
            path3.cubicTo(107.99f, 103.66f, 108.48f, 117.93f, 108.68f, 130.24f);
            path3.cubicTo(109.08f, 117.94f, 109.57f, 103.67f, 110.16f, 87.42f);
            path3.cubicTo(120.76f, 103.73f, 125.54f, 118.03f, 118.71f, 130.33f);
            path3.cubicTo(126.15f, 117.98f, 122.32f, 103.61f, 112.86f, 87.2f);
            path3.cubicTo(134.73f, 103.63f, 144.46f, 118.01f, 130.05f, 130.24f);
            path3.cubicTo(145.11f, 117.91f, 136.23f, 103.41f, 115.39f, 86.78f);
            path3.cubicTo(151.19f, 103.18f, 167.62f, 117.76f, 145.63f, 129.59f);
            path3.cubicTo(168.33f, 117.61f, 152.59f, 102.86f, 117.62f, 86.18f);
            path3.cubicTo(164.37f, 99.83f, 190.83f, 112.95f, 180.46f, 123.06f);
            path3.cubicTo(191.74f, 112.78f, 165.74f, 99.42f, 119.45f, 85.41f);
            path3.cubicTo(160.51f, 92.66f, 192.58f, 100.56f, 211.81f, 107.57f);
            path3.cubicTo(211.94f, 107.49f, 212.08f, 107.41f, 212.22f, 107.33f);
            path3.cubicTo(193.48f, 100.15f, 161.65f, 92.04f, 120.78f, 84.53f);
            path3.cubicTo(157.55f, 87.65f, 191.13f, 91.75f, 220.96f, 96.15f);
            path3.cubicTo(220.89f, 96.0f, 220.82f, 95.85f, 220.75f, 95.7f);
            path3.cubicTo(191.37f, 91.16f, 158.09f, 86.88f, 121.53f, 83.56f);
            path3.cubicTo(153.79f, 83.71f, 186.12f, 84.76f, 218.54f, 86.71f);
            path3.cubicTo(218.52f, 86.55f, 218.5f, 86.4f, 218.48f, 86.24f);
            path3.cubicTo(186.28f, 84.12f, 154.01f, 82.89f, 121.65f, 82.56f);
            path3.cubicTo(151.7f, 80.37f, 183.78f, 78.91f, 217.56f, 78.76f);
            path3.cubicTo(217.54f, 78.59f, 217.51f, 78.42f, 217.48f, 78.26f);
            path3.cubicTo(183.68f, 78.25f, 151.46f, 79.53f, 121.12f, 81.58f);
            path3.cubicTo(149.44f, 77.14f, 181.3f, 73.17f, 215.58f, 70.79f);
            path3.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path3.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color3);
            canvas.drawPath(path3, p);
            // Closes the 40 percent layer.
            canvas.restore();


            // path4 to path7 are four small patches along the lower edge, from x 17 to 208, drawn
            // left to right.
            ShapeCatalog.PhoneFrame.getRect4().set(17.06f, 103.86f, 59.0f, 114.38f);


            Path path4 = ShapeCatalog.PhoneFrame.getPath4();
            path4.reset();
            path4.moveTo(37.0f, 113.89f);
            path4.cubicTo(44.4f, 115.37f, 59.01f, 113.05f, 59.0f, 113.05f);
            path4.cubicTo(58.99f, 113.04f, 49.77f, 105.66f, 38.91f, 104.36f);
            path4.cubicTo(28.05f, 103.06f, 17.07f, 104.69f, 17.06f, 104.69f);
            path4.cubicTo(17.05f, 104.69f, 25.32f, 111.57f, 37.0f, 113.89f);
            path4.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path4.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            // With grad3 every one of these radial shaders is flat color7, so only the outlines of
            // path4 to path7 affect the result.
            Shader shader3 = ShapeCatalog.PhoneFrame.getScale1().getRadialGradient(grad3, 11.04f,
                    109.12f, 0f, 11.04f, 109.12f, 0.3f);
            p.setShader(shader3);
            canvas.drawPath(path4, p);


            ShapeCatalog.PhoneFrame.getRect5().set(65.77f, 112.96f, 108.55f, 122.86f);


            Path path5 = ShapeCatalog.PhoneFrame.getPath5();
            path5.reset();
            path5.moveTo(86.58f, 122.76f);
            path5.cubicTo(93.34f, 123.49f, 108.56f, 119.97f, 108.55f, 119.97f);
            path5.cubicTo(108.54f, 119.97f, 99.37f, 114.37f, 87.65f, 113.1f);
            path5.cubicTo(80.87f, 112.28f, 65.79f, 115.37f, 65.77f, 115.37f);
            path5.cubicTo(65.76f, 115.37f, 74.68f, 121.49f, 86.58f, 122.76f);
            path5.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path5.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            Shader shader4 = ShapeCatalog.PhoneFrame.getScale2().getRadialGradient(grad3, 21.72f,
                    117.91f, 0f, 21.72f, 117.91f, 0.29f);
            p.setShader(shader4);
            canvas.drawPath(path5, p);


            ShapeCatalog.PhoneFrame.getRect6().set(114.68f, 116.96f, 157.84f, 124.42f);


            Path path6 = ShapeCatalog.PhoneFrame.getPath6();
            path6.reset();
            path6.moveTo(136.24f, 124.42f);
            path6.cubicTo(142.25f, 124.43f, 157.85f, 120.46f, 157.84f, 120.46f);
            path6.cubicTo(157.83f, 120.46f, 148.11f, 116.98f, 136.26f, 116.96f);
            path6.cubicTo(124.38f, 116.96f, 114.69f, 120.39f, 114.68f, 120.39f);
            path6.cubicTo(114.67f, 120.39f, 124.25f, 124.41f, 136.24f, 124.42f);
            path6.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path6.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            Shader shader5 = ShapeCatalog.PhoneFrame.getScale3().getRadialGradient(grad3, 25.22f,
                    120.69f, 0f, 25.22f, 120.69f, 0.28f);
            p.setShader(shader5);
            canvas.drawPath(path6, p);


            ShapeCatalog.PhoneFrame.getRect7().set(160.44f, 106.84f, 208.22f, 119.44f);


            Path path7 = ShapeCatalog.PhoneFrame.getPath7();
            path7.reset();
            path7.moveTo(160.44f, 119.42f);
            path7.cubicTo(160.44f, 119.42f, 174.8f, 119.87f, 185.44f, 117.06f);
            path7.cubicTo(198.7f, 113.57f, 208.21f, 106.84f, 208.22f, 106.84f);
            path7.cubicTo(208.21f, 106.84f, 193.97f, 107.1f, 183.51f, 109.85f);
            path7.cubicTo(170.39f, 113.31f, 160.45f, 119.41f, 160.44f, 119.42f);
            path7.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path7.setFillType(Path.FillType.EVEN_ODD);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            Shader shader6 = ShapeCatalog.PhoneFrame.getScale4().getRadialGradient(grad3, 50.12f,
                    113.14f, 0f, 50.12f, 113.14f, 0.3f);
            p.setShader(shader6);
            canvas.drawPath(path7, p);


            // The local names run one ahead of the catalog getters here: rect9 holds getRect8,
            // oval8 holds getPath8, and so on.
            RectF rect9 = ShapeCatalog.PhoneFrame.getRect8();
            rect9.set(59.15f, 111.89f, 64.85f, 117.59f);
            Path oval8 = ShapeCatalog.PhoneFrame.getPath8();
            oval8.reset();
            oval8.addOval(rect9, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            // Three equal 5.7-unit ovals in color20 sit between the lower patches.
            p.setColor(color20);
            canvas.drawPath(oval8, p);

            RectF rect10 = ShapeCatalog.PhoneFrame.getRect9();
            rect10.set(108.45f, 117.14f, 114.15f, 122.84f);
            Path oval9 = ShapeCatalog.PhoneFrame.getPath9();
            oval9.reset();
            oval9.addOval(rect10, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color20);
            canvas.drawPath(oval9, p);

            RectF rect11 = ShapeCatalog.PhoneFrame.getRect10();
            rect11.set(157.35f, 116.74f, 163.05f, 122.44f);
            Path oval10 = ShapeCatalog.PhoneFrame.getPath10();
            oval10.reset();
            oval10.addOval(rect11, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color20);
            canvas.drawPath(oval10, p);


            // path11 is a curved shape down the left side, 12.48..39.07 by 45.52..104.4, filled
            // with a slot 5 gradient and then outlined.
            ShapeCatalog.PhoneFrame.getRect11().set(12.48f, 45.52f, 39.07f, 104.4f);


            Path path11 = ShapeCatalog.PhoneFrame.getPath11();
            path11.reset();
            path11.moveTo(37.14f, 45.52f);
            path11.cubicTo(28.8f, 50.97f, 20.95f, 55.95f, 16.7f, 62.25f);
            path11.cubicTo(12.34f, 68.49f, 11.22f, 76.47f, 14.01f, 83.86f);
            path11.cubicTo(16.69f, 91.27f, 23.28f, 98.09f, 32.15f, 102.28f);
            path11.cubicTo(40.94f, 106.55f, 41.04f, 103.72f, 34.25f, 99.56f);
            path11.cubicTo(27.38f, 95.4f, 23.25f, 89.82f, 21.79f, 84.46f);
            path11.cubicTo(20.28f, 79.08f, 21.45f, 73.93f, 24.08f, 70.13f);
            path11.cubicTo(26.7f, 66.28f, 30.78f, 63.78f, 34.89f, 62.5f);
            path11.cubicTo(37.48f, 61.69f, 37.14f, 45.52f, 37.14f, 45.52f);
            path11.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path11.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // The gradient runs from the upper right, at (49.3, 77.23), down-left to (15.7,
            // 97.68).
            Shader shader8 = ShapeCatalog.PhoneFrame.getLinear1().getLinearGradient(grad5, 49.3f,
                    77.23f, 15.7f, 97.68f);
            p.setShader(shader8);
            canvas.drawPath(path11, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path11, p);
            canvas.restore();

            // path12 is a diagonal shape, 81.02..149.62 by 47.08..111.73, shaded with slot 8 and
            // outlined in color6.
            ShapeCatalog.PhoneFrame.getRect12().set(81.02f, 47.08f, 149.62f, 111.73f);


            Path path12 = ShapeCatalog.PhoneFrame.getPath12();
            path12.reset();
            path12.moveTo(82.26f, 72.89f);
            path12.cubicTo(101.05f, 78.48f, 117.31f, 90.53f, 128.28f, 106.91f);
            path12.cubicTo(131.54f, 111.86f, 138.35f, 113.35f, 144.24f, 109.7f);
            path12.cubicTo(150.1f, 106.07f, 151.56f, 97.73f, 146.68f, 91.9f);
            path12.cubicTo(131.25f, 73.15f, 116.3f, 51.49f, 93.11f, 47.08f);
            path12.cubicTo(92.02f, 46.88f, 76.61f, 71.1f, 82.26f, 72.89f);
            path12.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path12.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // The gradient runs upward, from y 116.21 to 76.54, past the shape's lower edge at
            // 111.73.
            Shader shader9 = ShapeCatalog.PhoneFrame.getLinear2().getLinearGradient(grad8, 120.96f,
                    116.21f, 113.11f, 76.54f);
            p.setShader(shader9);
            canvas.drawPath(path12, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path12, p);
            canvas.restore();


            // path13 spans 51.78..120.46 by 15.12..74.66 and is shaded top to bottom with the
            // four-stop slot 6.
            ShapeCatalog.PhoneFrame.getRect13().set(51.78f, 15.12f, 120.46f, 74.66f);


            Path path13 = ShapeCatalog.PhoneFrame.getPath13();
            path13.reset();
            path13.moveTo(54.66f, 70.25f);
            path13.cubicTo(66.74f, 72.06f, 115.65f, 74.63f, 115.65f, 74.63f);
            path13.cubicTo(130.71f, 76.23f, 105.62f, 15.12f, 105.62f, 15.12f);
            path13.cubicTo(92.33f, 15.12f, 75.72f, 20.03f, 51.78f, 32.65f);
            path13.lineTo(54.66f, 70.25f);
            path13.close();



            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path13.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader10 = ShapeCatalog.PhoneFrame.getLinear3().getLinearGradient(grad6, 85.47f,
                    15.72f, 86.82f, 75.41f);
            p.setShader(shader10);
            canvas.drawPath(path13, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            // This outline uses color13, a slightly different brown from the color6 used by the
            // other outlines.
            p.setColor(color13);
            canvas.drawPath(path13, p);
            canvas.restore();


            ShapeCatalog.PhoneFrame.getRect14().set(25.51f, 23.42f, 82.61f, 99.65f);


            Path path14 = ShapeCatalog.PhoneFrame.getPath14();
            path14.reset();
            path14.moveTo(25.62f, 61.41f);
            path14.cubicTo(25.63f, 61.34f, 25.65f, 61.24f, 25.67f, 61.09f);
            path14.cubicTo(25.71f, 60.82f, 25.76f, 60.51f, 25.82f, 60.15f);
            path14.cubicTo(25.99f, 59.14f, 26.21f, 58.01f, 26.48f, 56.8f);
            path14.cubicTo(27.25f, 53.34f, 28.26f, 49.88f, 29.55f, 46.64f);
            path14.cubicTo(31.2f, 42.48f, 33.19f, 39.0f, 35.55f, 36.41f);
            path14.cubicTo(42.75f, 28.55f, 52.48f, 23.42f, 60.18f, 23.42f);
            path14.cubicTo(63.58f, 23.42f, 65.0f, 23.92f, 67.14f, 25.97f);
            path14.cubicTo(69.39f, 28.11f, 70.63f, 31.31f, 70.83f, 35.24f);
            path14.cubicTo(70.95f, 37.46f, 70.19f, 39.6f, 67.53f, 45.73f);
            path14.cubicTo(67.42f, 45.99f, 67.33f, 46.19f, 67.24f, 46.39f);
            path14.cubicTo(66.39f, 48.34f, 65.87f, 49.64f, 65.42f, 50.89f);
            path14.cubicTo(64.48f, 53.52f, 62.8f, 55.33f, 59.41f, 57.9f);
            path14.cubicTo(59.2f, 58.06f, 57.54f, 59.31f, 57.05f, 59.68f);
            path14.cubicTo(55.59f, 60.8f, 54.48f, 61.76f, 53.52f, 62.77f);
            path14.cubicTo(54.86f, 63.63f, 56.85f, 65.21f, 59.51f, 67.45f);
            path14.cubicTo(59.73f, 67.62f, 59.94f, 67.81f, 60.16f, 67.99f);
            path14.cubicTo(60.91f, 68.62f, 61.66f, 69.27f, 62.6f, 70.08f);
            path14.cubicTo(62.78f, 70.23f, 64.33f, 71.57f, 64.73f, 71.91f);
            path14.cubicTo(65.82f, 72.85f, 66.54f, 73.45f, 66.83f, 73.67f);
            path14.cubicTo(66.85f, 73.65f, 66.89f, 73.64f, 66.93f, 73.61f);
            path14.cubicTo(67.09f, 73.52f, 67.86f, 73.0f, 67.89f, 72.98f);
            path14.cubicTo(69.78f, 71.74f, 71.34f, 71.52f, 72.86f, 72.97f);
            path14.cubicTo(75.76f, 75.26f, 78.35f, 78.13f, 80.86f, 81.69f);
            path14.cubicTo(84.26f, 86.41f, 82.49f, 93.78f, 77.32f, 97.4f);
            path14.cubicTo(72.33f, 100.91f, 66.72f, 100.23f, 64.39f, 95.89f);
            path14.cubicTo(57.57f, 83.41f, 47.0f, 74.73f, 32.87f, 71.44f);
            path14.cubicTo(28.39f, 70.23f, 24.81f, 65.36f, 25.62f, 61.41f);
            path14.close();


            // path14 is only stroked, never filled; path15 just below supplies the fill. rect15 is
            // rect14 shrunk by 0.74 to 0.75 on each side, half the 1.5 stroke. Because path15 is
            // drawn after this stroke, it covers the stroke's inner half. Drawing them in the
            // other order would leave the full-width outline on top.
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path14, p);
            canvas.restore();


            // This box stays about 0.75 inside rect14 so the stroke-then-fill pairing above lines
            // up; move both paths together.
            ShapeCatalog.PhoneFrame.getRect15().set(26.25f, 24.17f, 81.86f, 98.9f);


            Path path15 = ShapeCatalog.PhoneFrame.getPath15();
            path15.reset();
            path15.moveTo(26.36f, 61.53f);
            path15.cubicTo(25.61f, 65.1f, 28.96f, 69.61f, 33.06f, 70.72f);
            path15.cubicTo(48.62f, 74.34f, 58.85f, 84.17f, 65.05f, 95.53f);
            path15.cubicTo(67.1f, 99.35f, 72.13f, 100.14f, 76.89f, 96.79f);
            path15.cubicTo(81.64f, 93.46f, 83.45f, 86.57f, 80.26f, 82.13f);
            path15.cubicTo(74.48f, 73.94f, 67.11f, 67.51f, 58.63f, 63.11f);
            path15.cubicTo(69.88f, 50.23f, 73.51f, 33.08f, 66.63f, 26.51f);
            path15.cubicTo(64.58f, 24.56f, 63.32f, 24.17f, 60.18f, 24.17f);
            path15.cubicTo(52.75f, 24.17f, 43.21f, 29.16f, 36.11f, 36.92f);
            path15.cubicTo(28.55f, 45.16f, 26.36f, 61.53f, 26.36f, 61.53f);
            path15.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path15.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader11 = ShapeCatalog.PhoneFrame.getLinear4().getLinearGradient(grad8, 73.35f,
                    24.17f, 46.31f, 87.2f);
            p.setShader(shader11);
            canvas.drawPath(path15, p);


            // path16 is a shape on the right, 122.99..194.66 by 54.59..94.99, filled and outlined
            // like path12.
            ShapeCatalog.PhoneFrame.getRect16().set(122.99f, 54.59f, 194.66f, 94.99f);


            Path path16 = ShapeCatalog.PhoneFrame.getPath16();
            path16.reset();
            path16.moveTo(124.87f, 73.77f);
            path16.cubicTo(144.43f, 73.94f, 160.7f, 79.71f, 175.55f, 92.44f);
            path16.cubicTo(179.98f, 96.3f, 186.93f, 95.84f, 191.63f, 90.69f);
            path16.cubicTo(196.34f, 85.56f, 195.56f, 77.12f, 189.34f, 72.86f);
            path16.cubicTo(172.16f, 60.9f, 152.05f, 54.59f, 131.66f, 54.59f);
            path16.cubicTo(128.59f, 54.59f, 118.96f, 73.63f, 124.87f, 73.77f);
            path16.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path16.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // The gradient runs from the lower right, at (171.61, 103.57), up-left to (145.78,
            // 63.2), again with slot 8.
            Shader shader12 = ShapeCatalog.PhoneFrame.getLinear5().getLinearGradient(grad8, 171.61f,
                    103.57f, 145.78f, 63.2f);
            p.setShader(shader12);
            canvas.drawPath(path16, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path16, p);
            canvas.restore();


            // path17 and path18 are plain color8 fills with no outline; path18 is the large top
            // shape reaching y 0.02.
            ShapeCatalog.PhoneFrame.getRect17().set(75.77f, 71.33f, 120.58f, 84.93f);


            Path path17 = ShapeCatalog.PhoneFrame.getPath17();
            path17.reset();
            path17.moveTo(76.43f, 71.52f);
            path17.cubicTo(74.26f, 72.37f, 77.72f, 78.13f, 82.13f, 78.13f);
            path17.cubicTo(86.68f, 85.4f, 98.64f, 85.72f, 107.44f, 84.18f);
            path17.cubicTo(113.04f, 83.2f, 118.35f, 80.78f, 120.27f, 79.57f);
            path17.cubicTo(124.88f, 76.65f, 77.19f, 70.12f, 76.43f, 71.52f);
            path17.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path17.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color8);
            canvas.drawPath(path17, p);


            // path18 covers 71.56..164.97 by 0.02..59.67 and lies under path19 to path22.
            ShapeCatalog.PhoneFrame.getRect18().set(71.56f, 0.02f, 164.97f, 59.67f);


            Path path18 = ShapeCatalog.PhoneFrame.getPath18();
            path18.reset();
            path18.moveTo(72.03f, 44.96f);
            path18.cubicTo(68.89f, 36.76f, 82.36f, 20.56f, 85.7f, 17.32f);
            path18.cubicTo(92.45f, 10.77f, 103.75f, 2.13f, 119.71f, 0.36f);
            path18.cubicTo(125.67f, -0.04f, 129.85f, -0.08f, 132.58f, 0.17f);
            path18.cubicTo(177.17f, 3.12f, 164.11f, 46.29f, 159.97f, 55.03f);
            path18.cubicTo(153.71f, 68.21f, 73.95f, 49.62f, 72.03f, 44.96f);
            path18.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path18.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color8);
            canvas.drawPath(path18, p);


            // path19 lies over the left part of path18 and is shaded with slot 8 along a
            // down-right diagonal.
            ShapeCatalog.PhoneFrame.getRect19().set(71.63f, 1.45f, 120.76f, 51.72f);


            Path path19 = ShapeCatalog.PhoneFrame.getPath19();
            path19.reset();
            path19.moveTo(72.26f, 40.52f);
            path19.cubicTo(70.43f, 44.93f, 72.26f, 51.66f, 81.96f, 51.66f);
            path19.cubicTo(91.48f, 53.8f, 121.42f, 1.38f, 120.74f, 1.45f);
            path19.cubicTo(99.55f, 3.8f, 81.26f, 18.25f, 72.26f, 40.52f);
            path19.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path19.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader13 = ShapeCatalog.PhoneFrame.getLinear6().getLinearGradient(grad8, 87.37f,
                    12.99f, 105.96f, 31.59f);
            p.setShader(shader13);
            canvas.drawPath(path19, p);


            // path20 covers most of path18. slot 2 blends color4 into color17 up to 0.89 and stays
            // color17 after it.
            ShapeCatalog.PhoneFrame.getRect20().set(74.73f, 0.94f, 164.05f, 83.61f);


            Path path20 = ShapeCatalog.PhoneFrame.getPath20();
            path20.reset();
            path20.moveTo(92.15f, 29.39f);
            path20.cubicTo(92.38f, 31.6f, 91.56f, 34.96f, 90.47f, 36.12f);
            path20.cubicTo(81.54f, 45.6f, 72.87f, 58.08f, 75.08f, 66.49f);
            path20.cubicTo(77.11f, 75.1f, 79.07f, 76.94f, 82.69f, 76.47f);
            path20.cubicTo(89.03f, 87.38f, 110.36f, 83.99f, 123.93f, 78.17f);
            path20.cubicTo(143.85f, 69.63f, 153.8f, 72.7f, 161.4f, 56.67f);
            path20.cubicTo(165.59f, 47.85f, 170.47f, 2.09f, 127.53f, 0.94f);
            path20.cubicTo(116.47f, 0.94f, 106.86f, 5.29f, 101.61f, 9.99f);
            path20.cubicTo(95.42f, 15.53f, 91.48f, 22.97f, 92.15f, 29.39f);
            path20.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path20.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // This gradient runs upward from y 86.55, below the shape's bottom at 83.61, to y 0.9,
            // so most of the shape takes the blending part and only the top shows flat color17.
            Shader shader14 = ShapeCatalog.PhoneFrame.getLinear7().getLinearGradient(grad2, 114.66f,
                    86.55f, 125.68f, 0.9f);
            p.setShader(shader14);
            canvas.drawPath(path20, p);


            // path21 is filled and outlined, and path22 is then filled with no outline, about 2
            // units up-left, so path21's outline shows only along the edges path22 doesn't cover.
            ShapeCatalog.PhoneFrame.getRect21().set(130.03f, 1.72f, 195.8f, 63.48f);


            Path path21 = ShapeCatalog.PhoneFrame.getPath21();
            path21.reset();
            path21.moveTo(131.88f, 2.85f);
            path21.cubicTo(127.92f, 5.74f, 130.69f, 11.87f, 136.58f, 19.78f);
            path21.cubicTo(143.18f, 28.63f, 148.03f, 33.53f, 149.46f, 38.9f);
            path21.cubicTo(150.9f, 44.27f, 151.41f, 56.57f, 152.65f, 58.6f);
            path21.cubicTo(160.71f, 68.23f, 190.23f, 60.63f, 190.23f, 60.63f);
            path21.cubicTo(196.61f, 59.94f, 196.81f, 57.65f, 194.32f, 49.35f);
            path21.cubicTo(180.68f, 16.64f, 152.0f, 3.87f, 140.93f, 2.45f);
            path21.cubicTo(133.84f, 0.59f, 131.88f, 2.85f, 131.88f, 2.85f);
            path21.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path21.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // Both path21 and path22 use slot 4 along almost the same upward diagonal.
            Shader shader15 = ShapeCatalog.PhoneFrame.getLinear8().getLinearGradient(grad4, 169.65f,
                    63.72f, 156.25f, -0.56f);
            p.setShader(shader15);
            canvas.drawPath(path21, p);

            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(1.5f);

            canvas.save();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(color6);
            canvas.drawPath(path21, p);
            canvas.restore();


            ShapeCatalog.PhoneFrame.getRect22().set(128.58f, 1.24f, 193.8f, 62.42f);


            Path path22 = ShapeCatalog.PhoneFrame.getPath22();
            path22.reset();
            path22.moveTo(134.58f, 19.28f);
            path22.cubicTo(148.61f, 33.28f, 149.97f, 56.82f, 151.74f, 58.6f);
            path22.cubicTo(159.3f, 66.18f, 188.23f, 60.13f, 188.23f, 60.13f);
            path22.cubicTo(194.61f, 59.44f, 194.81f, 57.15f, 192.32f, 48.85f);
            path22.cubicTo(178.68f, 16.14f, 150.0f, 3.37f, 138.93f, 1.95f);
            path22.cubicTo(134.85f, 1.44f, 131.25f, 1.03f, 129.78f, 1.36f);
            path22.cubicTo(128.3f, 1.7f, 126.78f, 11.49f, 134.58f, 19.28f);
            path22.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path22.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            Shader shader16 = ShapeCatalog.PhoneFrame.getLinear9().getLinearGradient(grad4, 167.87f,
                    62.66f, 154.58f, -1.01f);
            p.setShader(shader16);
            canvas.drawPath(path22, p);


            // path23 and path24 are small solid black shapes, to the right of and left of x 100
            // near y 31 to 37.
            ShapeCatalog.PhoneFrame.getRect23().set(113.17f, 30.65f, 126.94f, 36.76f);


            Path path23 = ShapeCatalog.PhoneFrame.getPath23();
            path23.reset();
            path23.moveTo(113.83f, 31.98f);
            path23.cubicTo(113.34f, 31.49f, 113.07f, 31.63f, 113.21f, 31.95f);
            path23.cubicTo(114.13f, 34.08f, 116.43f, 36.23f, 119.79f, 36.7f);
            path23.cubicTo(123.16f, 37.16f, 126.42f, 35.12f, 126.88f, 31.68f);
            path23.cubicTo(126.93f, 31.33f, 126.94f, 30.65f, 126.94f, 30.65f);
            path23.cubicTo(126.07f, 33.53f, 123.11f, 35.38f, 120.09f, 34.97f);
            path23.cubicTo(117.06f, 34.55f, 116.01f, 34.15f, 113.83f, 31.98f);
            path23.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path23.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path23, p);


            ShapeCatalog.PhoneFrame.getRect24().set(92.46f, 31.01f, 100.13f, 34.03f);


            Path path24 = ShapeCatalog.PhoneFrame.getPath24();
            path24.reset();
            path24.moveTo(94.25f, 32.17f);
            path24.cubicTo(92.23f, 31.72f, 91.66f, 33.39f, 93.92f, 33.9f);
            path24.cubicTo(98.02f, 34.86f, 101.5f, 30.3f, 99.59f, 31.11f);
            path24.cubicTo(97.68f, 31.93f, 96.28f, 32.63f, 94.25f, 32.17f);
            path24.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path24.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path24, p);


            // path25 is a thin curved shape below them, 79.61..130.84 by 61.27..81.46, shaded with
            // slot 7.
            ShapeCatalog.PhoneFrame.getRect25().set(79.61f, 61.27f, 130.84f, 81.46f);


            Path path25 = ShapeCatalog.PhoneFrame.getPath25();
            path25.reset();
            path25.moveTo(85.24f, 76.68f);
            path25.cubicTo(83.73f, 75.54f, 83.18f, 73.91f, 82.67f, 71.98f);
            path25.cubicTo(82.48f, 72.75f, 82.57f, 76.12f, 79.61f, 76.12f);
            path25.cubicTo(80.89f, 76.81f, 82.57f, 76.49f, 82.57f, 76.49f);
            path25.cubicTo(90.1f, 82.91f, 103.78f, 82.52f, 114.25f, 78.64f);
            path25.cubicTo(123.79f, 75.37f, 130.25f, 68.45f, 130.84f, 61.27f);
            path25.cubicTo(128.72f, 67.14f, 123.19f, 73.53f, 115.08f, 76.49f);
            path25.cubicTo(104.15f, 80.72f, 92.14f, 81.9f, 85.24f, 76.68f);
            path25.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path25.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // The gradient runs right to left across the whole shape, from x 131.21 to 79.56.
            Shader shader17 = ShapeCatalog.PhoneFrame.getLinear10().getLinearGradient(grad7, 131.21f,
                    70.78f, 79.56f, 72.51f);
            p.setShader(shader17);
            canvas.drawPath(path25, p);


            // Eleven 1.4-unit ovals in color2 form a cluster between x 90.6 and 109.5 and y 71.78
            // and 76.68.
            RectF rect27 = ShapeCatalog.PhoneFrame.getRect26();
            rect27.set(90.6f, 72.78f, 92.0f, 74.18f);
            Path oval26 = ShapeCatalog.PhoneFrame.getPath26();
            oval26.reset();
            oval26.addOval(rect27, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval26, p);

            RectF rect28 = ShapeCatalog.PhoneFrame.getRect27();
            rect28.set(94.1f, 73.28f, 95.5f, 74.68f);
            Path oval27 = ShapeCatalog.PhoneFrame.getPath27();
            oval27.reset();
            oval27.addOval(rect28, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval27, p);

            RectF rect29 = ShapeCatalog.PhoneFrame.getRect28();
            rect29.set(96.6f, 74.78f, 98.0f, 76.18f);
            Path oval28 = ShapeCatalog.PhoneFrame.getPath28();
            oval28.reset();
            oval28.addOval(rect29, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval28, p);

            RectF rect30 = ShapeCatalog.PhoneFrame.getRect29();
            rect30.set(96.6f, 71.78f, 98.0f, 73.18f);
            Path oval29 = ShapeCatalog.PhoneFrame.getPath29();
            oval29.reset();
            oval29.addOval(rect30, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval29, p);

            RectF rect31 = ShapeCatalog.PhoneFrame.getRect30();
            rect31.set(99.6f, 72.78f, 101.0f, 74.18f);
            Path oval30 = ShapeCatalog.PhoneFrame.getPath30();
            oval30.reset();
            oval30.addOval(rect31, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval30, p);

            RectF rect32 = ShapeCatalog.PhoneFrame.getRect31();
            rect32.set(105.6f, 73.78f, 107.0f, 75.18f);
            Path oval31 = ShapeCatalog.PhoneFrame.getPath31();
            oval31.reset();
            oval31.addOval(rect32, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval31, p);

            RectF rect33 = ShapeCatalog.PhoneFrame.getRect32();
            rect33.set(103.6f, 72.28f, 105.0f, 73.68f);
            Path oval32 = ShapeCatalog.PhoneFrame.getPath32();
            oval32.reset();
            oval32.addOval(rect33, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval32, p);

            RectF rect34 = ShapeCatalog.PhoneFrame.getRect33();
            rect34.set(108.1f, 72.28f, 109.5f, 73.68f);
            Path oval33 = ShapeCatalog.PhoneFrame.getPath33();
            oval33.reset();
            oval33.addOval(rect34, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval33, p);

            RectF rect35 = ShapeCatalog.PhoneFrame.getRect34();
            rect35.set(102.6f, 74.28f, 104.0f, 75.68f);
            Path oval34 = ShapeCatalog.PhoneFrame.getPath34();
            oval34.reset();
            oval34.addOval(rect35, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval34, p);

            RectF rect36 = ShapeCatalog.PhoneFrame.getRect35();
            rect36.set(99.6f, 75.28f, 101.0f, 76.68f);
            Path oval35 = ShapeCatalog.PhoneFrame.getPath35();
            oval35.reset();
            oval35.addOval(rect36, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval35, p);

            RectF rect37 = ShapeCatalog.PhoneFrame.getRect36();
            rect37.set(92.6f, 74.78f, 94.0f, 76.18f);
            Path oval36 = ShapeCatalog.PhoneFrame.getPath36();
            oval36.reset();
            oval36.addOval(rect37, Path.Direction.CW);
            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color2);
            canvas.drawPath(oval36, p);


            // path37 to path40 are solid shapes with no outline, between x 75 and 94 and y 55 and
            // 73.
            ShapeCatalog.PhoneFrame.getRect37().set(75.1f, 55.22f, 93.29f, 68.83f);


            Path path37 = ShapeCatalog.PhoneFrame.getPath37();
            path37.reset();
            path37.moveTo(79.92f, 56.39f);
            path37.cubicTo(76.21f, 58.65f, 75.1f, 63.29f, 75.1f, 66.51f);
            path37.cubicTo(75.1f, 69.72f, 92.88f, 68.68f, 92.89f, 68.63f);
            path37.cubicTo(92.94f, 68.54f, 94.02f, 65.22f, 92.39f, 60.68f);
            path37.cubicTo(90.35f, 54.94f, 83.62f, 54.13f, 79.92f, 56.39f);
            path37.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path37.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            // path37 uses color9 and path38, on top of it, uses color14; path39 and path40 are the
            // two black shapes.
            p.setColor(color9);
            canvas.drawPath(path37, p);


            ShapeCatalog.PhoneFrame.getRect38().set(75.11f, 64.02f, 92.88f, 72.66f);


            Path path38 = ShapeCatalog.PhoneFrame.getPath38();
            path38.reset();
            path38.moveTo(91.51f, 70.5f);
            path38.cubicTo(89.31f, 71.83f, 82.85f, 72.66f, 82.85f, 72.66f);
            path38.cubicTo(82.85f, 72.66f, 75.81f, 69.32f, 75.24f, 67.12f);
            path38.cubicTo(74.66f, 64.91f, 76.09f, 63.69f, 77.43f, 64.1f);
            path38.cubicTo(80.66f, 65.1f, 80.41f, 66.38f, 83.33f, 66.81f);
            path38.cubicTo(85.88f, 67.2f, 87.34f, 64.85f, 90.15f, 65.05f);
            path38.cubicTo(91.76f, 65.05f, 94.57f, 68.64f, 91.51f, 70.5f);
            path38.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path38.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color14);
            canvas.drawPath(path38, p);


            ShapeCatalog.PhoneFrame.getRect39().set(86.54f, 66.8f, 90.32f, 70.27f);


            Path path39 = ShapeCatalog.PhoneFrame.getPath39();
            path39.reset();
            path39.moveTo(88.96f, 69.2f);
            path39.cubicTo(89.9f, 69.07f, 90.26f, 68.77f, 90.32f, 68.14f);
            path39.cubicTo(90.32f, 67.82f, 90.09f, 66.56f, 88.13f, 66.84f);
            path39.cubicTo(85.74f, 67.61f, 86.67f, 70.17f, 86.95f, 70.26f);
            path39.cubicTo(87.24f, 70.38f, 88.02f, 69.33f, 88.96f, 69.2f);
            path39.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path39.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path39, p);


            ShapeCatalog.PhoneFrame.getRect40().set(76.54f, 65.8f, 80.0f, 69.35f);


            Path path40 = ShapeCatalog.PhoneFrame.getPath40();
            path40.reset();
            path40.moveTo(77.76f, 67.96f);
            path40.cubicTo(76.88f, 67.62f, 76.46f, 67.16f, 76.55f, 66.53f);
            path40.cubicTo(76.62f, 66.22f, 77.08f, 65.37f, 78.93f, 66.08f);
            path40.cubicTo(81.09f, 67.38f, 79.35f, 69.32f, 79.06f, 69.34f);
            path40.cubicTo(78.75f, 69.4f, 78.65f, 68.3f, 77.76f, 67.96f);
            path40.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path40.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color18);
            canvas.drawPath(path40, p);


            // Opens a layer at 51/255, 20 percent opacity, for the white highlight path41.
            canvas.saveLayerAlpha(null, 51, Canvas.ALL_SAVE_FLAG);


            ShapeCatalog.PhoneFrame.getRect41().set(77.97f, 58.6f, 80.57f, 61.79f);


            Path path41 = ShapeCatalog.PhoneFrame.getPath41();
            path41.reset();
            path41.moveTo(78.54f, 61.74f);
            path41.cubicTo(77.99f, 61.63f, 77.79f, 60.95f, 78.15f, 60.53f);
            path41.cubicTo(78.53f, 59.8f, 79.08f, 59.13f, 79.79f, 58.69f);
            path41.cubicTo(80.14f, 58.45f, 80.76f, 58.71f, 80.51f, 59.18f);
            path41.cubicTo(80.3f, 59.59f, 79.94f, 59.92f, 79.78f, 60.37f);
            path41.cubicTo(79.59f, 60.76f, 79.49f, 61.19f, 79.34f, 61.6f);
            path41.cubicTo(79.16f, 61.85f, 78.8f, 61.81f, 78.54f, 61.74f);
            path41.lineTo(78.54f, 61.74f);
            path41.close();


            p.reset();
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            path41.setFillType(Path.FillType.EVEN_ODD);
            p.setStyle(Paint.Style.FILL);
            p.setColor(color19);
            canvas.drawPath(path41, p);
            // Closes the 20 percent layer.
            canvas.restore();

            // Closes the save taken before translating and scaling, so the canvas goes back to the
            // caller unchanged.
            canvas.restore();
        }
    }
}
