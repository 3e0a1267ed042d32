/*
 * Holds pre-built drawing objects in static fields of three nested holder classes, one per frame
 * shape, so drawing code can reuse the same Paint, RectF, Path and gradient cache instances on
 * every pass instead of allocating new ones. Nothing here computes geometry: each RectF other than
 * the three frameBounds starts empty, and each Path starts with no contours. Their contents are
 * whatever a caller last wrote into them. The JVM initializes each nested class on its first use,
 * so the objects of PhoneFrame, TabletFrame and CompactFrame are created independently and then
 * live as long as the class stays loaded. Every field is public, static and mutable with no
 * locking, so all callers share and overwrite the same objects, and the getters hand out those
 * same references.
 */
package app.gradient.radial;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Shared, statically cached drawing state (paints, gradient stops, rects and paths) for the frame shapes.
 */
public class ShapeCatalog {

    /**
     * Four constants with no behaviour of their own. ordinal() and values() follow declaration
     * order, so AspectFit is 0 and Center is 3, and reordering or inserting a constant changes any
     * ordinal that is stored or compared.
     */
    public enum ScaleType { AspectFit, AspectFill, Stretch, Center }

    /**
     * Static holder for one frame shape. It has one Paint, eight RadialGradientStops slots, the
     * fixed frameBounds, an outerBounds rect and 41 numbered rect and path fields. It also has
     * node1, four RadialGradientCache fields (scale1 to scale4) and ten SimpleLinearGradientCache
     * fields (linear1 to linear10). Every member is static, so a PhoneFrame instance would carry
     * no state, and the class acts as a namespace whose methods only read or assign these fields.
     */
    public static class PhoneFrame {
        // Shared paint + cached gradient stops
        public static Paint paint = new Paint();
        /**
         * Each slot starts null and stays null until its setter or a direct field write stores a
         * value, so a reader must handle null before first use. A later write replaces the value
         * for every caller.
         */
        public static RadialGradientStops slot1 = null;
        public static RadialGradientStops slot2 = null;
        public static RadialGradientStops slot3 = null;
        public static RadialGradientStops slot4 = null;
        public static RadialGradientStops slot5 = null;
        public static RadialGradientStops slot6 = null;
        public static RadialGradientStops slot7 = null;
        /**
         * Last of the eight slots here; TabletFrame declares a ninth, which has no counterpart in
         * this holder.
         */
        public static RadialGradientStops slot8 = null;

