/*
 * Named int identifiers gathered in one holder. Every field except contact_us has a constant
 * initializer.
 */
package app.articles;

public final class StringIds {
    /**
     * The 27 fields from here to abc_toolbar_collapse_description hold consecutive values,
     * 2131820546 through 2131820572, in declaration order.
     */
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_menu_alt_shortcut_label = 2131820554;
    public static final int abc_menu_ctrl_shortcut_label = 2131820555;
    public static final int abc_menu_delete_shortcut_label = 2131820556;
    public static final int abc_menu_enter_shortcut_label = 2131820557;
    public static final int abc_menu_function_shortcut_label = 2131820558;
    public static final int abc_menu_meta_shortcut_label = 2131820559;
    public static final int abc_menu_shift_shortcut_label = 2131820560;
    public static final int abc_menu_space_shortcut_label = 2131820561;
    public static final int abc_menu_sym_shortcut_label = 2131820562;
    public static final int abc_prepend_shortcut_label = 2131820563;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    public static final int app_name = 2131820603;
    /**
     * A blank final assigned in the static block below, so it is not a compile-time constant.
     * Reads go through the field at run time and first trigger StringIds initialization, and it
     * cannot serve as a switch case label.
     */
    public static final int contact_us;

    /**
     * Constant-initialized fields are compile-time constants that javac copies into the code that
     * reads them. A changed value here reaches that code only after it is recompiled.
     */
    public static final int topics_title = 2131821031;
    public static final int topics_description = 2131821030;
    public static final int questions_title = 2131820977;
    public static final int send_email_to_support = 2131820999;
    public static final int search_menu_title = 2131820997;
    public static final int webview_loading = 2131821053;
    public static final int status_bar_notification_info_overflow = 2131821023;

    static {
        // The only assignment to contact_us. A blank final must be set exactly once here, or the
        // class does not compile.
        contact_us = 2131820716;
    }
}
