package app.gradient.linear;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Shared drawing caches (paints, bounds, paths and gradients) for the illustrations.
 */
public class FaceIllustration {

	// =========================================================================
	// IconBuffers
	// =========================================================================

	public static class IconBuffers {

		/**
		 * These fields are static, so one set of objects serves every draw of this icon in the
		 * process. Draws that use them must run one at a time, because each draw writes into the
		 * same bounds and paths. IconBuffers has no accessors, so callers read and reassign the
		 * fields directly.
		 */
		public		static	Paint	paint				=	new	Paint					()	;
		public		static	RectF	fitBounds			=	new	RectF					()	;
		/**
		 * This fixed 78 by 50 rectangle starts at the origin and is one shared instance. Changing
		 * its values changes the reference size for every later draw of the icon.
		 */
		public		static	RectF	iconBounds			=	new	RectF					(
			0.0f  , 0.0f  ,
            78.0f , 50.0f
        );
        /**
         * These rectangles and paths start empty: a RectF with all four edges at 0 and a Path with
         * no contours. They hold nothing usable until a draw fills them.
         */
        public		static	RectF	leftBounds			=	new	RectF					();
		public		static	Path	leftPath			=	new	Path					();
		public		static	RectF	leftStrokeBounds	=	new	RectF					();
		public		static	Path	leftStrokePath		=	new	Path					();
		public		static	RectF	rectH				=	new	RectF					();

		public		static	Path	pathI				= 	new	Path					();

		public		static	RectF	rectJ				=	new	RectF					();
		public		static	Path	pathK				=	new	Path					();

		public		static	RectF	rectL				=	new	RectF					();
		public		static	Path	pathM				=	new	Path					();

		public		static	RectF	rectN				=	new	RectF					();
		public		static	Path	pathO				=	new	Path					();



	} // End of class : IconBuffers

	// =========================================================================
	// CardGlyphs
	// =========================================================================

	public static class CardGlyphs {

		/**
		 * One Paint is reused for every shape in this group. Each use has to set every attribute
		 * it depends on, because a color, shader or style set for an earlier shape otherwise
		 * carries over to the next one.
		 */
		public	static	Paint			paint			=	new	Paint			();
		/**
		 * Both gradient slots start as null and stay null until the matching setter runs. Until
		 * then, getPrimary and getSecondary return null.
		 */
		public	static	GradientStops	primary			=	null				;
		public	static	GradientStops	secondary		=	null				;

		// Base frame (204 x 256) //
		public static RectF	rectD = new RectF (
			0.0f, 0.0f,
			204.0f, 256.0f
		);

		/**
		 * Unlike rectD, this rectangle is created with no edges and stays 0 by 0 until something
		 * assigns to it.
		 */
		public static RectF	rectE = new RectF ();

		public static RectF	rectF = new RectF ();
		public static Path		pathG = new Path ();
		/**
		 * Each LinearGradientCache is created once, when the class is initialized, and the same
		 * object is handed to every draw that reads this field. Whatever it holds carries over
		 * from one draw to the next.
		 */
		public static LinearGradientCache	segmentH = new LinearGradientCache ();

		public static RectF	rectI = new RectF ();
		public static Path		pathJ = new Path ();
		public static LinearGradientCache	segmentK = new LinearGradientCache ();

		public static RectF	rectL = new RectF ();
		public static Path		pathM = new Path ();

		public static RectF	rectN = new RectF ();
		public static Path		pathO = new Path ();

		public static LinearGradientCache	segmentP = new LinearGradientCache ();
		public static RectF	rectQ = new RectF ();
		public static Path		pathR = new Path ();

		public static LinearGradientCache	segmentS = new LinearGradientCache ();
		public static RectF	rectT = new RectF ();
		public static Path		pathU = new Path ();

		public static RectF	rectV = new RectF ();
		public static Path		pathW = new Path ();

		public static LinearGradientCache	segmentX = new LinearGradientCache ();
		public static RectF	rectY = new RectF ();
		public static Path		pathZ = new Path ();