        // Cached rects and paths
        public static RectF frameBounds = new RectF(0f, 0f, 227f, 135f);
        /**
         * Created as the empty rect (0, 0, 0, 0). Unlike frameBounds, with its fixed 227 by 135
         * extent, it gets no size here and holds only what a caller last set into it.
         */
        public static RectF outerBounds = new RectF();
        /**
         * The numbered rects and paths share numbers 1 to 41 in declaration order. Each is
         * allocated once when the class initializes and then reused, so nothing is allocated per
         * draw, but every user works on the same objects.
         */
        public static RectF rect1 = new RectF();
        /**
         * Starts with no contours. A Path keeps what was added to it, so code that rebuilds it on
         * each pass has to clear it first, or new contours are appended to the old ones.
         */
        public static Path path1 = new Path();
        /**
         * One SimpleLinearGradientCache instance, separate from linear1 to linear10. Because it is
         * static, whatever it holds survives between draws and is shared by every caller.
         */
        public static SimpleLinearGradientCache node1 = new SimpleLinearGradientCache();
        public static RectF rect2 = new RectF();
        public static Path path2 = new Path();
        public static RectF rect3 = new RectF();
        public static Path path3 = new Path();
        public static RectF rect4 = new RectF();
        public static Path path4 = new Path();
        /**
         * First of four RadialGradientCache instances, scale1 to scale4, each created once.
         * Nothing in this holder ties a cache to a particular slot; that link is made only by the
         * code that passes them together.
         */
        public static RadialGradientCache scale1 = new RadialGradientCache();
        public static RectF rect5 = new RectF();
        public static Path path5 = new Path();
        public static RadialGradientCache scale2 = new RadialGradientCache();
        public static RectF rect6 = new RectF();
        public static Path path6 = new Path();
        public static RadialGradientCache scale3 = new RadialGradientCache();
        public static RectF rect7 = new RectF();
        public static Path path7 = new Path();
        public static RadialGradientCache scale4 = new RadialGradientCache();
        public static RectF rect8 = new RectF();
        public static Path path8 = new Path();
        public static RectF rect9 = new RectF();
        public static Path path9 = new Path();
        public static RectF rect10 = new RectF();
        public static Path path10 = new Path();
        public static RectF rect11 = new RectF();
        public static Path path11 = new Path();
        /**
         * First of ten linear gradient caches interleaved with the rect and path fields. Their
         * position in the declaration list is the only link this file gives between a cache and
         * the nearby rects.
         */
        public static SimpleLinearGradientCache linear1 = new SimpleLinearGradientCache();
        public static RectF rect12 = new RectF();
        public static Path path12 = new Path();
        public static SimpleLinearGradientCache linear2 = new SimpleLinearGradientCache();
        public static RectF rect13 = new RectF();
        public static Path path13 = new Path();
        public static SimpleLinearGradientCache linear3 = new SimpleLinearGradientCache();
        public static RectF rect14 = new RectF();
        public static Path path14 = new Path();
        public static RectF rect15 = new RectF();
        public static Path path15 = new Path();
        public static SimpleLinearGradientCache linear4 = new SimpleLinearGradientCache();
        public static RectF rect16 = new RectF();
        public static Path path16 = new Path();
        public static SimpleLinearGradientCache linear5 = new SimpleLinearGradientCache();
        public static RectF rect17 = new RectF();
        public static Path path17 = new Path();
        public static RectF rect18 = new RectF();
        public static Path path18 = new Path();
        public static RectF rect19 = new RectF();
        public static Path path19 = new Path();
        public static SimpleLinearGradientCache linear6 = new SimpleLinearGradientCache();
        public static RectF rect20 = new RectF();
        public static Path path20 = new Path();
        public static SimpleLinearGradientCache linear7 = new SimpleLinearGradientCache();
        public static RectF rect21 = new RectF();
        public static Path path21 = new Path();
        public static SimpleLinearGradientCache linear8 = new SimpleLinearGradientCache();
        public static RectF rect22 = new RectF();
        public static Path path22 = new Path();
        public static SimpleLinearGradientCache linear9 = new SimpleLinearGradientCache();
        public static RectF rect23 = new RectF();
        public static Path path23 = new Path();
        public static RectF rect24 = new RectF();
        public static Path path24 = new Path();
        public static RectF rect25 = new RectF();
        public static Path path25 = new Path();
        public static SimpleLinearGradientCache linear10 = new SimpleLinearGradientCache();
        public static RectF rect26 = new RectF();
        public static Path path26 = new Path();
        public static RectF rect27 = new RectF();
        public static Path path27 = new Path();
        public static RectF rect28 = new RectF();
        public static Path path28 = new Path();
        public static RectF rect29 = new RectF();
        public static Path path29 = new Path();
        public static RectF rect30 = new RectF();
        public static Path path30 = new Path();
        public static RectF rect31 = new RectF();
        public static Path path31 = new Path();
        public static RectF rect32 = new RectF();
        public static Path path32 = new Path();
        public static RectF rect33 = new RectF();
        public static Path path33 = new Path();
        public static RectF rect34 = new RectF();
        public static Path path34 = new Path();
        public static RectF rect35 = new RectF();
        public static Path path35 = new Path();
        public static RectF rect36 = new RectF();
        public static Path path36 = new Path();
        public static RectF rect37 = new RectF();
        public static Path path37 = new Path();
        public static RectF rect38 = new RectF();
        public static Path path38 = new Path();
        public static RectF rect39 = new RectF();
        public static Path path39 = new Path();
        public static RectF rect40 = new RectF();
        public static Path path40 = new Path();
        public static RectF rect41 = new RectF();
        /**
         * Last declared field. Static initializers run in textual order when PhoneFrame is first
         * touched, so every object from paint down to path41 exists before any accessor returns.
         */
        public static Path path41 = new Path();

