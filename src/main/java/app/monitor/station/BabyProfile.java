package app.monitor.station;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import app.settings.xmpp.AppSettings;

import java.util.ArrayList;

/**
 * Holds the baby's name, sex and skin color id, which are persisted through AppSettings.
 */
public class BabyProfile {

    /**
     * Available skin colors to choose from in the picker.
     */
    public static ArrayList<SkinColor> SKIN_COLORS = new ArrayList<SkinColor>() {{
        // This table is built when the class loads, so MyApp.appContext must be set before
        // BabyProfile is first used. Ids run 10..60 in steps of 10, which is the range
        // setSkinColor clamps to.
        add(new SkinColor(10, "#FFF3EC", "#CBA39D", MyApp.appContext.getString(R.string.skin_color_very_light_accessibility_label)));
        add(new SkinColor(20, "#FFE1D2", "#CB7C70", MyApp.appContext.getString(R.string.skin_color_light_accessibility_label)));
        add(new SkinColor(30, "#F6C6B1", "#C27164", MyApp.appContext.getString(R.string.skin_color_medium_accessibility_label)));
        add(new SkinColor(40, "#F0A986", "#C3724A", MyApp.appContext.getString(R.string.skin_color_light_brown_accessibility_label)));
        add(new SkinColor(50, "#B26335", "#854620", MyApp.appContext.getString(R.string.skin_color_brown_accessibility_label)));
        add(new SkinColor(60, "#874823", "#4F2E1A", MyApp.appContext.getString(R.string.skin_color_dark_brown_accessibility_label)));
    }};

    /**
     * Baby's name.
     */
    public String babyName;

    /**
     * Baby's sex.
     */
    public String babySex;

    /**
     * Baby's skin color id.
     * Set to {@link #DEFAULT_BABY_SKIN_COLOR} until loaded.
     */
    public int skinColor = DEFAULT_BABY_SKIN_COLOR;

    /**
     * The default value of {@link #skinColor}.
     */
    static final int DEFAULT_BABY_SKIN_COLOR = 20;

    /**
     * Loads baby profile from settings.
     */
    public void load() {
        AppSettings appSettings = AppSettings.getInstance(MyApp.appContext);
        babyName = appSettings.getString("baby_name");
        babySex = appSettings.getString("baby_sex");
        // The stored value is taken as is, without going through setSkinColor, so it may match no
        // entry in SKIN_COLORS.
        skinColor = appSettings.getBabySkinColor();
    }


    /**
     * Sets the skin color.
     * Prefer skin colors defined in {@link BabyProfile#SKIN_COLORS},
     * and if none exactly matches, clamp to 10..60 and round down to tens.
     *
     * @param value skin color id
     */
    public void setSkinColor(int value) {
        // An exact id match wins before any clamping or rounding.
        for (SkinColor skinColor : SKIN_COLORS) {
            if (skinColor.skinId == value) {
                this.skinColor = value;
                return;
            }
        }

        // Examples: 5 and -3 give 10, 75 gives 60, and 37 gives 30.
        if (value < 10) {
            this.skinColor = 10;
        } else if (value > 60) {
            this.skinColor = 60;
        } else {
            // not divisible by 10, find which range it falls into
            this.skinColor = value / 10 * 10; // makes 13 -> 1 -> 10, 28 -> 2 -> 20
        }
    }

    /**
     * Save all values currently set in this object.
     */
    public void save() {
        AppSettings appSettings = AppSettings.getInstance(MyApp.appContext);
        // Each value uses its own edit() and apply(), so these are three separate writes.
        appSettings.edit().putString("baby_name", babyName).apply();
        appSettings.edit().putString("baby_sex", babySex).apply();
        appSettings.edit().putInt("baby_skin_color", skinColor).apply();
    }


    /**
     * Finds a {@link SkinColor} in {@link BabyProfile#SKIN_COLORS} by given skin color id.
     *
     * @param skinColor Skin color id
     * @return Skin color with given id, or null if the one with id is not found.
     */
    public static SkinColor findSkinColor(int skinColor) {
        // Returns null for an id outside the table, for example an unclamped value that load()
        // read from settings.
        for (SkinColor color : SKIN_COLORS) {
            if (skinColor == color.skinId) {
                return color;
            }
        }
        return null;
    }

    /**
     * Class for holding different skin colors.
     */
    public static class SkinColor {

        /**
         * colorHex and shadeHex are "#RRGGBB" strings. shadeHex is the darker tone of the same
         * color.
         */
        public int skinId;
        public String colorHex;
        public String shadeHex;
        public String label; // label for accessibility.

        public SkinColor(int skinId, String colorHex,
                         String shadeHex, String label) {
            this.skinId = skinId;
            this.colorHex = colorHex;
            this.shadeHex = shadeHex;
            this.label = label;
        }

        public String getColorHex() {
            return colorHex;
        }

        public String getLabel() {
            return label;
        }

        public String getShadeHex() {
            return shadeHex;
        }
    }
}