		public static RectF	rectUpperA = new RectF ();
		public static Path		pathUpperB = new Path ();
		public static RectF	rectUpperC = new RectF ();
		public static Path		pathUpperD = new Path ();
		public static RectF	rectUpperE = new RectF ();
		public static Path		pathUpperF = new Path ();
		public static RectF	rectUpperG = new RectF ();
		public static Path		pathUpperH = new Path ();
		public static RectF	rectUpperI = new RectF ();
		public static Path		pathUpperJ = new Path ();
		public static RectF	rectUpperK = new RectF ();
		public static RectF	rectUpperL = new RectF ();
		public static Path		pathUpperM = new Path ();
		public static RectF	rectUpperN = new RectF ();
		public static Path		pathUpperO = new Path ();
		public static RectF	rectUpperP = new RectF ();
		public static RectF	rectUpperQ = new RectF ();
		public static Path		pathUpperR = new Path ();
		public static RectF	rectUpperS = new RectF ();
		public static Path		pathUpperT = new Path ();
		public static RectF	rectUpperU = new RectF ();
		public static Path		pathUpperV = new Path ();
		public static RectF	rectUpperW = new RectF ();
		public static Path		pathUpperX = new Path ();
		public static LinearGradientCache	segmentUpperY = new LinearGradientCache ();
		public static RectF	rectUpperZ = new RectF ();
		public static Path		pathLowerA0 = new Path ();

		/**
		 * Like every accessor in these classes, this returns the field itself, not a copy. The
		 * field is also public, so assigning a new object to it directly changes what this getter
		 * returns from then on.
		 */
		public static RectF getRectUpperA () {
			return rectUpperA;
		} // End of the getRectUpperA func

		public static Path getPathUpperB () {
			return pathUpperB;
		} // End of the getPathUpperB func

		public static RectF getRectUpperC () {
			return rectUpperC;
		} // End of the getRectUpperC func

		public static Path getPathUpperD () {
			return pathUpperD;
		} // End of the getPathUpperD func

		public static RectF getRectUpperE () {
			return rectUpperE;
		} // End of the getRectUpperE func

		public static Path getPathUpperF () {
			return pathUpperF;
		} // End of the getPathUpperF func

		public static RectF getRectUpperG () {
			return rectUpperG;
		} // End of the getRectUpperG func

		public static Path getPathUpperH () {
			return pathUpperH;
		} // End of the getPathUpperH func

		public static RectF getRectUpperI () {
			return rectUpperI;
		} // End of the getRectUpperI func

		public static Path getPathUpperJ () {
			return pathUpperJ;
		} // End of the getPathUpperJ func

		public static RectF getRectUpperK () {
			return rectUpperK;
		} // End of the getRectUpperK func

		public static RectF getRectUpperL () {
			return rectUpperL;
		} // End of the getRectUpperL func

		public static Path getPathUpperM () {
			return pathUpperM;
		} // End of the getPathUpperM func

		public static RectF getRectUpperN () {
			return rectUpperN;
		} // End of the getRectUpperN func

		public static Path getPathUpperO () {
			return pathUpperO;
		} // End of the getPathUpperO func

		public static RectF getRectUpperP () {
			return rectUpperP;
		} // End of the getRectUpperP func

		public static RectF getRectUpperQ () {
			return rectUpperQ;
		} // End of the getRectUpperQ func

		public static Path getPathUpperR () {
			return pathUpperR;
		} // End of the getPathUpperR func

		public static RectF getRectUpperS () {
			return rectUpperS;
		} // End of the getRectUpperS func

		public static Path getPathUpperT () {
			return pathUpperT;
		} // End of the getPathUpperT func

		public static RectF getRectUpperU () {
			return rectUpperU;
		} // End of the getRectUpperU func

		public static Path getPathUpperV () {
			return pathUpperV;
		} // End of the getPathUpperV func

		public static RectF getRectUpperW () {
			return rectUpperW;
		} // End of the getRectUpperW func

		public static Path getPathUpperX () {
			return pathUpperX;
		} // End of the getPathUpperX func

		public static LinearGradientCache getSegmentUpperY () {
			return segmentUpperY;
		} // End of the getSegmentUpperY func

		public static RectF getRectUpperZ () {
			return rectUpperZ;
		} // End of the getRectUpperZ func

		public static Paint getPaint () {
			return paint;
		} // End of the getPaint func

		/**
		 * Stores the argument and hands the same reference back, so a caller can store and use the
		 * value in one expression, as in `stops = setPrimary(build())`. Null is accepted and puts
		 * the slot back to its starting state.
		 */
		public static GradientStops setPrimary (GradientStops gs) {
			primary =  gs;
			return gs;
		} // End of setPrimary func