        /**
         * Returns the one shared Paint. Settings changed through it, such as colour, style or
         * shader, stay in effect for the next caller, since nothing here resets them.
         */
        public static Paint getPaint() { return paint; }
        /**
         * Stores value and returns it, so a caller can assign and use the slot in a single
         * expression. Passing null clears the slot for everyone.
         */
        public static RadialGradientStops setSlot1(RadialGradientStops value) { return slot1 = value; }
        /**
         * Returns null until setSlot1 has run or slot1 was written directly.
         */
        public static RadialGradientStops getSlot1() { return slot1; }
        public static RadialGradientStops setSlot2(RadialGradientStops value) { return slot2 = value; }
        public static RadialGradientStops getSlot2() { return slot2; }
        public static RadialGradientStops setSlot3(RadialGradientStops value) { return slot3 = value; }
        public static RadialGradientStops getSlot3() { return slot3; }
        public static RadialGradientStops setSlot4(RadialGradientStops value) { return slot4 = value; }
        public static RadialGradientStops getSlot4() { return slot4; }
        public static RadialGradientStops setSlot5(RadialGradientStops value) { return slot5 = value; }
        public static RadialGradientStops getSlot5() { return slot5; }
        public static RadialGradientStops setSlot6(RadialGradientStops value) { return slot6 = value; }
        public static RadialGradientStops getSlot6() { return slot6; }
        public static RadialGradientStops setSlot7(RadialGradientStops value) { return slot7 = value; }
        public static RadialGradientStops getSlot7() { return slot7; }
        public static RadialGradientStops setSlot8(RadialGradientStops value) { return slot8 = value; }
        public static RadialGradientStops getSlot8() { return slot8; }
        /**
         * Returns the rect built as RectF(left 0, top 0, right 227, bottom 135), so width() is
         * 227, height() is 135 and the width-to-height ratio is about 1.68. The rect itself is
         * returned, so a caller that changes it changes the bounds every later caller sees.
         */
        public static RectF getFrameBounds() { return frameBounds; }
        public static RectF getOuterBounds() { return outerBounds; }
        /**
         * Writing into the returned value, for example with set(...), updates PhoneFrame.rect1
         * itself, and a later getRect1() sees those coordinates.
         */
        public static RectF getRect1() { return rect1; }
        public static Path getPath1() { return path1; }
        public static SimpleLinearGradientCache getNode1() { return node1; }
        public static RectF getRect2() { return rect2; }
        public static Path getPath2() { return path2; }
        public static RectF getRect3() { return rect3; }
        public static Path getPath3() { return path3; }
        public static RectF getRect4() { return rect4; }
        public static Path getPath4() { return path4; }
        /**
         * Returns scale1 directly. Because the field is public, this getter and PhoneFrame.scale1
         * refer to the same object unless a caller reassigns the field.
         */
        public static RadialGradientCache getScale1() { return scale1; }
        public static RectF getRect5() { return rect5; }
        public static Path getPath5() { return path5; }
        public static RadialGradientCache getScale2() { return scale2; }
        public static RectF getRect6() { return rect6; }
        public static Path getPath6() { return path6; }
        public static RadialGradientCache getScale3() { return scale3; }
        public static RectF getRect7() { return rect7; }
        public static Path getPath7() { return path7; }
        public static RadialGradientCache getScale4() { return scale4; }
        public static RectF getRect8() { return rect8; }
        public static Path getPath8() { return path8; }
        public static RectF getRect9() { return rect9; }
        public static Path getPath9() { return path9; }
        public static RectF getRect10() { return rect10; }
        public static Path getPath10() { return path10; }
        public static RectF getRect11() { return rect11; }
        public static Path getPath11() { return path11; }
        /**
         * The accessors follow the field declarations one for one and add no checks, so a new
         * field gets a getter only if one is written for it.
         */
        public static SimpleLinearGradientCache getLinear1() { return linear1; }
        public static RectF getRect12() { return rect12; }
        public static Path getPath12() { return path12; }
        public static SimpleLinearGradientCache getLinear2() { return linear2; }
        public static RectF getRect13() { return rect13; }
        public static Path getPath13() { return path13; }
        public static SimpleLinearGradientCache getLinear3() { return linear3; }
        public static RectF getRect14() { return rect14; }
        public static Path getPath14() { return path14; }
        public static RectF getRect15() { return rect15; }
        public static Path getPath15() { return path15; }
        public static SimpleLinearGradientCache getLinear4() { return linear4; }
        public static RectF getRect16() { return rect16; }
        public static Path getPath16() { return path16; }
        public static SimpleLinearGradientCache getLinear5() { return linear5; }
        public static RectF getRect17() { return rect17; }
        public static Path getPath17() { return path17; }
        public static RectF getRect18() { return rect18; }
        public static Path getPath18() { return path18; }
        public static RectF getRect19() { return rect19; }
        public static Path getPath19() { return path19; }
        public static SimpleLinearGradientCache getLinear6() { return linear6; }
        public static RectF getRect20() { return rect20; }
        public static Path getPath20() { return path20; }
        public static SimpleLinearGradientCache getLinear7() { return linear7; }
        public static RectF getRect21() { return rect21; }
        public static Path getPath21() { return path21; }
        public static SimpleLinearGradientCache getLinear8() { return linear8; }
        public static RectF getRect22() { return rect22; }
        public static Path getPath22() { return path22; }
        public static SimpleLinearGradientCache getLinear9() { return linear9; }
        public static RectF getRect23() { return rect23; }
        public static Path getPath23() { return path23; }
        public static RectF getRect24() { return rect24; }
        public static Path getPath24() { return path24; }
        public static RectF getRect25() { return rect25; }
        public static Path getPath25() { return path25; }
        public static SimpleLinearGradientCache getLinear10() { return linear10; }
        public static RectF getRect26() { return rect26; }
        public static Path getPath26() { return path26; }
        public static RectF getRect27() { return rect27; }
        public static Path getPath27() { return path27; }
        public static RectF getRect28() { return rect28; }
        public static Path getPath28() { return path28; }
        public static RectF getRect29() { return rect29; }
        public static Path getPath29() { return path29; }
        public static RectF getRect30() { return rect30; }
        public static Path getPath30() { return path30; }
        public static RectF getRect31() { return rect31; }
        public static Path getPath31() { return path31; }
        public static RectF getRect32() { return rect32; }
        public static Path getPath32() { return path32; }
        public static RectF getRect33() { return rect33; }
        public static Path getPath33() { return path33; }
        public static RectF getRect34() { return rect34; }
        public static Path getPath34() { return path34; }
        public static RectF getRect35() { return rect35; }
        public static Path getPath35() { return path35; }
        public static RectF getRect36() { return rect36; }
        public static Path getPath36() { return path36; }
        public static RectF getRect37() { return rect37; }
        public static Path getPath37() { return path37; }
        public static RectF getRect38() { return rect38; }
        public static Path getPath38() { return path38; }
        public static RectF getRect39() { return rect39; }
        public static Path getPath39() { return path39; }
        public static RectF getRect40() { return rect40; }
        public static Path getPath40() { return path40; }
        /**
         * Highest numbered rect and path in PhoneFrame; getRect42 and getRect43 exist only on
         * TabletFrame.
         */
        public static RectF getRect41() { return rect41; }
        public static Path getPath41() { return path41; }
    }

