/*
 * Gathers the shared string names and int codes for baby-monitor messages: state keys that match
 * FullState's fields, photo, video and flashlight commands, error names, a few slash-prefixed
 * paths, and four event type numbers. All are compile-time constants, so Java copies their values
 * into each class that uses them. Changing a value therefore takes effect there only after those
 * classes are recompiled.
 */
package com.eldalix.android.wear.tools;

public class MessageCodes {
    public static final String BABY_IMAGE_TO_WEAR = "baby_image_to_wear";
    /**
     * Values that start with a slash have the form of paths, unlike the plain keys around them.
     * The name ends in _URL, but the value does not repeat the key's text.
     */
    public static final String BABY_IMAGE_TO_WEAR_URL = "/textAndImageToWear";

    public static final String VIDEO_FRAME_TO_WEAR = "video_frame_to_wear";
    public static final String VIDEO_ROTATION = "video_rotation";

    public static final String FLASH_OFF = "flash_off";
    public static final String FLASH_ON = "flash_on";
    public static final String IS_MONITORING = "monitoring";
    public static final String IS_BABY_SLEEPING = "baby_sleeping";
    public static final String IS_CONNECTION_LOST_ON_BABY = "connection_lost_on_baby";
    public static final String IS_CONNECTION_LOST_ON_PARENT = "connection_lost_on_parent";

    public static final String IS_GENDER_GIRL = "is_gender_girl";

    public static final String START_MONITORING_TIME = "start_monitoring_time";
    public static final String BATTERY_LEVEL_BABY = "battery_level_baby";
    public static final String BATTERY_LEVEL_PARENT = "battery_level_parent";
    public static final String BABY_NAME = "baby_name";
    public static final String NOISE_LEVEL = "noise_level";
    public static final String LAST_NOISE_TIME = "last_noise_time";
    public static final String ACTIVITY_LOG_ITEMS = "activity_log_items";
    public static final String ACTIVITY_LOG_ITEMS_URL = "/activity_log_items_url";
    public static final String FULL_STATE_URL = "/fullstate";
    public static final String GET_BABY_PHOTO = "get_baby_photo";
    public static final String GET_BABY_PHOTO_W_FLASH = "get_baby_photo_with_flash";
    /**
     * The value says image, not video, so any code that matches on the raw text must use
     * "get_baby_image". The stop command's value adds "_stop" to that text.
     */
    public static final String START_BABY_VIDEO = "get_baby_image";
    public static final String STOP_BABY_VIDEO = "get_baby_image_stop";
    public static final String UPDATE_TIME = "update_time";
    public static final String IS_VIDEO_AVAILABLE = "is_video_available";
    public static final String GET_BABY_PHOTO_ERROR = "get_baby_photo_error";
    public static final String START_VIDEO_ERROR = "baby_video_error";

    public static final String BATTERY_STATE_BABY = "battery_state_baby";
    public static final String BATTERY_STATE_PARENT = "battery_state_parent";
    public static final String IS_FLASHLIGHT_ON = "is_flashlight_on";
    public static final String IS_FLASHLIGHT_AVAILABLE = "is_flashlight_available";

    /**
     * These four ints, 0 to 3, are distinct event type codes and are separate from the string keys
     * above. No FullState field holds them.
     */
    public static final int TYPE_SLEEPING = 0;
    public static final int TYPE_AWAKE = 1;
    public static final int TYPE_MONITORING_STARTED = 2;
    public static final int TYPE_MONITORING_ENDED = 3;
}
