/*
 * Static helpers of several kinds: an XML animator inflater and the value-holder builder it uses,
 * parsers for animation value lists, a TLS socket factory, a calendar-day styler, a shutdown hook
 * and thread factory, indicator geometry and a cache reset. The inflater is the main path.
 * createAnimatorFromXml walks the XmlPullParser tag by tag and hands each animator or
 * objectAnimator tag to loadValueAnimator, which reads its attributes and asks
 * getPropertyValuesHolder for the from and to values. It recurses into set tags with the new
 * AnimatorSet as parent, and turns propertyValuesHolder and keyframe tags into values for the
 * animator read just before them. Every TypedArray obtained on this path is recycled after its
 * last read; the other methods stand alone, and only resetCaches writes shared static state.
 */
package app.icons;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.InflateException;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Library code that R8 merged into the app's utility class (b.v.x, now AppUtils) and that needs
 * library internals which are not public API: androidx.vectordrawable AnimatorInflaterCompat
 * (package-private AndroidResources styleables and the private PathDataEvaluator), Lottie's
 * package-private KeyframesParser and AnimatableValueParser overloads, Material's 1.1.0-alpha
 * calendar-day style (R.styleable.MaterialCalendarDay), PageIndicatorView CoordinatesUtils, the
 * Time4J Timezone cache and Fabric's ExecutorUtils / pinning trust manager. No app code calls these
 * methods. They are kept here verbatim, outside the build; the helpers they call (isColorType,
 * measureItemSize, getIndicatorCoordinate, ...) were not reconstructed, and cloneKeyframe,
 * loadInterpolator, parseInterpolator and parseCompositionScaled are in AppUtils.
 */
public class AppUtilsLibraryCode {

    // from AppUtils.java
    public static int getOrientedSize(e.j.c.c.a_2 config, int itemIndex) {
        // A null config has no size, so 0 is returned before any field is read.
        if (config == null) {
            return 0;
        }
        // Horizontal layouts take the item size from measureItemSize; any other orientation takes
        // it from measureItemHeight.
        if (config.b() == e.j.c.c.b_2.HORIZONTAL) {
            return measureItemSize(config, itemIndex);
        }
        return measureItemHeight(config, itemIndex);
    }

