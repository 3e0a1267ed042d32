/* Stand-in for the Wear support library's WearableActivity (com.google.android.support:wearable, not served
 * by the registry): a framework Activity with setAmbientEnabled() and the ambient callbacks. This device has
 * no ambient mode, so the callbacks are only there to be overridden and are never fired by the stand-in. */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }
}