    /**
     * Separate static holder built on the same pattern as PhoneFrame but with its own objects. It
     * has nine slots, 43 numbered rect and path fields, node1, twelve linear caches and two radial
     * caches. Nested classes initialize separately, so touching TabletFrame allocates none of
     * PhoneFrame's objects, and changing its paint leaves PhoneFrame.paint untouched.
     */
    public static class TabletFrame {
        public static Paint paint = new Paint();
        /**
         * Nine RadialGradientStops slots, all null at the start; each holds only what was last
         * assigned to it.
         */
        public static RadialGradientStops slot1 = null;
        public static RadialGradientStops slot2 = null;
        public static RadialGradientStops slot3 = null;
        public static RadialGradientStops slot4 = null;
        public static RadialGradientStops slot5 = null;
        public static RadialGradientStops slot6 = null;
        public static RadialGradientStops slot7 = null;
        public static RadialGradientStops slot8 = null;
        /**
         * Ninth slot, which PhoneFrame does not have.
         */
        public static RadialGradientStops slot9 = null;

        /**
         * Fixed extent 163 wide by 181 tall. Unlike the phone bounds it is taller than wide, with
         * a width-to-height ratio of about 0.90.
         */
        public static RectF frameBounds = new RectF(0f, 0f, 163f, 181f);
        /**
         * Empty (0, 0, 0, 0) at the start and independent of PhoneFrame.outerBounds.
         */
        public static RectF outerBounds = new RectF();
        public static RectF rect1 = new RectF();
        public static Path path1 = new Path();
        /**
         * A cache of its own, not the node1 held by PhoneFrame, so state cached for one holder
         * never shows up in the other.
         */
        public static SimpleLinearGradientCache node1 = new SimpleLinearGradientCache();
        public static RectF rect2 = new RectF();
        public static Path path2 = new Path();
        /**
         * linear1 to linear12 sit between rect2 and rect16 in declaration order. Each is created
         * once and reused on every access.
         */
        public static SimpleLinearGradientCache linear1 = new SimpleLinearGradientCache();
        public static RectF rect3 = new RectF();
        public static Path path3 = new Path();
        public static SimpleLinearGradientCache linear2 = new SimpleLinearGradientCache();
        public static RectF rect4 = new RectF();
        public static Path path4 = new Path();
        public static RectF rect5 = new RectF();
        public static Path path5 = new Path();
        public static SimpleLinearGradientCache linear3 = new SimpleLinearGradientCache();
        public static RectF rect6 = new RectF();
        public static Path path6 = new Path();
        public static SimpleLinearGradientCache linear4 = new SimpleLinearGradientCache();
        public static RectF rect7 = new RectF();
        public static Path path7 = new Path();
        public static SimpleLinearGradientCache linear5 = new SimpleLinearGradientCache();
        public static RectF rect8 = new RectF();
        public static Path path8 = new Path();
        public static SimpleLinearGradientCache linear6 = new SimpleLinearGradientCache();
        public static RectF rect9 = new RectF();
        public static Path path9 = new Path();
        public static RectF rect10 = new RectF();
        public static Path path10 = new Path();
        public static SimpleLinearGradientCache linear7 = new SimpleLinearGradientCache();
        public static RectF rect11 = new RectF();
        public static Path path11 = new Path();
        public static SimpleLinearGradientCache linear8 = new SimpleLinearGradientCache();
        public static RectF rect12 = new RectF();
        public static Path path12 = new Path();
        public static SimpleLinearGradientCache linear9 = new SimpleLinearGradientCache();
        public static RectF rect13 = new RectF();
        public static Path path13 = new Path();
        public static SimpleLinearGradientCache linear10 = new SimpleLinearGradientCache();
        public static RectF rect14 = new RectF();
        public static Path path14 = new Path();
        public static SimpleLinearGradientCache linear11 = new SimpleLinearGradientCache();
        public static RectF rect15 = new RectF();
        public static Path path15 = new Path();
        public static SimpleLinearGradientCache linear12 = new SimpleLinearGradientCache();
        public static RectF rect16 = new RectF();
        public static Path path16 = new Path();
        /**
         * Only two radial caches here, scale1 and scale2, against four in PhoneFrame.
         */
        public static RadialGradientCache scale1 = new RadialGradientCache();
        public static RectF rect17 = new RectF();
        public static Path path17 = new Path();
        public static RectF rect18 = new RectF();
        public static Path path18 = new Path();
        public static RadialGradientCache scale2 = new RadialGradientCache();
        public static RectF rect19 = new RectF();
        public static Path path19 = new Path();
        public static RectF rect20 = new RectF();
        public static Path path20 = new Path();
        public static RectF rect21 = new RectF();
        public static Path path21 = new Path();
        public static RectF rect22 = new RectF();
        public static Path path22 = new Path();
        public static RectF rect23 = new RectF();
        public static Path path23 = new Path();
        public static RectF rect24 = new RectF();
        public static Path path24 = new Path();
        public static RectF rect25 = new RectF();
        public static Path path25 = new Path();
        public static RectF rect26 = new RectF();
        public static Path path26 = new Path();
        public static RectF rect27 = new RectF();
        public static Path path27 = new Path();
        public static RectF rect28 = new RectF();
        public static Path path28 = new Path();
        public static RectF rect29 = new RectF();
        public static Path path29 = new Path();
        public static RectF rect30 = new RectF();
        public static Path path30 = new Path();
        public static RectF rect31 = new RectF();
        public static Path path31 = new Path();
        public static RectF rect32 = new RectF();
        public static Path path32 = new Path();
        public static RectF rect33 = new RectF();
        public static Path path33 = new Path();
        public static RectF rect34 = new RectF();
        public static Path path34 = new Path();
        public static RectF rect35 = new RectF();
        public static Path path35 = new Path();
        public static RectF rect36 = new RectF();
        public static Path path36 = new Path();
        public static RectF rect37 = new RectF();
        public static Path path37 = new Path();
        public static RectF rect38 = new RectF();
        public static Path path38 = new Path();
        public static RectF rect39 = new RectF();
        public static Path path39 = new Path();
        public static RectF rect40 = new RectF();
        public static Path path40 = new Path();
        public static RectF rect41 = new RectF();
        public static Path path41 = new Path();
        /**
         * rect42/path42 and rect43/path43 go beyond the 41 numbered fields of PhoneFrame.
         */
        public static RectF rect42 = new RectF();
        public static Path path42 = new Path();
        public static RectF rect43 = new RectF();
        public static Path path43 = new Path();