		public static Path getPathLowerA0 () {
			return pathLowerA0;
		} // End of the getPathLowerA0 func

		public static GradientStops getPrimary () {
			return primary;
		} // End of the getPrimary func

		/**
		 * Works the same way as setPrimary for the second slot. The argument is stored as given,
		 * null included, and returned.
		 */
		public static  GradientStops setSecondary (GradientStops gs) {
			secondary = gs;
			return gs;
		} // End of setSecondary func

		public static GradientStops getSecondary () {
			return secondary;
		} // End of the getSecondary func

		public static RectF getRectE () {
			return rectE;
		} // End of the getRectE func

		/**
		 * The 204 by 256 frame is a single mutable RectF shared by every caller. Changing its
		 * edges through this reference changes the frame for every later draw in the group.
		 */
		public static RectF getRectD () {
			return rectD;
		} // End of the getRectD func

		public static RectF getRectF () {
			return rectF;
		} // End of the getRectF func

		public static Path getPathG () {
			return pathG;
		} // End of the getPathG func

		public static LinearGradientCache getSegmentH () {
			return segmentH;
		} // End of the getSegmentH func

		public static RectF getRectI () {
			return rectI;
		} // End of the getRectI func

		public static Path getPathJ () {
			return pathJ;
		} // End of the getPathJ func

		public static LinearGradientCache getSegmentK () {
			return segmentK;
		} // End of the getSegmentK func

		public static RectF getRectL () {
			return rectL;
		} // End of the getRectL func

		public static Path getPathM () {
			return pathM;
		} // End of the getPathM func

		public static RectF getRectN () {
			return rectN;
		} // End of the getRectN func

		public static Path getPathO () {
			return pathO;
		} // End of the getPathO func

		public static LinearGradientCache getSegmentP () {
			return segmentP;
		} // End of the getSegmentP func

		public static RectF getRectQ () {
			return rectQ;
		} // End of the getRectQ func

		public static Path getPathR () {
			return pathR;
		} // End of the getPathR func

		public static LinearGradientCache getSegmentS () {
			return segmentS;
		} // End of the getSegmentS func

		public static RectF getRectT () {
			return rectT;
		} // End of the getRectT func

		public static Path getPathU () {
			return pathU;
		} // End of the getPathU func

		public static RectF getRectV () {
			return rectV;
		} // End of the getRectV func

		public static Path getPathW () {
			return pathW;
		} // End of the getPathW func

		public static LinearGradientCache getSegmentX () {
			return segmentX;
		} // End of the getSegmentX func

		public static RectF getRectY () {
			return rectY;
		} // End of the getRectY func

		public static Path getPathZ () {
			return pathZ;
		} // End of the getPathZ func
	} // End of class CardGlyphs

	// =========================================================================
	// WideGlyphs
	// =========================================================================

	public static class WideGlyphs {

		/**
		 * This class follows the same pattern as CardGlyphs with a third gradient slot. One Paint
		 * is shared by all shapes in the group, so attributes left on it by one shape apply to the
		 * next unless reset.
		 */
		public	static	Paint			paint		=	new	Paint			();
		public	static	GradientStops	primary		=	null				;
		public	static	GradientStops	secondary	=	null				;
		/**
		 * Starts as null and stays null until setTertiary is called. getTertiary returns null
		 * before that.
		 */
		public	static	GradientStops	tertiary	=	null				;

		// Base frame (258 x 144) //
		public static RectF	rectE = new RectF(
			0.0f, 0.0f, 258.0f, 144.0f
		);

		/**
		 * This rectangle is created empty, unlike rectE, which starts with fixed edges.
		 */
		public static RectF	rectF = new RectF ();

		public static RectF	rectG = new RectF ();
		public static Path		pathH = new Path ();
		public static LinearGradientCache	segmentI = new LinearGradientCache ();
		public static RectF	rectJ = new RectF ();
		public static Path		pathK = new Path ();
		public static LinearGradientCache	segmentL = new LinearGradientCache ();
		public static RectF	rectM = new RectF ();
		public static Path		pathN = new Path ();

		public static RectF	rectO = new RectF ();
		public static Path		pathP = new Path ();
		public static RectF	rectQ = new RectF ();
		public static Path		pathR = new Path ();

