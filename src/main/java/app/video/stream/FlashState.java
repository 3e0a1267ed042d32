/*
 * Light states a camera can report; VideoStreamer sends stations one code per state.
 */
package app.video.stream;

public enum FlashState {
    FLASH_PRECISE_LIGHT_AVAILABLE,
    FLASH_PRECISE_LIGHT_AVAILABLE_SW,
    FLASH_LIGHT_AVAILABLE,
    FLASH_LIGHT_NOT_AVAILABLE
}