        /**
         * Returns TabletFrame.paint, a different object from PhoneFrame.paint, so settings made on
         * one never affect the other.
         */
        public static Paint getPaint() { return paint; }
        /**
         * Same assign-and-return pattern as in PhoneFrame, taking v. The value is stored as given,
         * including null.
         */
        public static RadialGradientStops setSlot1(RadialGradientStops v) { return slot1 = v; }
        public static RadialGradientStops getSlot1() { return slot1; }
        public static RadialGradientStops setSlot2(RadialGradientStops v) { return slot2 = v; }
        public static RadialGradientStops getSlot2() { return slot2; }
        public static RadialGradientStops setSlot3(RadialGradientStops v) { return slot3 = v; }
        public static RadialGradientStops getSlot3() { return slot3; }
        public static RadialGradientStops setSlot4(RadialGradientStops v) { return slot4 = v; }
        public static RadialGradientStops getSlot4() { return slot4; }
        public static RadialGradientStops setSlot5(RadialGradientStops v) { return slot5 = v; }
        public static RadialGradientStops getSlot5() { return slot5; }
        public static RadialGradientStops setSlot6(RadialGradientStops v) { return slot6 = v; }
        public static RadialGradientStops getSlot6() { return slot6; }
        public static RadialGradientStops setSlot7(RadialGradientStops v) { return slot7 = v; }
        public static RadialGradientStops getSlot7() { return slot7; }
        public static RadialGradientStops setSlot8(RadialGradientStops v) { return slot8 = v; }
        public static RadialGradientStops getSlot8() { return slot8; }
        /**
         * Setter and getter for the ninth slot, which only TabletFrame declares.
         */
        public static RadialGradientStops setSlot9(RadialGradientStops v) { return slot9 = v; }
        public static RadialGradientStops getSlot9() { return slot9; }