		public static RectF	rectS = new RectF ();
		public static Path		pathT = new Path ();
		public static LinearGradientCache	segmentU = new LinearGradientCache ();

		public static RectF	rectV = new RectF ();
		public static Path		pathW = new Path ();
		public static RectF	rectX = new RectF ();
		public static Path		pathY = new Path ();
		public static LinearGradientCache	segmentZ = new LinearGradientCache ();

		public static RectF	rectUpperA = new RectF ();
		public static Path		pathUpperB = new Path ();
		public static RectF	rectUpperC = new RectF ();
		public static Path		pathUpperD = new Path ();
		public static LinearGradientCache	segmentUpperE = new LinearGradientCache ();
		public static RectF	rectUpperF = new RectF ();
		public static Path		pathUpperG = new Path ();
		public static LinearGradientCache	segmentUpperH = new LinearGradientCache ();
		public static RectF	rectUpperI = new RectF ();
		public static Path		pathUpperJ = new Path ();
		public static RectF	rectUpperK = new RectF ();
		public static Path		pathUpperL = new Path ();
		public static RectF	rectUpperM = new RectF ();
		public static Path		pathUpperN = new Path ();
		public static RectF	rectUpperO = new RectF ();
		public static Path		pathUpperP = new Path ();
		public static RectF	rectUpperQ = new RectF ();
		public static Path		pathUpperR = new Path ();
		public static RectF	rectUpperS = new RectF ();
		public static Path		pathUpperT = new Path ();

		public static RectF getRectUpperA () {
			return rectUpperA;
		} // End of the getRectUpperA func

		public static Path getPathUpperB () {
			return pathUpperB;
		} // End of the getPathUpperB func

		public static RectF getRectUpperC () {
			return rectUpperC;
		} // End of the getRectUpperC func

		public static Path getPathUpperD () {
			return pathUpperD;
		} // End of the getPathUpperD func

		public static LinearGradientCache getSegmentUpperE () {
			return segmentUpperE;
		} // End of the getSegmentUpperE func

		public static RectF getRectUpperF () {
			return rectUpperF;
		} // End of the getRectUpperF func

		public static Path getPathUpperG () {
			return pathUpperG;
		} // End of the getPathUpperG func

		public static LinearGradientCache getSegmentUpperH () {
			return segmentUpperH;
		} // End of the getSegmentUpperH func

		public static RectF getRectUpperI () {
			return rectUpperI;
		} // End of the getRectUpperI func

		public static Path getPathUpperJ () {
			return pathUpperJ;
		} // End of the getPathUpperJ func

		public static RectF getRectUpperK () {
			return rectUpperK;
		} // End of the getRectUpperK func

		public static Path getPathUpperL () {
			return pathUpperL;
		} // End of the getPathUpperL func

		public static RectF getRectUpperM () {
			return rectUpperM;
		} // End of the getRectUpperM func

		public static Path getPathUpperN () {
			return pathUpperN;
		} // End of the getPathUpperN func

		public static RectF getRectUpperO () {
			return rectUpperO;
		} // End of the getRectUpperO func

		public static Path getPathUpperP () {
			return pathUpperP;
		} // End of the getPathUpperP func

		public static RectF getRectUpperQ () {
			return rectUpperQ;
		} // End of the getRectUpperQ func

		public static Path getPathUpperR () {
			return pathUpperR;
		} // End of the getPathUpperR func

		public static RectF getRectUpperS () {
			return rectUpperS;
		} // End of the getRectUpperS func

		public static Path getPathUpperT () {
			return pathUpperT;
		} // End of the getPathUpperT func

		/**
		 * Stores and returns the argument unchanged. Each of the three setters replaces only its
		 * own slot.
		 */
		public static GradientStops setPrimary (GradientStops gs) {
			primary = gs;
			return gs;
		} // End of setPrimary func

		public static GradientStops setSecondary (GradientStops gs) {
			secondary = gs;
			return gs;
		} // End of the setSecondary func

		public static GradientStops setTertiary (GradientStops gs) {
			tertiary = gs;
			return gs;
		} // End of the setTertiary func

		public static Paint getPaint () {
			return paint;
		} // End of the getPaint func

		public static GradientStops getPrimary () {
			return primary;
		} // End of the getPrimary func

