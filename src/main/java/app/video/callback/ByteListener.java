/*
 * Callback contract that hands a listener one byte value at a time.
 */
package app.video.callback;

public interface ByteListener {
    void onByte(byte value);
}
