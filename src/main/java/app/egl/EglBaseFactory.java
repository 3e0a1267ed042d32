/*
 * Builds a WebRTC EGL wrapper, choosing the EGL 1.4 or EGL 1.0 version from device support and the
 * kind of shared context.
 */
package app.egl;

import org.webrtc.EglBase;
import org.webrtc.EglBase10;
import org.webrtc.EglBase14;

public final class EglBaseFactory {

  public static EglBase create(EglBase.Context sharedContext) {
    return create(sharedContext, EglBase.CONFIG_PLAIN);
  }

  public static EglBase create(EglBase.Context sharedContext, int []configAttributes) {
    // EGL 1.4 is used only when supported and the context is null or an EGL 1.4 context; otherwise
    // the EGL 1.0 version is built.
    return (EglBase14.isEGL14Supported()
            && (sharedContext == null || sharedContext instanceof EglBase14.Context))
        ? new EglBase14((EglBase14.Context) sharedContext, configAttributes)
        : new EglBase10((EglBase10.Context) sharedContext, configAttributes);
  }

  /**
   * Always EGL 1.0, with no shared context.
   */
  public static EglBase createWithoutContext(int []configAttributes) {
    return new EglBase10(null, configAttributes);
  }
}