		public static GradientStops getSecondary () {
			return secondary;
		} // End of the getSecondary func

		public static GradientStops getTertiary () {
			return tertiary;
		} // End of the getTertiary func

		public static RectF getRectJ () {
			return rectJ;
		} // End of the getRectJ func

		public static Path getPathK () {
			return pathK;
		} // End of the getPathK func

		public static LinearGradientCache getSegmentL () {
			return segmentL;
		} // End of the getSegmentL func

		public static RectF getRectM () {
			return rectM;
		} // End of the getRectM func

		public static Path getPathN () {
			return pathN;
		} // End of the getPathN func

		public static RectF getRectO () {
			return rectO;
		} // End of the getRectO func

		public static Path getPathP () {
			return pathP;
		} // End of the getPathP func

		public static RectF getRectQ () {
			return rectQ;
		} // End of the getRectQ func

		public static Path getPathR () {
			return pathR;
		} // End of the getPathR func

		public static RectF getRectS () {
			return rectS;
		} // End of the getRectS func

		public static Path getPathT () {
			return pathT;
		} // End of the getPathT func

		public static LinearGradientCache getSegmentU () {
			return segmentU;
		} // End of the getSegmentU func

		public static RectF getRectV () {
			return rectV;
		} // End of the getRectV func

		public static Path getPathW () {
			return pathW;
		} // End of the getPathW func

		public static RectF getRectX () {
			return rectX;
		} // End of the getRectX func

		public static Path getPathY () {
			return pathY;
		} // End of the getPathY func

		public static LinearGradientCache getSegmentZ () {
			return segmentZ;
		} // End of the getSegmentZ func

		/**
		 * Returns the shared 258 by 144 frame itself. Edits made through this reference change the
		 * frame for every later caller.
		 */
		public static RectF getRectE () {
			return rectE;
		} // End of the getRectE func

		public static RectF getRectF () {
			return rectF;
		} // End of the getRectF func

		public static RectF getRectG () {
			return rectG;
		} // End of the getRectG func

		public static Path getPathH () {
			return pathH;
		} // End of the getPathH func

		public static LinearGradientCache getSegmentI () {
			return segmentI;
		} // End of the getSegmentI func

	} // End of class WideGlyphs

	// =========================================================================
	// ScaleMode
	// =========================================================================

	public enum ScaleMode {
		/**
		 * ordinal() follows declaration order from 0, giving AspectFit 0, AspectFill 1, Stretch 2
		 * and Center 3. Inserting or reordering constants changes any value derived from
		 * ordinal().
		 */
		AspectFit,
		AspectFill,
		Stretch,
		Center
	} // End of the ScaleMode enum

	// =========================================================================
	// WideAltGlyphs
	// =========================================================================

	public static class WideAltGlyphs {

		/**
		 * This group has four gradient slots, all null until their setters run. Its 258 by 144
		 * frame is a separate RectF from the one in WideGlyphs, so editing one leaves the other
		 * unchanged even though the sizes match.
		 */
		public	static	Paint			paint		=	new	Paint			();
		public	static	GradientStops	primary		=	null				;
		public	static	GradientStops	secondary	=	null				;
		public	static	GradientStops	tertiary	=	null				;
		public	static	GradientStops	quaternary	=	null				;

		// Base frame (258 x 144) //
		public	static	RectF	rectF	=	new	RectF	(
			0.0f, 0.0f, 258.0f, 144.0f
		);
		/**
		 * This rectangle starts at 0 by 0 and stays that way until a draw writes it. Only rectF in
		 * this group starts with fixed edges.
		 */
		public	static	RectF	rectG	=	new	RectF	();

		public	static	RectF	rectH	=	new	RectF	();
		public	static	Path	pathI	=	new	Path	();
		public	static	LinearGradientCache	segmentJ	=	new	LinearGradientCache	();
		public	static	RectF	rectK	=	new	RectF	();
		public	static	Path	pathL	=	new	Path	();
		public	static	LinearGradientCache	segmentM	=	new	LinearGradientCache	();
		public	static	RectF	rectN	=	new	RectF	();
		public	static	Path	pathO	=	new	Path	();

		public	static	RectF	rectP	=	new	RectF	();
		public	static	Path	pathQ	=	new	Path	();
		public	static	RectF	rectR	=	new	RectF	();
		public	static	Path	pathS	=	new	Path	();

