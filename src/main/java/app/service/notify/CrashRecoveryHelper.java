/*
 * Records a normal close and the crash time in app settings, then, only when restartMode is 1,
 * stops the monitor service and schedules MainActivity to relaunch with crash-recovery extras.
 * With the default mode 0, only the two settings writes happen.
 */
package app.service.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.settings.xmpp.AppSettings;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.service.MonitorService;

public class CrashRecoveryHelper {
    public int restartMode = 0;

    public void scheduleRestart(Context context) {
        AppSettings.getInstance(context).markCloseNormally();
        AppSettings.getInstance(context).saveLastCrashTime();

        if (restartMode == 1) {
            Intent restartIntent = new Intent(context, MainActivity.class);
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            restartIntent.putExtra("afterCrash", true);
            restartIntent.putExtra("isBabyStationRunning", true);

            MonitorService.stopServiceSafely();

            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras with these.
            PendingIntent intent = PendingIntent.getActivity(context, 0,
                    restartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC counts wall-clock time and does not wake a sleeping device, so the launch fires
            // at the first wake after now + 1000 ms.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
        }
    }
}
