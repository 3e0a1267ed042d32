package app.icons;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.ConnectionType;
import app.gradient.radial.ShapeCatalog;
import app.text.util.TouchBlocker;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.dialog.DialogNotLicensedFragment;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import org.xmlpull.v1.XmlPullParserException;

public class AppUtils {
    public static boolean enabled;
    public static Method hiddenApiFallbackMethod;
    public static h.a.a.a.a.j_2 configHolder;
    public static volatile i.a.g.n_2 cacheStore;

    public static void drawIcon(Canvas canvas, RectF bounds, ShapeCatalog.ScaleType scaleType, float rand1) {
        // The paint, paths and rects are shared static objects of ShapeCatalog.CompactFrame.
        // Drawing without this lock would let two threads reset them under each other.
        synchronized (ShapeCatalog.class) {
            Paint paint = ShapeCatalog.CompactFrame.paint;

            int color = Color.argb(255, 188, 145, 97);

            // rand1 below 1 draws nothing. 1 draws the right shape, 2 adds the middle one, and 3
            // or more draws all three.
            boolean showShape2 = rand1 >= 2;
            boolean showShape3 = rand1 >= 1;
            boolean showShape1 = rand1 >= 3;

            canvas.save();
            RectF rect1 = ShapeCatalog.CompactFrame.rect1;
            computeScaledRect(scaleType, ShapeCatalog.CompactFrame.frameBounds, bounds, rect1);
            canvas.translate(rect1.left, rect1.top);
            // The path coordinates are in an 84x37 design space, matching this scale. Changing
            // either number would distort every shape.
            canvas.scale(rect1.width() / 84f,
                         rect1.height() / 37f);

            if (showShape1) {
                RectF rect2 = ShapeCatalog.CompactFrame.rect2;
                rect2.set(-0.13f, 0.11f, 28.2f, 22.03f);
                Path path1 = ShapeCatalog.CompactFrame.path1;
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
            // This pairs with save() above, so the translate and scale do not leak into the
            // caller's canvas.
            canvas.restore();
        }
    }

    public static void attachScrollListener(View parent) {
        NestedScrollView scrollView = parent.findViewById(R.id.nestedScrollview);
        // Layouts without this scroll view are left alone.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new e.b.b.a.a.a.a_2(scrollView));
        }
    }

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
            g.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics()), strokeColor);
            if (hasStroke) {
                g.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics()), strokeColor2);
            }

            v.setImageDrawable(g);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(backgroundColor);
        }
    }

    public static void setScreenBrightness(Window w, float brightness) {
        // The attributes object is changed and then passed back through setAttributes(). The new
        // brightness does not take effect until that call.
        WindowManager.LayoutParams attrs = w.getAttributes();
        attrs.screenBrightness = brightness;
        w.setAttributes(attrs);
        w.getDecorView().setOnTouchListener(new TouchBlocker());
    }

    public static void applyMaterialStyle(final TextView materialCalendarDay, int textAppearanceResId) {
        Context context = materialCalendarDay.getContext();
        // A zero resource ID means there is no style to read, and the view is left unchanged.
        if (textAppearanceResId == 0) {
            return;
        }

        MaterialShapeDrawable basePackground = new MaterialShapeDrawable();
        MaterialShapeDrawable defaultRipplePackground = new MaterialShapeDrawable();

        TypedArray calendarDayTypedArray =
                context.obtainStyledAttributes(textAppearanceResId,
                                               com.google.android.material.R.styleable.MaterialCalendarDay);
        ColorStateList backgroundColor =
                MaterialResources.getColorStateList(context, calendarDayTypedArray,
                                                    com.google.android.material.R.styleable.MaterialCalendarDay_itemFillColor);
        ColorStateList textColor =
                MaterialResources.getColorStateList(context, calendarDayTypedArray,
                                                    com.google.android.material.R.styleable.MaterialCalendarDay_itemTextColor);
        ColorStateList rippleColor =
                MaterialResources.getColorStateList(context, calendarDayTypedArray,
                                                    com.google.android.material.R.styleable.MaterialCalendarDay_itemStrokeColor);
        int strokeWidth =
                calendarDayTypedArray.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialCalendarDay_itemStrokeWidth, 0);
        ShapeAppearanceModel shapeAppearanceModel =
                new ShapeAppearanceModel(context,
                                         calendarDayTypedArray
                                                 .getResourceId(
                                                         com.google.android.material.R.styleable.MaterialCalendarDay_itemShapeAppearance,
                                                         0),
                                         calendarDayTypedArray
                                                 .getResourceId(
                                                         com.google.android.material.R.styleable.MaterialCalendarDay_itemShapeAppearanceOverlay,
                                                         0));
        basePackground.setShapeAppearanceModel(shapeAppearanceModel);
        defaultRipplePackground.setShapeAppearanceModel(shapeAppearanceModel);
        // Every attribute is read before this recycle(). The TypedArray must not be used after it.
        calendarDayTypedArray.recycle();

        materialCalendarDay.setTextColor(textColor);
        basePackground.setFillColor(backgroundColor);
        basePackground.setStroke(strokeWidth, rippleColor);
        // RippleDrawable is available only from Lollipop. Older versions get the plain shape
        // without a ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An alpha of 30 out of 255 makes the ripple a faint tint of the text colour.
            RippleDrawable rippleDrawable = new RippleDrawable(textColor.withAlpha(30),
                                                               basePackground, defaultRipplePackground);
            ViewCompat.setBackground(materialCalendarDay, rippleDrawable);
        } else {
            ViewCompat.setBackground(materialCalendarDay, basePackground);
        }
    }

    public static void showNotLicensedDialog(FragmentManager fragmentManager) {
        // Looking the dialog up by tag first, and showing it only when not already added, keeps
        // repeated calls from stacking several copies.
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

    public static void logStationInfo(ConnectionType connectionType, String secondStationName) {
        if (g.a.a.a.f_2.c()) {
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
        // A target equal to the reference, or no target at all, keeps the reference size and
        // position unchanged.
        if (origReferenceRect.equals(targetRect) || targetRect == null) {
            computedRect.set(origReferenceRect);
            return;
        }

        if (scaleType == ShapeCatalog.ScaleType.Stretch) {
            computedRect.set(targetRect);
            return;
        }

        // abs() makes inverted rectangles, where right < left, scale like normal ones.
        float referenceWidth = Math.abs(targetRect.width());
        float canvasWidth = Math.abs(origReferenceRect.width());
        float widthScaleFactor = referenceWidth / canvasWidth;

        float referenceHeight = Math.abs(targetRect.height());
        float canvasHeight = Math.abs(origReferenceRect.height());
        float heightScaleFactor = referenceHeight / canvasHeight;

        float finalScaleFactor = 0;
        // The scale factor follows the declaration order of the scale types.
        switch (scaleType.ordinal()) {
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
        // With reference 84x37 and target 168x37, the width factor is 2 and the height factor is
        // 1. The min case gives 84x37 centred in the target. The max case gives 168x74, which
        // reaches 18.5 past the target's top and bottom.
        canvasWidth = Math.abs(origReferenceRect.width() * finalScaleFactor);
        canvasHeight = Math.abs(origReferenceRect.height() * finalScaleFactor);

        final float translateX = targetRect.centerX() - (canvasWidth / 2);
        final float translateY = targetRect.centerY() - (canvasHeight / 2);
        final float right = targetRect.centerX() + (canvasWidth / 2);
        final float bottom = targetRect.centerY() + (canvasHeight / 2);

        computedRect.set(translateX, translateY, right, bottom);
    }

    /**
     * The parameters shift by one slot. type becomes the category, category becomes the action,
     * and action becomes the label. Nothing is sent while the tracker is null.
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

    public static final void addShutdownHook2(String appName, ExecutorService executorService) {
        Runtime.getRuntime().addShutdownHook(new Thread(new g.a.a.a.o.b.q(appName, executorService, 2L, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for " + appName));
    }

    public static boolean isLandscape(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The rectangle is shrunk by inset on every side before the containment test, so a negative
     * inset grows it instead.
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
     * This is the sRGB transfer function. Inputs up to 0.0031308 use the linear segment. For
     * example, 0.5 maps to about 0.735.
     */
    public static float linearToSrgb(float c) {
        if (c <= 0.0031308f) {
            return c * 12.92f;
        } else {
            return (float) (1.055f * Math.pow(c, 1.f / 2.4f) - 0.055f);
        }
    }

    /**
     * The result takes the sign of y rather than x, unlike %. If floorDivide rounds down,
     * floorMod(-1, 7) is 6 where -1 % 7 is -1.
     */
    public static int floorMod(int x, int y) {
        return x - floorDivide(x, y) * y;
    }

    /**
     * Returns the ISO weekday, 1 = Monday through 7 = Sunday. Example: 2000-01-01 gives
     * monthOffset 28; the year is moved back to 1999, so yearOfCentury 99 and century 19. Then 24
     * + (1 + 28 + 99) + 4 - 38 = 118, and 118 % 7 = 6, which is Saturday.
     */
    public static int dayOfWeek(int year, int monthRel1, int dayOfMonth) {
        if (dayOfMonth < 1 || dayOfMonth > 31) {
            throw new IllegalArgumentException("Day out of range: " + dayOfMonth);
        }
        // The 1..31 range check above cannot catch a day that does not exist in the given month,
        // such as 31 April. This check rejects it.
        if (dayOfMonth > daysInMonth(year, monthRel1)) {
            throw new IllegalArgumentException("Day exceeds month length: " + formatDate(year, monthRel1, dayOfMonth));
        }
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
        int yearOfCentury = year % 100;
        int century = floorDivide(year, 100);
        // Java's % keeps the sign of the dividend, so for negative years this shifts yearOfCentury
        // back into 0..99. The century comes from floorDivide instead of /, so it stays consistent
        // with that shift.
        if (yearOfCentury < 0) {
            yearOfCentury += 100;
        }
        // January and February count as months of the previous year.
        if (monthRel1 <= 2) {
            // Moving back past year 00 has to borrow from the century, or the weekday would be off
            // for January and February of a century year.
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
        // The sum can be zero or negative because of the -2 * century term, so % 7 ranges from -6
        // to 6. Adding 7 to values up to 0 keeps the result in 1..7, with 7 standing for 0.
        return weekday <= 0 ? weekday + 7 : weekday;
    }

    /**
     * Only the lowest 8 bits are kept, so the result is always 0..255. For example, 0x1234 gives
     * 0x34.
     */
    public static int lowByte(long value) {
        return (int) (value & 0xff);
    }

    public static int floorModLong(long x, int y) {
        return (int) (x - floorDivide(x, y) * y);
    }

    /**
     * A missing package yields 0 rather than an exception.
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
     * Returns the x offset of bar j. With barWidth 10, barGap 4 and groupGap 6, bar 0 is at 12 and
     * bar 1 at 42. If j is not in 0..max-1, it returns the total width instead, plus two bar
     * widths for DROP. With max 0 that total is 0.
     */
    public static int computeBarOffset(e.j.c.c.a_2 config, int j) {
        final int max = config.s;
        final int barWidth = config.c;
        final int barGap = config.i;
        final int groupGap = config.d;

        int result = 0;
        for (int i = 0; i < max; i++) {
            int barOffset = result + barGap / 2 + barWidth;
            if (j == i) {
                return barOffset;
            }
            result = barOffset + barGap / 2 + barWidth + groupGap;
        }

        if (config.a() == e.j.b.d.a_2.DROP) {
            result += barWidth * 2;
        }
        return result;
    }

    public static long multiplyExact(long x, long y) {
        // Multiplying by 1 can never overflow, so it returns early.
        if (y == 1L) {
            return x;
        }
        // The bounds are checked by dividing, so the check itself cannot overflow. When y is 0 no
        // branch matches and the result is 0. When y is -1 only Long.MIN_VALUE overflows, because
        // its negation cannot be represented.
        if (y > 0L ? x > Long.MAX_VALUE / y || x < Long.MIN_VALUE / y :
             (y < -1L ? x > Long.MIN_VALUE / y || x < Long.MAX_VALUE / y : y == -1L && x == Long.MIN_VALUE))
        {
            throw new ArithmeticException(
                    new StringBuilder(32).append("Long overflow: (").append(x).append(',').append(y).append(')').toString());
        }
        return x * y;
    }

    /**
     * Below Lollipop, the three platform interpolator IDs are served by the AndroidX equivalents.
     * Other IDs are parsed from XML, and parse or I/O errors come back as
     * Resources.NotFoundException with the original as the cause.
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
                // The parser is opened only on the XML path. It is closed on every exit from that
                // path, including when an exception is thrown.
                if (parser != null) {
                    parser.close();
                }
            }
        }
    }

    public static e.a.a.v.j.b_2 parseLayer(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition) throws IOException {
        return parseCompositionScaled(reader, composition, true);
    }

    public static e.i.a.a.f.d.s.b_2<Integer> createIntKey(int i) {
        return new e.i.a.a.f.d.s.b_2<>(null, e.i.a.a.f.d.k_2.a("" + i).a());
    }

    public static i.a.g.n_2 getInstance() {

        if (cacheStore == null) {
            cacheStore = new i.a.g.n_2.c_2();
        }
        return cacheStore;
    }

    public static String formatDuration(long millis, boolean brief) {
        Locale locale = new Locale(MyApp.appContext.getString(R.string.lang_code));
        j.b.o duration = j.b.o.b(millis, j.b.h_2.MILLIS).a(j.b.o.h).a(j.b.h_2.MINUTES.z());
        // brief selects the NARROW style, and otherwise the WIDE style is used, both in the
        // language given by the lang_code string.
        return brief ?
                j.b.k0.a(locale).a(j.b.h_2.MINUTES).a(duration, j.b.h1.w.NARROW)
                : j.b.k0.a(locale).a(j.b.h_2.MINUTES).a(duration, j.b.h1.w.WIDE);
    }

    public static String base64Encode(byte[] data) {
        // This is the number of zero bytes needed to reach a multiple of 3. Lengths 3, 4 and 5
        // give 0, 2 and 1.
        int paddingCount = (3 - (data.length % 3)) % 3;
        byte[] modifiedData = new byte[data.length + paddingCount];
        System.arraycopy(data, 0, modifiedData, 0, data.length);

        StringBuilder result = new StringBuilder();

        // The loop reads i + 1 and i + 2 from the zero-padded copy, so a trailing partial group
        // never goes out of bounds. Every group of 3 bytes produces 4 characters.
        for (int i = 0; i < data.length; i += 3) {
            int combined = ((modifiedData[i] & 0xFF) << 16) + ((modifiedData[i + 1] & 0xFF) << 8) + (modifiedData[i + 2] & 0xFF);
            String sixBitGroup1 = Integer.toBinaryString((combined >> 18) & 0x3F);
            String sixBitGroup2 = Integer.toBinaryString((combined >> 12) & 0x3F);
            String sixBitGroup3 = Integer.toBinaryString((combined >> 6) & 0x3F);
            String sixBitGroup4 = Integer.toBinaryString(combined & 0x3F);

            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup1, 2)));
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup2, 2)));
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup3, 2)));
            result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(Integer.parseInt(sixBitGroup4, 2)));
        }
        // The characters produced only from padding bytes are cut off and replaced by the same
        // number of '=' signs. A single input byte produces 4 characters, 2 are dropped and "=="
        // is appended. Empty input returns "".
        return result.substring(0, result.length() - paddingCount) + "==".substring(0, paddingCount);
    }

    /**
     * Uses the default time zone and locale, so the result is local midnight of the given instant.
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

    public static final ThreadFactory createThreadFactory(String appName) {
        return new g.a.a.a.o.b.p(appName, new AtomicLong(1L));
    }

    public static void lockOrientation(Activity activity) {
        // SCREEN_ORIENTATION_LOCKED exists only from API 18. Older devices get a concrete
        // orientation derived from the current rotation instead.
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

            // Rotation values 0 to 3 are quarter turns of the display. Any other value is treated
            // as impossible.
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
                    throw new AssertionError();
            }
            activity.setRequestedOrientation(current);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public static void logConnectionError(Context context, String string) {
        sendAnalyticsEvent("init_connection_error", string, null, null);
    }

    public static void logUiAction(Context context, String action, String name) {
        sendAnalyticsEvent("ui_action", action, name, null);

    }
}