		public	static	RectF	rectT	=	new	RectF	();
		public	static	Path	pathU	=	new	Path	();
		public	static	LinearGradientCache	segmentV	=	new	LinearGradientCache	();

		public	static	RectF	rectW	=	new	RectF	();
		public	static	Path	pathX	=	new	Path	();
		public	static	RectF	rectY	=	new	RectF	();
		public	static	Path	pathZ	=	new	Path	();

		public	static	LinearGradientCache	segmentUpperA	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperB	=	new	RectF	();
		public	static	Path	pathUpperC	=	new	Path	();
		public	static	RectF	rectUpperD	=	new	RectF	();
		public	static	Path	pathUpperE	=	new	Path	();
		public	static	LinearGradientCache	segmentUpperF	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperG	=	new	RectF	();
		public	static	Path	pathUpperH	=	new	Path	();
		public	static	LinearGradientCache	segmentUpperI	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperJ	=	new	RectF	();
		public	static	Path	pathUpperK	=	new	Path	();
		public	static	RectF	rectUpperL	=	new	RectF	();
		public	static	Path	pathUpperM	=	new	Path	();
		public	static	RectF	rectUpperN	=	new	RectF	();
		public	static	Path	pathUpperO	=	new	Path	();
		public	static	RectF	rectUpperP	=	new	RectF	();
		public	static	Path	pathUpperQ	=	new	Path	();
		public	static	LinearGradientCache	segmentUpperR	=	new	LinearGradientCache	();
		public	static	RectF	rectUpperS	=	new	RectF	();
		public	static	Path	pathUpperT	=	new	Path	();
		public	static	RectF	rectUpperU	=	new	RectF	();
		public	static	Path	pathUpperV	=	new	Path	();
		public	static	RectF	rectUpperW	=	new	RectF	();
		public	static	Path	pathUpperX	=	new	Path	();
		public	static	RectF	rectUpperY	=	new	RectF	();
		public	static	Path	pathUpperZ	=	new	Path	();
		public	static	RectF	rectA0	=	new	RectF	();
		public	static	Path	pathB0	=	new	Path	();
		public	static	RectF	rectC0	=	new	RectF	();
		public	static	Path	pathD0	=	new	Path	();

		public static LinearGradientCache getSegmentUpperA () {
			return segmentUpperA;
		} // End of the getSegmentUpperA func

		public static RectF getRectUpperB () {
			return rectUpperB;
		} // End of the getRectUpperB func

		public static Path getPathUpperC () {
			return pathUpperC;
		} // End of the getPathUpperC func

		public static RectF getRectUpperD () {
			return rectUpperD;
		} // End of the getRectUpperD func

		public static Path getPathUpperE () {
			return pathUpperE;
		} // End of the getPathUpperE func

		public static LinearGradientCache getSegmentUpperF () {
			return segmentUpperF;
		} // End of the getSegmentUpperF func

		public static RectF getRectUpperG () {
			return rectUpperG;
		} // End of the getRectUpperG func

		public static Path getPathUpperH () {
			return pathUpperH;
		} // End of the getPathUpperH func

		public static LinearGradientCache getSegmentUpperI () {
			return segmentUpperI;
		} // End of the getSegmentUpperI func

		public static RectF getRectUpperJ () {
			return rectUpperJ;
		} // End of the getRectUpperJ func

		public static Path getPathUpperK () {
			return pathUpperK;
		} // End of the getPathUpperK func

		public static RectF getRectUpperL () {
			return rectUpperL;
		} // End of the getRectUpperL func

		public static Path getPathUpperM () {
			return pathUpperM;
		} // End of the getPathUpperM func

		public static RectF getRectUpperN () {
			return rectUpperN;
		} // End of the getRectUpperN func

		public static Path getPathUpperO () {
			return pathUpperO;
		} // End of the getPathUpperO func

		public static RectF getRectUpperP () {
			return rectUpperP;
		} // End of the getRectUpperP func

		public static Path getPathUpperQ () {
			return pathUpperQ;
		} // End of the getPathUpperQ func

		public static LinearGradientCache getSegmentUpperR () {
			return segmentUpperR;
		} // End of the getSegmentUpperR func

