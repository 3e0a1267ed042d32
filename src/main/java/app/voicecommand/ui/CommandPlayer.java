/*
 * Plays recorded voice commands from the local database through one MediaPlayer and tells parent
 * stations when playback starts or ends. playCommandById looks a command up by its "dc"-prefixed
 * id, keeps it as currentCommand and hands its file to playFile. stopPlaying and the completion
 * callback then send a not-playing state built by DogCommandPlayer.buildPlayerState. getCommands
 * and getCommandsJson return the stored list in user order, and getRemainingTime compares the
 * player position with currentCommand's duration.
 */
package app.voicecommand.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import app.model.VoiceCommandItemAdapter;
import app.model.VoiceCommandItem;
import app.remote.commands.DogCommandPlayerStateCommand;
import app.remote.commands.RemoteCommand;
import app.station.ParentStation;
import app.station.StationConnection;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandPlayer {

    /**
     * One instance is reused for every command; playFile resets it before each new source.
     */
    public final MediaPlayer mediaPlayer;
    public Context context;
    public PlaybackListener listener;
    /**
     * Set by playCommandById and used for every state sent to stations; it stays set after
     * playback ends.
     */
    public VoiceCommandItem currentCommand;
    public int mode = 0;

    public interface PlaybackListener {
        void onComplete();
    }

    public CommandPlayer(Context context) {

        Handler sHandler = new Handler();
        this.mediaPlayer = new MediaPlayer();
        this.context = context;

        // Runs when a file plays to its end; the state is then sent with no owner, so no parent
        // station is skipped.
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                if (listener != null) {
                    listener.onComplete();
                }
                if (currentCommand != null) {
                    notifyPlayerState("dc" + currentCommand.id, false, null);
                }
            }
        });
    }

    public List<VoiceCommandItem> getCommands() {
        From<VoiceCommandItem> from = new From<>(new Select(), VoiceCommandItem.class);
        Where<VoiceCommandItem> where = new Where<>(from, new SQLOperator[0]);
        where.orderBy(VoiceCommandItemAdapter.commandUserOrderProperty, true);
        return where.queryList();
    }

    public void stopPlaying(ParentStation stationData) {
        // A state is sent only when something was playing; an idle player is left as it is.
        if (mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            if (currentCommand != null) {
                notifyPlayerState("dc" + currentCommand.id, false, stationData);
            }
        }
    }


    public void playCommandById(String commandId, StationConnection selectedStation) {

        Long commandInternalId;
        try {
            // Ids travel as "dc" plus the row id, so "dc42" gives 42; if the rest is not a number,
            // the method returns without playing.
            commandInternalId = Long.valueOf(commandId.replace("dc", ""));
        } catch (Exception e) {
            return;
        }

        From<VoiceCommandItem> from = new From<>(new Select(), VoiceCommandItem.class);
        SQLOperator[] conditions = {VoiceCommandItemAdapter.idProperty.eq(commandInternalId)};
        // currentCommand is replaced before the null check, so an unknown id also clears it.
        currentCommand = new Where<>(from, conditions).querySingle();
        if (currentCommand == null) {
            return;
        }
        playFile(currentCommand.fileName, selectedStation);
    }

    public void notifyPlayerState(String currentCommandID, boolean isPlaying, StationConnection owner) {

        List<StationConnection> stations = MonitorService.monitoringController.getStations();

        synchronized (stations) {
            for (StationConnection data : stations) {
                if (data instanceof ParentStation) {
                    // The station passed as owner, matched by JID, gets no message; with owner
                    // null every parent station gets one.
                    if (owner != null && owner.getStationJid().equals(data.getStationJid())) {
                        continue;
                    }
                    RemoteCommand command = new DogCommandPlayerStateCommand();
                    command.payload = new JSONObject();
                    try {
                        // Elapsed time is always sent as 0 here.
                        JSONObject state = DogCommandPlayer.buildPlayerState(currentCommandID, isPlaying, 0);
                        command.payload.put("dogCommandPlayerState", state);
                    } catch (JSONException e) {
                    }
                    // If building the state throws, the command is still sent with an empty
                    // payload.
                    MonitorService.connectionHolder.sendCommand(command, data);
                }
            }
        }
    }

    /**
     * Requires currentCommand to be set, since its duration is read.
     */
    public String getRemainingTime() {
        // duration is in seconds and the position in milliseconds. A duration of 5.7 s gives
        // 5700 ms, so at position 1200 ms this formats 4500 ms.
        return AppUtils.formatDuration((long) ((int) (currentCommand.duration * 1000) - this.mediaPlayer.getCurrentPosition()));
    }

    public void playFile(String path, StationConnection selectedStation) {

        // reset puts the player back in its idle state, which setDataSource needs; with a null
        // path the player stays reset and nothing plays.
        this.mediaPlayer.reset();
        if (path != null) {

            Uri myUri = Uri.fromFile(new File(path));
            try {
                this.mediaPlayer.setDataSource(context, myUri);
                this.mediaPlayer.setLooping(false);
                // prepare blocks until the file is ready; on IOException the method returns
                // without sending any state.
                this.mediaPlayer.prepare();
            } catch (IOException e) {
                return;
            }

            if (currentCommand != null) {
                // The stations, except selectedStation, are told that playback started before
                // start is called.
                notifyPlayerState("dc" + currentCommand.id, true, selectedStation);
            }
            this.mediaPlayer.start();
            long currentTimeMillis = System.currentTimeMillis();
        }
    }

    public JSONArray getCommandsJson() {
        JSONArray md = new JSONArray();
        // A JSONException ends the loop, and the entries built so far are returned.
        try {
            for (VoiceCommandItem command : getCommands()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", "dc" + command.id);
                jsonObject.put("name", command.name);
                // Duration is cast to int and so truncated, for example 5.7 becomes 5.
                jsonObject.put("duration", (int) (command.duration));
                jsonObject.put("color", command.color);
                jsonObject.put("icon", command.icon);
                md.put(jsonObject);
            }
        } catch (JSONException e) {
        }
        return md;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

}