        /**
         * Returns the 163 by 181 bounds themselves, so changing the result changes what every
         * later reader gets.
         */
        public static RectF getFrameBounds() { return frameBounds; }
        public static RectF getOuterBounds() { return outerBounds; }
        public static RectF getRect1() { return rect1; }
        public static Path getPath1() { return path1; }
        public static SimpleLinearGradientCache getNode1() { return node1; }
        public static RectF getRect2() { return rect2; }
        public static Path getPath2() { return path2; }
        public static SimpleLinearGradientCache getLinear1() { return linear1; }
        public static RectF getRect3() { return rect3; }
        public static Path getPath3() { return path3; }
        public static SimpleLinearGradientCache getLinear2() { return linear2; }
        public static RectF getRect4() { return rect4; }
        public static Path getPath4() { return path4; }
        public static RectF getRect5() { return rect5; }
        public static Path getPath5() { return path5; }
        public static SimpleLinearGradientCache getLinear3() { return linear3; }
        public static RectF getRect6() { return rect6; }
        public static Path getPath6() { return path6; }
        public static SimpleLinearGradientCache getLinear4() { return linear4; }
        public static RectF getRect7() { return rect7; }
        public static Path getPath7() { return path7; }
        public static SimpleLinearGradientCache getLinear5() { return linear5; }
        public static RectF getRect8() { return rect8; }
        public static Path getPath8() { return path8; }
        public static SimpleLinearGradientCache getLinear6() { return linear6; }
        public static RectF getRect9() { return rect9; }
        public static Path getPath9() { return path9; }
        public static RectF getRect10() { return rect10; }
        public static Path getPath10() { return path10; }
        public static SimpleLinearGradientCache getLinear7() { return linear7; }
        public static RectF getRect11() { return rect11; }
        public static Path getPath11() { return path11; }
        public static SimpleLinearGradientCache getLinear8() { return linear8; }
        public static RectF getRect12() { return rect12; }
        public static Path getPath12() { return path12; }
        public static SimpleLinearGradientCache getLinear9() { return linear9; }
        public static RectF getRect13() { return rect13; }
        public static Path getPath13() { return path13; }
        public static SimpleLinearGradientCache getLinear10() { return linear10; }
        public static RectF getRect14() { return rect14; }
        public static Path getPath14() { return path14; }
        public static SimpleLinearGradientCache getLinear11() { return linear11; }
        public static RectF getRect15() { return rect15; }
        public static Path getPath15() { return path15; }
        public static SimpleLinearGradientCache getLinear12() { return linear12; }
        public static RectF getRect16() { return rect16; }
        public static Path getPath16() { return path16; }
        /**
         * Returns the first of TabletFrame's two radial caches, an object separate from
         * PhoneFrame.scale1.
         */
        public static RadialGradientCache getScale1() { return scale1; }
        public static RectF getRect17() { return rect17; }
        public static Path getPath17() { return path17; }
        public static RectF getRect18() { return rect18; }
        public static Path getPath18() { return path18; }
        public static RadialGradientCache getScale2() { return scale2; }
        public static RectF getRect19() { return rect19; }
        public static Path getPath19() { return path19; }
        public static RectF getRect20() { return rect20; }
        public static Path getPath20() { return path20; }
        public static RectF getRect21() { return rect21; }
        public static Path getPath21() { return path21; }
        public static RectF getRect22() { return rect22; }
        public static Path getPath22() { return path22; }
        public static RectF getRect23() { return rect23; }
        public static Path getPath23() { return path23; }
        public static RectF getRect24() { return rect24; }
        public static Path getPath24() { return path24; }
        public static RectF getRect25() { return rect25; }
        public static Path getPath25() { return path25; }
        public static RectF getRect26() { return rect26; }
        public static Path getPath26() { return path26; }
        public static RectF getRect27() { return rect27; }
        public static Path getPath27() { return path27; }
        public static RectF getRect28() { return rect28; }
        public static Path getPath28() { return path28; }
        public static RectF getRect29() { return rect29; }
        public static Path getPath29() { return path29; }
        public static RectF getRect30() { return rect30; }
        public static Path getPath30() { return path30; }
        public static RectF getRect31() { return rect31; }
        public static Path getPath31() { return path31; }
        public static RectF getRect32() { return rect32; }
        public static Path getPath32() { return path32; }
        public static RectF getRect33() { return rect33; }
        public static Path getPath33() { return path33; }
        public static RectF getRect34() { return rect34; }
        public static Path getPath34() { return path34; }
        public static RectF getRect35() { return rect35; }
        public static Path getPath35() { return path35; }
        public static RectF getRect36() { return rect36; }
        public static Path getPath36() { return path36; }
        public static RectF getRect37() { return rect37; }
        public static Path getPath37() { return path37; }
        public static RectF getRect38() { return rect38; }
        public static Path getPath38() { return path38; }
        public static RectF getRect39() { return rect39; }
        public static Path getPath39() { return path39; }
        public static RectF getRect40() { return rect40; }
        public static Path getPath40() { return path40; }
        public static RectF getRect41() { return rect41; }
        public static Path getPath41() { return path41; }
        /**
         * Accessors for the two extra numbered fields, 42 and 43, that PhoneFrame lacks.
         */
        public static RectF getRect42() { return rect42; }
        public static Path getPath42() { return path42; }
        public static RectF getRect43() { return rect43; }
        public static Path getPath43() { return path43; }
    }

    /**
     * Smallest holder: one Paint, fixed bounds, four rects and three paths, with no gradient slots
     * or caches. It has no accessor methods, so callers read and write its public fields directly.
     */
    public static class CompactFrame {
        /**
         * Its own Paint, distinct from the two above; any state set on it stays until it is
         * changed again.
         */
        public static Paint paint = new Paint();
        /**
         * Fixed extent 84 wide by 37 tall, a width-to-height ratio of about 2.27, the widest of
         * the three bounds.
         */
        public static RectF frameBounds = new RectF(0f, 0f, 84f, 37f);
        public static RectF rect1 = new RectF();
        /**
         * Here the rect and path numbers do not match. rect2 is declared next to path1, and rect4
         * next to path3, so after rect1 each rect number is one ahead of the neighbouring path
         * number.
         */
        public static RectF rect2 = new RectF();
        public static Path path1 = new Path();
        public static RectF rect3 = new RectF();
        public static Path path2 = new Path();
        public static RectF rect4 = new RectF();
        /**
         * Last field; with no getter, it is reached only as CompactFrame.path3.
         */
        public static Path path3 = new Path();
    }
}