		public static RectF getRectUpperS () {
			return rectUpperS;
		} // End of the getRectUpperS func

		public static Path getPathUpperT () {
			return pathUpperT;
		} // End of the getPathUpperT func

		public static RectF getRectUpperU () {
			return rectUpperU;
		} // End of the getRectUpperU func

		public static Path getPathUpperV () {
			return pathUpperV;
		} // End of the getPathUpperV func

		public static RectF getRectUpperW () {
			return rectUpperW;
		} // End of the getRectUpperW func

		public static Path getPathUpperX () {
			return pathUpperX;
		} // End of the getPathUpperX func

		public static RectF getRectUpperY () {
			return rectUpperY;
		} // End of the getRectUpperY func

		public static Path getPathUpperZ () {
			return pathUpperZ;
		} // End of the getPathUpperZ func

		public static RectF getRectA0 () {
			return rectA0;
		} // End of the getRectA0 func

		public static Path getPathB0 () {
			return pathB0;
		} // End of the getPathB0 func

		public static RectF getRectC0 () {
			return rectC0;
		} // End of the getRectC0 func

		public static Path getPathD0 () {
			return pathD0;
		} // End of the getPathD0 func

		public static GradientStops setPrimary (GradientStops gs) {
			primary = gs;
			return gs;
		} // End of the setPrimary func

		public static GradientStops setSecondary (GradientStops gs) {
			secondary = gs;
			return gs;
		} // End of the setSecondary func

		public static GradientStops setTertiary (GradientStops gs) {
			tertiary = gs;
			return gs;
		} // End of the setTertiary func

		/**
		 * Stores the fourth gradient slot and returns the same reference. Passing null puts the
		 * slot back to its starting state.
		 */
		public static GradientStops setQuaternary (GradientStops gs) {
			quaternary = gs;
			return gs;
		} // End of the setQuaternary func

		public static Paint getPaint () {
			return paint;
		} // End of the getPaint func

		public static GradientStops getPrimary () {
			return primary;
		} // End of the getPrimary func

		public static GradientStops getSecondary () {
			return secondary;
		} // End of the getSecondary func

		public static GradientStops getTertiary () {
			return tertiary;
		} // End of the getTertiary func

		/**
		 * Returns null until setQuaternary has stored a value.
		 */
		public static GradientStops getQuaternary () {
			return quaternary;
		} // End of the getQuaternary func

		public static LinearGradientCache getSegmentJ () {
			return segmentJ;
		} // End of the getSegmentJ func

		public static RectF getRectK () {
			return rectK;
		} // End of the getRectK func

		public static Path getPathL () {
			return pathL;
		} // End of the getPathL func

		public static LinearGradientCache getSegmentM () {
			return segmentM;
		} // End of the getSegmentM func

		public static RectF getRectN () {
			return rectN;
		} // End of the getRectN func

		public static Path getPathO () {
			return pathO;
		} // End of the getPathO func

		public static RectF getRectP () {
			return rectP;
		} // End of the getRectP func

		public static Path getPathQ () {
			return pathQ;
		} // End of the getPathQ func

		public static RectF getRectR () {
			return rectR;
		} // End of the getRectR func

		public static Path getPathS () {
			return pathS;
		} // End of the getPathS func

		public static RectF getRectT () {
			return rectT;
		} // End of the getRectT func

		public static Path getPathU (){
			return pathU;
		} // End of the getPathU func

		public static LinearGradientCache getSegmentV () {
			return segmentV;
		} // End of the getSegmentV func

		public static RectF getRectW () {
			return rectW;
		} // End of the getRectW func

		public static Path getPathX () {
			return pathX;
		} // End of the getPathX func

		public static RectF getRectY () {
			return rectY;
		} // End of the getRectY func

		public static Path getPathZ () {
			return pathZ;
		} // End of the getPathZ func

		public static RectF getRectG () {
			return rectG;
		} // End of the getRectG func

		/**
		 * Returns the shared 258 by 144 frame, the only rectangle in this group that starts with
		 * non-zero edges.
		 */
		public static RectF getRectF () {
			return rectF;
		} // End of the getRectF func

		public static RectF getRectH () {
			return rectH;
		} // End of the getRectH func

		public static Path getPathI () {
			return pathI;
		} // End of the getPathI func

	} // End of class WideAltGlyphs

} // End of file
