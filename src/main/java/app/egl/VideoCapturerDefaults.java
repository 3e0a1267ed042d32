/*
 * Holds static forms of two deprecated capturer-observer frame callbacks; each throws
 * UnsupportedOperationException whatever it is passed.
 */
package app.egl;

import org.webrtc.VideoCapturer;

public final class VideoCapturerDefaults {

  @Deprecated
  public static void onByteBufferFrameCaptured(VideoCapturer.CapturerObserver c,
      byte[] data, int width, int height, int rotation, long timestamp) {
    // No frame data is read or passed on to the observer.
    throw new UnsupportedOperationException(
        "Deprecated and not implemented.");
  }

  @Deprecated
  public static void onTextureFrameCaptured(VideoCapturer.CapturerObserver c,
      int width, int height, int oesTextureId, float[] transformMatrix,
      int rotation, long timestamp) {
    throw new UnsupportedOperationException(
        "Deprecated and not implemented.");
  }
}
