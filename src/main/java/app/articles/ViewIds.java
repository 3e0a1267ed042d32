/*
 * Named int identifiers in one holder. Fourteen blank finals get their values in the static block
 * at the end, and the remaining fields are constant-initialized. Every value in the class is
 * distinct from every other.
 */
package app.articles;

public final class ViewIds {
    /**
     * Blank finals like this one are not compile-time constants. Each read loads the field at run
     * time, running the static block first, and none of them can be a switch case label.
     */
    public static final int itemDivider;
    public static final int articleTitle;

    /**
     * The static block assigns this group as well. Declaration order here does not matter; each
     * field only needs exactly one assignment.
     */
    public static final int nestedScrollview;
    public static final int toolbar;
    public static final int faq_title_container;
    public static final int faqTopicsScrollView;
    public static final int faqQuestionsScrollView;
    public static final int webView;
    public static final int llSendEmail;
    public static final int icEmail;

    /**
     * Last of the fourteen blank finals. Any further one needs a matching assignment in the static
     * block, or compilation fails.
     */
    public static final int fragmentContainer;
    public static final int icArticle;
    public static final int icList;
    public static final int tvText;

    /**
     * From here to the end of the list every field is a compile-time constant. javac copies these
     * values into the code that reads them, so an edited value reaches that code only when it is
     * recompiled.
     */
    public static final int accessibility_action_clickable_span = 2131296269;
    /**
     * The accessibility_custom_action values run from 2131296270 to 2131296301 in the alphabetical
     * order of their names, not in order of their numeric suffix. For example, _10 is 2131296272
     * while _2 is 2131296282.
     */
    public static final int accessibility_custom_action_0 = 2131296270;
    public static final int accessibility_custom_action_1 = 2131296271;
    public static final int accessibility_custom_action_10 = 2131296272;
    public static final int accessibility_custom_action_11 = 2131296273;
    public static final int accessibility_custom_action_12 = 2131296274;
    public static final int accessibility_custom_action_13 = 2131296275;
    public static final int accessibility_custom_action_14 = 2131296276;
    public static final int accessibility_custom_action_15 = 2131296277;
    public static final int accessibility_custom_action_16 = 2131296278;
    public static final int accessibility_custom_action_17 = 2131296279;
    public static final int accessibility_custom_action_18 = 2131296280;
    public static final int accessibility_custom_action_19 = 2131296281;
    public static final int accessibility_custom_action_2 = 2131296282;
    public static final int accessibility_custom_action_20 = 2131296283;
    public static final int accessibility_custom_action_21 = 2131296284;
    public static final int accessibility_custom_action_22 = 2131296285;
    public static final int accessibility_custom_action_23 = 2131296286;
    public static final int accessibility_custom_action_24 = 2131296287;
    public static final int accessibility_custom_action_25 = 2131296288;
    public static final int accessibility_custom_action_26 = 2131296289;
    public static final int accessibility_custom_action_27 = 2131296290;
    public static final int accessibility_custom_action_28 = 2131296291;
    public static final int accessibility_custom_action_29 = 2131296292;
    public static final int accessibility_custom_action_3 = 2131296293;
    public static final int accessibility_custom_action_30 = 2131296294;
    public static final int accessibility_custom_action_31 = 2131296295;
    public static final int accessibility_custom_action_4 = 2131296296;
    public static final int accessibility_custom_action_5 = 2131296297;
    public static final int accessibility_custom_action_6 = 2131296298;
    public static final int accessibility_custom_action_7 = 2131296299;
    public static final int accessibility_custom_action_8 = 2131296300;
    public static final int accessibility_custom_action_9 = 2131296301;
    /**
     * Values in this list rise strictly from line to line, with gaps. action_bar through
     * action_context_bar are the consecutive values 2131296307 to 2131296315.
     */
    public static final int action_bar = 2131296307;
    public static final int action_bar_activity_content = 2131296308;
    public static final int action_bar_container = 2131296309;
    public static final int action_bar_root = 2131296310;
    public static final int action_bar_spinner = 2131296311;
    public static final int action_bar_subtitle = 2131296312;
    public static final int action_bar_title = 2131296313;
    public static final int action_container = 2131296314;
    public static final int action_context_bar = 2131296315;
    public static final int action_divider = 2131296318;
    public static final int action_image = 2131296321;
    public static final int action_menu_divider = 2131296325;
    public static final int action_menu_presenter = 2131296326;
    public static final int action_mode_bar = 2131296327;
    public static final int action_mode_bar_stub = 2131296328;
    public static final int action_mode_close_button = 2131296329;
    public static final int action_text = 2131296336;
    public static final int actions = 2131296338;
    public static final int activity_chooser_view_content = 2131296340;
    public static final int add = 2131296344;
    public static final int alertTitle = 2131296348;
    public static final int async = 2131296360;
    public static final int blocking = 2131296383;
    public static final int bottom = 2131296384;
    public static final int bsCommandContainer = 2131296405;
    public static final int buttonPanel = 2131296440;
    public static final int checkbox = 2131296464;
    public static final int chronometer = 2131296468;
    public static final int content = 2131296494;
    public static final int contentPanel = 2131296495;
    public static final int custom = 2131296506;
    public static final int customPanel = 2131296507;
    public static final int decor_content_parent = 2131296514;
    public static final int default_activity_button = 2131296515;
    public static final int dialog_button = 2131296530;
    public static final int dividerDesc = 2131296536;
    public static final int edit_query = 2131296549;
    public static final int end = 2131296550;
    public static final int expand_activities_button = 2131296562;
    public static final int expanded_menu = 2131296563;
    /**
     * faqTopicsContainer and faq_title are constants here, whereas faqTopicsScrollView and
     * faq_title_container are blank finals. The two kinds are read differently, as noted above.
     */
    public static final int faqTopicsContainer = 2131296578;
    public static final int faq_title = 2131296580;
    public static final int forever = 2131296595;
    public static final int group_divider = 2131296609;
    public static final int home = 2131296617;
    public static final int icon = 2131296625;
    public static final int icon_group = 2131296627;
    public static final int image = 2131296637;
    public static final int info = 2131296651;
    public static final int italic = 2131296656;
    public static final int item_touch_helper_previous_elevation = 2131296658;
    public static final int left = 2131296674;
    public static final int line1 = 2131296679;
    public static final int line3 = 2131296680;
    public static final int listMode = 2131296691;
    public static final int list_item = 2131296699;
    public static final int message = 2131296732;
    public static final int multiply = 2131296754;
    public static final int none = 2131296776;
    public static final int normal = 2131296777;
    /**
     * notification_background through notification_main_column_container take 2131296778 to
     * 2131296780, directly after normal at 2131296777.
     */
    public static final int notification_background = 2131296778;
    public static final int notification_main_column = 2131296779;
    public static final int notification_main_column_container = 2131296780;
    public static final int parentPanel = 2131296792;
    public static final int progress_circular = 2131296817;
    public static final int progress_horizontal = 2131296818;
    public static final int radio = 2131296819;
    public static final int right = 2131296828;
    public static final int right_icon = 2131296829;
    public static final int right_side = 2131296830;
    public static final int screen = 2131296846;
    public static final int scrollIndicatorDown = 2131296848;
    public static final int scrollIndicatorUp = 2131296849;
    public static final int scrollView = 2131296850;
    /**
     * search_badge through search_voice_btn take the consecutive values 2131296852 to 2131296861;
     * select_dialog_listview then jumps to 2131296865.
     */
    public static final int search_badge = 2131296852;
    public static final int search_bar = 2131296853;
    public static final int search_button = 2131296854;
    public static final int search_close_btn = 2131296855;
    public static final int search_edit_frame = 2131296856;
    public static final int search_go_btn = 2131296857;
    public static final int search_mag_icon = 2131296858;
    public static final int search_plate = 2131296859;
    public static final int search_src_text = 2131296860;
    public static final int search_voice_btn = 2131296861;
    public static final int select_dialog_listview = 2131296865;
    public static final int shortcut = 2131296873;
    public static final int spacer = 2131296893;
    public static final int split_action_bar = 2131296895;
    public static final int src_atop = 2131296899;
    public static final int src_in = 2131296900;
    public static final int src_over = 2131296901;
    public static final int start = 2131296903;
    public static final int submenuarrow = 2131296911;
    public static final int submit_area = 2131296912;
    public static final int tabMode = 2131296917;
    /**
     * The eight tag_ fields hold the consecutive values 2131296919 to 2131296926.
     */
    public static final int tag_accessibility_actions = 2131296919;
    public static final int tag_accessibility_clickable_spans = 2131296920;
    public static final int tag_accessibility_heading = 2131296921;
    public static final int tag_accessibility_pane_title = 2131296922;
    public static final int tag_screen_reader_focusable = 2131296923;
    public static final int tag_transition_group = 2131296924;
    public static final int tag_unhandled_key_event_manager = 2131296925;
    public static final int tag_unhandled_key_listeners = 2131296926;
    public static final int text = 2131296927;
    public static final int text2 = 2131296928;
    public static final int textSpacerNoButtons = 2131296931;
    public static final int textSpacerNoTitle = 2131296932;
    public static final int time = 2131296947;
    public static final int title = 2131296948;
    public static final int titleDividerNoCustom = 2131296949;
    public static final int title_template = 2131296951;
    public static final int top = 2131296957;
    public static final int topPanel = 2131296959;
    public static final int topicsDesc = 2131296960;
    public static final int uniform = 2131296989;
    public static final int up = 2131296991;
    /**
     * The largest value in the class. webView, at 2131297009, is the next one below it.
     */
    public static final int wrap_content = 2131297016;

    static {
        // Each blank final is assigned exactly once here. Their values interleave with the
        // constants above; for example, itemDivider's 2131296657 sits between italic at 2131296656
        // and item_touch_helper_previous_elevation at 2131296658.
        itemDivider = 2131296657;
        articleTitle = 2131296358;
        nestedScrollview = 2131296757;
        toolbar = 2131296956;
        faq_title_container = 2131296581;
        faqTopicsScrollView = 2131296579;
        faqQuestionsScrollView = 2131296577;
        webView = 2131297009;
        llSendEmail = 2131296703;
        icEmail = 2131296622;
        fragmentContainer = 2131296596;
        icArticle = 2131296621;
        icList = 2131296623;
        // These assignments run once, when ViewIds is first initialized, which the first read of
        // any of these fields triggers.
        tvText = 2131296983;
    }
}