    // from AppUtils.java
    public static Animator createAnimatorFromXml(Context context, Resources res, Resources.Theme theme, XmlPullParser parser, AttributeSet attrs, AnimatorSet parent, int sequentially, float pathErrorScale) throws XmlPullParserException, IOException {
        // anim holds the animator made for the latest tag at this level and is what the method
        // returns; childAnims gathers the ones handed to parent at the end.
        Animator anim = null;
        ArrayList<Animator> childAnims = null;

        // The depth of the tag the parser is on when called marks where this level ends. An end
        // tag at or above it stops the loop, so a nested set consumes only its own children.
        int depth = parser.getDepth();

        while (true) {
            int type = parser.next();
            if ((type == XmlPullParser.END_TAG && parser.getDepth() <= depth) || type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            // Text and end tags of children are skipped; only start tags create animators.
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            boolean gotValues = false;

            // objectAnimator and animator differ only in the instance passed: a new
            // ObjectAnimator, or null so that loadValueAnimator makes a plain ValueAnimator.
            if (name.equals("objectAnimator")) {
                anim = loadValueAnimator(context, res, theme, attrs, new ObjectAnimator(), pathErrorScale, parser);
            } else if (name.equals("animator")) {
                anim = loadValueAnimator(context, res, theme, attrs, null, pathErrorScale, parser);
            } else if (name.equals("set")) {
                anim = new AnimatorSet();
                // The set's ordering attribute defaults to 0 and is passed as sequentially to the
                // recursive call, which plays the children together for 0 and in sequence for any
                // other value.
                TypedArray setArray = a.a.a.a.a_2.a(res, theme, attrs, b.w.a.a.a_2.h);
                int ordering = a.a.a.a.a_2.b(setArray, parser, "ordering", 0, 0);
                // The recursion, with the set as parent, reads every child tag up to the set's end
                // tag before this loop goes on.
                createAnimatorFromXml(context, res, theme, parser, attrs, (AnimatorSet) anim, ordering, pathErrorScale);
                setArray.recycle();
            } else if (name.equals("propertyValuesHolder")) {
                // A propertyValuesHolder tag does not become a child. Its holders are set on the
                // animator most recently created at this level, so the tag must come after that
                // animator's start tag.
                PropertyValuesHolder[] values = null;
                ArrayList<PropertyValuesHolder> valuesList = null;
                AttributeSet pathDataAttr = Xml.asAttributeSet(parser);
                while (true) {
                    // This loop walks sibling holder tags and stops at the first end tag, which
                    // leaves the outer loop to meet the enclosing animator's end tag.
                    int eventType = parser.getEventType();
                    if (eventType == XmlPullParser.END_TAG || eventType == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if (eventType != XmlPullParser.START_TAG) {
                        parser.next();
                        continue;
                    }

                    if (parser.getName().equals("propertyValuesHolder")) {
                        TypedArray holderArray = a.a.a.a.a_2.a(res, theme, pathDataAttr, b.w.a.a.a_2.i);
                        String propertyName = a.a.a.a.a_2.a(holderArray, parser, "propertyName", 3);
                        // valueType defaults to 4, an undecided type that the first keyframe
                        // resolves below.
                        int valueType = a.a.a.a.a_2.b(holderArray, parser, "valueType", 2, 4);

                        // 判断 关键帧对象 所需的属性类型，如：int、float、hex
                        int keyframeType = valueType;

                        ArrayList<Keyframe> keyframes = null;
                        while (true) {
                            int next = parser.next();
                            if (next == XmlPullParser.END_TAG || next == XmlPullParser.END_DOCUMENT) {
                                break;
                            }
                            if (parser.getName().equals("keyframe")) {
                                // Only the first keyframe resolves type 4: a value whose type
                                // isColorType accepts gives 3 (int keyframes), anything else gives
                                // 0 (float keyframes). After that keyframeType stays fixed for the
                                // rest of the holder.
                                if (keyframeType == 4) {
                                    TypedArray a2 = a.a.a.a.a_2.a(res, theme, Xml.asAttributeSet(parser), b.w.a.a.a_2.j);
                                    TypedValue value = a.a.a.a.a_2.b(a2, parser, "value", 0);

                                    if (value == null || !isColorType(value.type)) {
                                        keyframeType = 0;
                                    } else {
                                        keyframeType = 3;
                                    }
                                    a2.recycle();
                                }

                                TypedArray a3 = a.a.a.a.a_2.a(res, theme, Xml.asAttributeSet(parser), b.w.a.a.a_2.j);
                                // A fraction of -1.0 marks a keyframe without one; such keyframes
                                // get their fractions after all keyframes are read.
                                float fraction = a.a.a.a.a_2.a(a3, parser, "fraction", 3, -1.0f);
                                TypedValue value2 = a.a.a.a.a_2.b(a3, parser, "value", 0);
                                boolean hasValue = (value2 != null);
                                int valType;
                                if (keyframeType == 4) {
                                    if (!hasValue || !isColorType(value2.type)) {
                                        valType = 0;
                                    } else {
                                        valType = 3;
                                    }
                                } else {
                                    valType = keyframeType;
                                }

                                Keyframe keyframe;
                                // Type 0 builds a float keyframe, and 1 or 3 an int keyframe. Any
                                // other type with a value gives null, and a null keyframe is left
                                // out of the list.
                                if (hasValue) {
                                    if (valType == 0) {
                                        keyframe = Keyframe.ofFloat(fraction, a.a.a.a.a_2.a(a3, parser, "value", 0, 0.0f));
                                    } else if (valType == 1 || valType == 3) {
                                        keyframe = Keyframe.ofInt(fraction, a.a.a.a.a_2.b(a3, parser, "value", 0, 0));
                                    } else {
                                        keyframe = null;
                                    }
                                } else {
                                    // Without a value the keyframe carries only its fraction, as a
                                    // float keyframe for type 0 and an int keyframe otherwise.
                                    keyframe = valType == 0 ? Keyframe.ofFloat(fraction) : Keyframe.ofInt(fraction);
                                }

                                // An interpolator is loaded only for a resource id above 0.
                                int resID = a.a.a.a.a_2.c(a3, parser, "interpolator", 1, 0);
                                if (resID > 0) {
                                    keyframe.setInterpolator(loadInterpolator(context, resID));
                                }
                                a3.recycle();

                                if (keyframe != null) {
                                    if (keyframes == null) {
                                        keyframes = new ArrayList<>();
                                    }
                                    keyframes.add(keyframe);
                                }
                                parser.next();
                            }
                        }

                        PropertyValuesHolder valuesHolder = null;
                        int count;
                        // Only a non-empty keyframe list makes a keyframe holder; otherwise the
                        // holder is built from the tag's own attributes further down.
                        if (keyframes != null && (count = keyframes.size()) > 0) {
                            Keyframe firstKeyframe = keyframes.get(0);
                            Keyframe lastKeyframe = keyframes.get(count - 1);
                            float endFraction = lastKeyframe.getFraction();
                            // The last keyframe must end at 1. With no fraction (-1) it is set to
                            // 1; with a fraction between 0 and 1 a copy at 1 is appended, so
                            // fractions 0.2, 0.8 become 0.2, 0.8, 1.0.
                            if (endFraction < 1.0f) {
                                if (endFraction < 0.0f) {
                                    lastKeyframe.setFraction(1.0f);
                                } else {
                                    keyframes.add(keyframes.size(), cloneKeyframe(lastKeyframe, 1.0f));
                                    count++;
                                }
                            }
                            // Likewise the first keyframe must start at 0. A missing fraction
                            // becomes 0, and a positive one gets a copy at 0 in front, so 0.2,
                            // 0.8, 1.0 becomes 0.0, 0.2, 0.8, 1.0.
                            float startFraction = firstKeyframe.getFraction();
                            if (startFraction != 0.0f) {
                                if (startFraction < 0.0f) {
                                    firstKeyframe.setFraction(0.0f);
                                } else {
                                    keyframes.add(0, cloneKeyframe(firstKeyframe, 0.0f));
                                    count++;
                                }
                            }
                            // count was raised with each insert, so it still equals the list size
                            // and the array holds every keyframe.
                            Keyframe[] keyframeArray = new Keyframe[count];
                            keyframes.toArray(keyframeArray);
                            // keyframes without a fraction are spread evenly between their neighbours
                            for (int i3 = 0; i3 < count; i3++) {
                                Keyframe keyframeAti3 = keyframeArray[i3];
                                if (keyframeAti3.getFraction() < 0.0f) {
                                    if (i3 == 0) {
                                        keyframeAti3.setFraction(0.0f);
                                    } else {
                                        int endIndex = count - 1;
                                        if (i3 == endIndex) {
                                            keyframeAti3.setFraction(1.0f);
                                        } else {
                                            int index = i3;
                                            int j = i3 + 1;
                                            // The scan stops before the last keyframe, which was
                                            // given a fraction above, so index + 1 always names a
                                            // keyframe that has a fraction.
                                            while (j < endIndex && keyframeArray[j].getFraction() < 0.0f) {
                                                index = j;
                                                j++;
                                            }
                                            // The run from i3 to index shares the gap between its
                                            // neighbours. For fractions 0, -1, -1, 1 the run is 1
                                            // to 2, increment is (1 - 0) / 3, and the result is 0,
                                            // 1/3, 2/3, 1.
                                            float increment = (keyframeArray[index + 1].getFraction() - keyframeArray[i3 - 1].getFraction()) / (index - i3 + 2);
                                            for (int k = i3; k <= index; k++) {
                                                keyframeArray[k].setFraction(keyframeArray[k - 1].getFraction() + increment);
                                            }
                                        }
                                    }
                                }
                            }
                            valuesHolder = PropertyValuesHolder.ofKeyframe(propertyName, keyframeArray);
                            // Only type 3 changes the evaluator; float and int keyframes keep the
                            // one PropertyValuesHolder chooses.
                            if (keyframeType == 3) {
                                valuesHolder.setEvaluator(b.w.a.a.e_2.a());
                            }
                        }

                        if (valuesHolder == null) {
                            // With no usable keyframes the holder comes from the tag's attributes
                            // at indices 0 and 1, with the unresolved valueType, which
                            // getPropertyValuesHolder resolves itself.
                            valuesHolder = getPropertyValuesHolder(holderArray, valueType, 0, 1, propertyName);
                        }
                        if (valuesHolder != null) {
                            if (valuesList == null) {
                                valuesList = new ArrayList<>();
                            }
                            valuesList.add(valuesHolder);
                        }
                        holderArray.recycle();
                    }
                    parser.next();
                }

                if (valuesList != null) {
                    int count = valuesList.size();
                    values = new PropertyValuesHolder[count];
                    for (int i2 = 0; i2 < count; i2++) {
                        values[i2] = valuesList.get(i2);
                    }
                }
                // Only a ValueAnimator can take the holders; an AnimatorSet is not one, so the
                // values are then dropped.
                if (values != null && (anim instanceof ValueAnimator)) {
                    ((ValueAnimator) anim).setValues(values);
                }
                // gotValues keeps the holder tag from adding anim to childAnims a second time.
                gotValues = true;
            } else {
                // Any other tag name stops inflation with a RuntimeException that names the tag.
                throw new RuntimeException(e.b.c.a.a_2.a("Unknown animator name: ").append(parser.getName()).toString());
            }

            // Only animators created at this level under a parent set become its children; without
            // a parent the last one is simply returned.
            if (parent != null && !gotValues) {
                if (childAnims == null) {
                    childAnims = new ArrayList<>();
                }
                childAnims.add(anim);
            }
        }
        if (parent != null && childAnims != null) {
            Animator[] animsArray = new Animator[childAnims.size()];
            int index = 0;
            for (Animator currentAnim : childAnims) {
                animsArray[index] = currentAnim;
                index++;
            }
            // sequentially 0 starts all children at once; any other value runs them one after
            // another in document order.
            if (sequentially == 0) {
                parent.playTogether(animsArray);
            } else {
                parent.playSequentially(animsArray);
            }
        }
        return anim;
    }

    // from AppUtils.java
    public static PropertyValuesHolder getPropertyValuesHolder(TypedArray typedArray, int valueType, int startIdx, int endIdx, String propertyName) {
        // peekValue gives null for an index the tag did not set, so hasStartValue and hasEndValue2
        // tell which of from and to exist.
        TypedValue tempValue = typedArray.peekValue(startIdx);
        boolean hasStartValue = tempValue != null;
        int startValType = hasStartValue ? tempValue.type : 0;
        TypedValue tempEndValue = typedArray.peekValue(endIdx);
        boolean hasEndValue2 = tempEndValue != null;
        int endValType = hasEndValue2 ? tempEndValue.type : 0;
        int valueType2 = valueType;
        // Type 4 becomes 3 when either present value has a type isColorType accepts, and 0 (float)
        // otherwise.
        if (valueType2 == 4) {
            valueType2 = ((!hasStartValue || !isColorType(startValType)) && (!hasEndValue2 || !isColorType(endValType))) ? 0 : 3;
        }
        boolean getFloats = valueType2 == 0;
        PropertyValuesHolder returnValue = null;
        // Type 2 compares path strings. When the helper returns null for both strings the method
        // returns null; when both give results, the check on the pair must pass or inflation fails
        // with a Can't morph error.
        if (valueType2 == 2) {
            String fromString = typedArray.getString(startIdx);
            String toString = typedArray.getString(endIdx);
            b.i.g.b_2[] result = a.a.a.a.a_2.b(fromString);
            b.i.g.b_2[] result2 = a.a.a.a.a_2.b(toString);
            if (result == null && result2 == null) {
                return null;
            }
            if (result != null) {
                b.w.a.a.d_2 evaluator = new b.w.a.a.d_2();
                if (result2 != null) {
                    if (!a.a.a.a.a_2.a(result, result2)) {
                        throw new InflateException(" Can't morph from " + fromString + " to " + toString);
                    }
                    returnValue = PropertyValuesHolder.ofObject(propertyName, evaluator, result, result2);
                } else {
                    returnValue = PropertyValuesHolder.ofObject(propertyName, evaluator, new Object[]{result});
                }
            } else if (result2 != null) {
                returnValue = PropertyValuesHolder.ofObject(propertyName, new b.w.a.a.d_2(), new Object[]{result2});
            }
        } else {
            b.w.a.a.e_2 evaluator2 = valueType2 == 3 ? b.w.a.a.e_2.a : null;
            if (getFloats) {
                if (hasStartValue) {
                    // TypedValue type 5 is TYPE_DIMENSION, read with getDimension so the unit is
                    // converted to pixels; other types are read as plain floats.
                    float valFrom = startValType == 5 ? typedArray.getDimension(startIdx, 0.0f) : typedArray.getFloat(startIdx, 0.0f);
                    if (hasEndValue2) {
                        returnValue = PropertyValuesHolder.ofFloat(propertyName, valFrom, endValType == 5 ? typedArray.getDimension(endIdx, 0.0f) : typedArray.getFloat(endIdx, 0.0f));
                    } else {
                        returnValue = PropertyValuesHolder.ofFloat(propertyName, valFrom);
                    }
                } else {
                    // With no start value the end value alone makes a one-value holder. If neither
                    // exists, the float path still builds one from getFloat's default of 0.
                    returnValue = PropertyValuesHolder.ofFloat(propertyName, endValType == 5 ? typedArray.getDimension(endIdx, 0.0f) : typedArray.getFloat(endIdx, 0.0f));
                }
            } else if (hasStartValue) {
                // For int values, dimensions are truncated to whole pixels, types accepted by
                // isColorType go through getColor, and the rest go through getInt.
                int valFromInt = startValType == 5 ? (int) typedArray.getDimension(startIdx, 0.0f) : isColorType(startValType) ? typedArray.getColor(startIdx, 0) : typedArray.getInt(startIdx, 0);
                if (hasEndValue2) {
                    returnValue = PropertyValuesHolder.ofInt(propertyName, valFromInt, endValType == 5 ? (int) typedArray.getDimension(endIdx, 0.0f) : isColorType(endValType) ? typedArray.getColor(endIdx, 0) : typedArray.getInt(endIdx, 0));
                } else {
                    returnValue = PropertyValuesHolder.ofInt(propertyName, valFromInt);
                }
            } else if (hasEndValue2) {
                returnValue = PropertyValuesHolder.ofInt(propertyName, endValType == 5 ? (int) typedArray.getDimension(endIdx, 0.0f) : isColorType(endValType) ? typedArray.getColor(endIdx, 0) : typedArray.getInt(endIdx, 0));
            }

            // The evaluator is set only for type 3 and only on a holder that exists; in the int
            // path, with neither value present, returnValue stays null.
            if (returnValue != null && evaluator2 != null) {
                returnValue.setEvaluator(evaluator2);
            }
        }
        return returnValue;
    }

    // from AppUtils.java
    public static ValueAnimator loadValueAnimator(Context context, Resources res, Resources.Theme theme, AttributeSet attrs, ValueAnimator anim, float pathErrorScale, XmlPullParser parser) throws Resources.NotFoundException {
        // arrayAnimator feeds the settings every animator reads, and arrayObjectAnimator feeds the
        // property and path settings further down.
        TypedArray arrayAnimator = a.a.a.a.a_2.a(res, theme, attrs, b.w.a.a.a_2.g);
        TypedArray arrayObjectAnimator = a.a.a.a.a_2.a(res, theme, attrs, b.w.a.a.a_2.k);

        // With no animator passed in, a plain ValueAnimator is made, as for an animator tag.
        ValueAnimator anim2 = anim == null ? new ValueAnimator() : anim;
        // Defaults when unset: duration 300 ms, start offset 0 and valueType 4; further down,
        // repeatCount 0 and repeatMode 1, which is ValueAnimator.RESTART.
        long duration = a.a.a.a.a_2.b(arrayAnimator, parser, "duration", 1, 300);
        long startOffset = a.a.a.a.a_2.b(arrayAnimator, parser, "startOffset", 2, 0);

        int valueType = a.a.a.a.a_2.b(arrayAnimator, parser, "valueType", 7, 4);

        // From and to values are read here only when the helper answers true for both valueFrom
        // and valueTo; otherwise values can only come from child holder tags.
        if (a.a.a.a.a_2.a(parser, "valueFrom") && a.a.a.a.a_2.a(parser, "valueTo")) {
            // Type 4 is resolved here as well, against indices 5 (from) and 6 (to), the same
            // indices passed to getPropertyValuesHolder.
            if (valueType == 4) {
                TypedValue tv = arrayAnimator.peekValue(5);
                boolean hasFrom = tv != null;
                int fromType = hasFrom ? tv.type : 0;
                TypedValue tv2 = arrayAnimator.peekValue(6);
                boolean hasTo = tv2 != null;
                int toType = hasTo ? tv2.type : 0;
                if ((hasFrom && isColorType(fromType)) || (hasTo && isColorType(toType))) {
                    valueType = 3;
                } else {
                    valueType = 0;
                }
            }
            PropertyValuesHolder valuesHolder = getPropertyValuesHolder(arrayAnimator, valueType, 5, 6, "");
            if (valuesHolder != null) {
                anim2.setValues(valuesHolder);
            }
        }
        anim2.setDuration(duration);
        anim2.setStartDelay(startOffset);
        anim2.setRepeatCount(a.a.a.a.a_2.b(arrayAnimator, parser, "repeatCount", 3, 0));
        anim2.setRepeatMode(a.a.a.a.a_2.b(arrayAnimator, parser, "repeatMode", 4, 1));

        // A non-null arrayObjectAnimator requires anim2 to be an ObjectAnimator, as the cast
        // shows.
        if (arrayObjectAnimator != null) {
            ObjectAnimator objectAnim = (ObjectAnimator) anim2;
            String propertyName = a.a.a.a.a_2.a(arrayObjectAnimator, parser, "pathData", 1);
            // pathData takes the place of propertyName. The path is sampled into x and y arrays
            // for propertyXName and propertyYName, and at least one of these must be set.
            if (propertyName != null) {
                String xPropertyName = a.a.a.a.a_2.a(arrayObjectAnimator, parser, "propertyXName", 2);
                String yPropertyName = a.a.a.a.a_2.a(arrayObjectAnimator, parser, "propertyYName", 3);
                if (xPropertyName == null && yPropertyName == null) {
                    throw new InflateException(arrayObjectAnimator.getPositionDescription() + " propertyXName or propertyYName is needed for PathData");
                }

                Path path = a.a.a.a.a_2.c(propertyName);

                // sample the path into at most 100 points
                float errorScale = pathErrorScale * 0.5f;
                PathMeasure pathSegment = new PathMeasure(path, false);
                ArrayList<Float> contourList = new ArrayList<>();
                contourList.add(Float.valueOf(0.0f));
                float totalLength = 0.0f;
                // contourList holds the running length at each contour boundary, starting with 0;
                // contours 10 and 20 long give 0, 10, 30.
                do {
                    totalLength += pathSegment.getLength();
                    contourList.add(Float.valueOf(totalLength));
                } while (pathSegment.nextContour());
                // A second PathMeasure walks the path for sampling, because the first was moved
                // past every contour while the lengths were summed.
                PathMeasure m =  new PathMeasure(path, false);
                // The point count is the path length over half the error scale, plus 1, capped at
                // 100. A 30-unit path with pathErrorScale 1 gives 30 / 0.5 + 1 = 61 points and a
                // step of 30 / 60 = 0.5; a 1000-unit path gives 100 points and a step of 1000 /
                // 99.
                int numberOfPoints = Math.min(100, ((int) (totalLength / errorScale)) + 1);
                float[] xCoordinates = new float[numberOfPoints];
                float[] yCoordinates = new float[numberOfPoints];
                float[] coordinates = new float[2];
                float step = totalLength / (numberOfPoints - 1);
                float distanceInPath = 0.0f;
                int index = 0;
                for (int i = 0; i < numberOfPoints; i++) {
                    // Positions are asked relative to the current contour by subtracting its start
                    // length; once the distance passes the next boundary, the measure moves on to
                    // the next contour.
                    m.getPosTan(distanceInPath - contourList.get(index).floatValue(), coordinates, null);
                    xCoordinates[i] = coordinates[0];
                    yCoordinates[i] = coordinates[1];
                    distanceInPath += step;
                    if (index + 1 < contourList.size() && distanceInPath > contourList.get(index + 1).floatValue()) {
                        index++;
                        m.nextContour();
                    }
                }

                PropertyValuesHolder returnValue = null;
                PropertyValuesHolder yValues = null;
                if (xPropertyName != null) {
                    returnValue = PropertyValuesHolder.ofFloat(xPropertyName, xCoordinates);
                }
                if (yPropertyName != null) {
                    yValues = PropertyValuesHolder.ofFloat(yPropertyName, yCoordinates);
                }
                // Only the holders that exist are set, so when one name is missing the other axis
                // animates alone.
                if (returnValue == null) {
                    objectAnim.setValues(yValues);
                } else if (yValues == null) {
                    objectAnim.setValues(returnValue);
                } else {
                    objectAnim.setValues(returnValue, yValues);
                }
            } else {
                // Without pathData, the plain propertyName attribute names the animated property.
                objectAnim.setPropertyName(a.a.a.a.a_2.a(arrayObjectAnimator, parser, "propertyName", 0));
            }
        }
        int id = a.a.a.a.a_2.c(arrayAnimator, parser, "interpolator", 0, 0);
        if (id > 0) {
            anim2.setInterpolator(loadInterpolator(context, id));
        }
        // Both arrays are recycled last, after every read, including the interpolator id.
        arrayAnimator.recycle();
        if (arrayObjectAnimator != null) {
            arrayObjectAnimator.recycle();
        }
        return anim2;
    }

    // from AppUtils.2.java
    public static e.a.a.v.j.a_2 parseComposition(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition) throws IOException {
        return new e.a.a.v.j.a_2(parseList(reader, composition, e.a.a.x.e_2.a));
    }

    // from AppUtils.2.java
    public static <T> List<e.a.a.z.a_2<T>> parseList(final e.a.a.x.h0.c_2 reader, final e.a.a.d_2 composition, final e.a.a.x.g0<T> valueParser) throws IOException {
        // The scale argument is 1.0f here, whereas parseScaledAnimatableValue passes
        // e.a.a.y.g_2.a() in that place.
        return e.a.a.x.q.a(reader, composition, 1.0f, valueParser);
    }

    // from AppUtils.2.java
    /**
     * Builds a socket factory that trusts the key store supplied by the pinning info provider.
     */
    public static final SSLSocketFactory createPinnedSocketFactory(CrashlyticsPinningInfoProvider pinningInfoProvider) throws KeyManagementException, NoSuchAlgorithmException {
        // A new TLS context is made per call. It is initialised with no key managers, so the
        // sockets present no client certificate, and with a null SecureRandom, so the default
        // source is used.
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // The trust manager is built from the provider's key store stream and password and also
        // keeps the provider; it is the only trust manager given to the context.
        g.a.a.a.o.e.d_2 trustManager = new g.a.a.a.o.e.d_2(new g.a.a.a.o.e.e_2(pinningInfoProvider.getKeyStoreStream(), pinningInfoProvider.getKeyStorePassword()), pinningInfoProvider);
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return sslContext.getSocketFactory();
    }

    // from AppUtils.4.java
    public static void applyMaterialStyle(final TextView materialCalendarDay, int textAppearanceResId) {
        Context context = materialCalendarDay.getContext();
        // A zero style id means no style, and the view is left as it is.
        if (textAppearanceResId == 0) {
            return;
        }

        MaterialShapeDrawable basePackground = new MaterialShapeDrawable();
        MaterialShapeDrawable defaultRipplePackground = new MaterialShapeDrawable();

        // Every value below is read from the MaterialCalendarDay attributes of the given style
        // resource.
        TypedArray calendarDayTypedArray =
                context.obtainStyledAttributes(textAppearanceResId,
                                               com.google.android.material.R.styleable.MaterialCalendarDay);
        ColorStateList backgroundColor =
                MaterialResources.getColorStateList(context, calendarDayTypedArray,
                                                    com.google.android.material.R.styleable.MaterialCalendarDay_itemFillColor);
        ColorStateList textColor =
                MaterialResources.getColorStateList(context, calendarDayTypedArray,
                                                    com.google.android.material.R.styleable.MaterialCalendarDay_itemTextColor);
        // rippleColor holds the item stroke color; it is used for the stroke, not for the ripple.
        ColorStateList rippleColor =
                MaterialResources.getColorStateList(context, calendarDayTypedArray,
                                                    com.google.android.material.R.styleable.MaterialCalendarDay_itemStrokeColor);
        // The stroke width defaults to 0 pixels, and both shape ids default to 0, when the style
        // leaves them out.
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
        // Both drawables share one shape model, so the ripple mask has the same outline as the
        // filled background.
        basePackground.setShapeAppearanceModel(shapeAppearanceModel);
        defaultRipplePackground.setShapeAppearanceModel(shapeAppearanceModel);
        // The array is recycled only after its last attribute read.
        calendarDayTypedArray.recycle();

        materialCalendarDay.setTextColor(textColor);
        basePackground.setFillColor(backgroundColor);
        basePackground.setStroke(strokeWidth, rippleColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the ripple uses the text colors at alpha 30 of 255, drawn over
            // basePackground, with defaultRipplePackground as the mask; earlier versions get the
            // plain shape without a ripple.
            RippleDrawable rippleDrawable = new RippleDrawable(textColor.withAlpha(30),
                                                               basePackground, defaultRipplePackground);
            ViewCompat.setBackground(materialCalendarDay, rippleDrawable);
        } else {
            ViewCompat.setBackground(materialCalendarDay, basePackground);
        }
    }

    // from AppUtils.4.java
    public static final void addShutdownHook2(String appName, ExecutorService executorService) {
        // The hook runs during JVM shutdown on a thread named after appName; its runnable is given
        // the executor and a span of 2 seconds.
        Runtime.getRuntime().addShutdownHook(new Thread(new g.a.a.a.o.b.q(appName, executorService, 2L, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for " + appName));
    }

    // from AppUtils.4.java
    public static int computeBarOffset(e.j.c.c.a_2 config, int j) {
        // Items are walked in order. Each offset is the running start plus half a gap plus a
        // width, and the next start adds another half gap, a width and the group gap.
        final int max = config.s;
        final int barWidth = config.c;
        final int barGap = config.i;
        final int groupGap = config.d;

        int result = 0;
        for (int i = 0; i < max; i++) {
            // With barWidth 10, barGap 4, groupGap 6 and j 1: item 0 gives 0 + 2 + 10 = 12 and a
            // next start of 12 + 2 + 10 + 6 = 30; item 1 gives 30 + 2 + 10 = 42, which is
            // returned. barGap / 2 truncates, so an odd gap of 5 adds 2 on each side.
            int barOffset = result + barGap / 2 + barWidth;
            if (j == i) {
                return barOffset;
            }
            result = barOffset + barGap / 2 + barWidth + groupGap;
        }

        // Only a j outside 0 to max - 1 gets here. result is then the start past the last item,
        // and DROP mode adds two more widths.
        if (config.a() == e.j.b.d.a_2.DROP) {
            result += barWidth * 2;
        }
        return result;
    }

    // from AppUtils.4.java
    public static final ThreadFactory createThreadFactory(String appName) {
        // Each call gets its own counter starting at 1, so two factories never share one.
        return new g.a.a.a.o.b.p(appName, new AtomicLong(1L));
    }

    // from AppUtils.6.java
    public static void resetCaches() {
        // Draining q and clearing r happen while the lock on the class j.b.l1.l_2 is held; the
        // field writes after the block run without it.
        synchronized (j.b.l1.l_2.class) {
            // poll is repeated until it returns null, which empties q completely.
            while (j.b.l1.l_2.q.poll() != null) {}
            j.b.l1.l_2.r.clear();
        }
        j.b.l1.l_2.i = new j.b.l1.l_2.d_2();
        j.b.l1.l_2.p_2.clear();
        // j_3 is refilled from B() only when the flag h is set.
        if (j.b.l1.l_2.h) {
            j.b.l1.l_2.j_3 = j.b.l1.l_2.B();
        }
    }

    // from AppUtils.6.java
    public static int getIndicatorX(e.j.c.c.a_2 indicator, int position) {
        // A null indicator is placed at 0.
        if (indicator == null) {
            return 0;
        }
        int coordinate;
        // Along a horizontal layout the x coordinate depends on position; otherwise the field c is
        // used, tripled in DROP mode, so 6 becomes 18.
        if (indicator.b() == e.j.c.c.b_2.HORIZONTAL) {
            coordinate = getIndicatorCoordinate(indicator, position);
        } else {
            coordinate = indicator.c;
            if (indicator.a() == e.j.b.d.a_2.DROP) {
                coordinate *= 3;
            }
        }
        // e_4 is added in every non-null case; getIndicatorY adds f instead.
        return coordinate + indicator.e_4;
    }

    // from AppUtils.6.java
    public static int getIndicatorY(e.j.c.c.a_2 indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        int coordinate;
        // This mirrors getIndicatorX: for a horizontal indicator y is the fixed cross-axis value,
        // and position matters only for a vertical one.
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

    // from AppUtils.6.java
    public static e.a.a.v.j.d_2 parseAnimatableValue(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition) throws IOException {
        return new e.a.a.v.j.d_2(parseKeyframes(reader, composition, e.a.a.x.n_2.a));
    }

    // from AppUtils.6.java
    public static e.a.a.v.j.f_2 parseScaledAnimatableValue(e.a.a.x.h0.c_2 reader, e.a.a.d_2 composition) throws IOException {
        // The reader and composition are handled as in parseList, but with e.a.a.y.g_2.a() in the
        // scale argument and e.a.a.x.v.a as the value parser.
        return new e.a.a.v.j.f_2(e.a.a.x.q.a(reader, composition, e.a.a.y.g_2.a(), e.a.a.x.v.a));
    }
}
