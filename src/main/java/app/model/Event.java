/*
 * Event is a persisted row linked to a monitoring session, holding a type code, a start and end
 * date and an optional audio recording. The recording lives as a file under the app's external
 * recordings folder, and delete removes that file, if present, before removing the row.
 */
package app.model;

import android.content.Context;

import com.eldalix.android.babymonitor3g.MyApp;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.File;
import java.util.Date;

public class Event extends BaseModel {

    public Event() {}

    public Event(MonitoringSession monitoring) {
        this.monitoring = monitoring;
    }

    public long id;

    public int type;

    public Date dateFrom;

    public Date dateTo;

    public String audioFile;

    public int audioLength;

    public MonitoringSession monitoring;

    /**
     * Gives an empty string when external storage is unavailable, so getAudioFilePath then yields
     * only the bare file name.
     */
    public static String getRecordingsDirectory(Context context) {
        File extFilesDir = context.getExternalFilesDir(null);
        if (extFilesDir == null) 
            return "";
        
        return extFilesDir.getPath() + "/recordings/";
    }

    public String getAudioFilePath(Context context) {
        return getRecordingsDirectory(context) + this.audioFile;
    }
    
    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }
    
    @Override
    public boolean delete() {
        // Also delete the audio file
        File audioFile = new File(this.getAudioFilePath(MyApp.appContext));
        
        if (audioFile.exists()) {
            audioFile.delete();
        }
        
        return super.delete();
    }
}
