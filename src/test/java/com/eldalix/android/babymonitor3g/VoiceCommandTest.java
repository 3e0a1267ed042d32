package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.Jid;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.model.VoiceCommandItem;
import app.settings.xmpp.AppSettings;
import app.settings.xmpp.RpcQueryIq;
import app.voicecommand.ui.CommandPlayer;

/**
 * Voice commands: the parent station (the Smack client) of a monitored baby station sends
 * eventPlayCommand for a command recorded on the baby station, as PSVoiceCommandsFragment does; the
 * baby station (CommandPlayer) plays the stored recording, replies with the playing state and, when
 * the recording ends, tells the parents it stopped (dogCommandPlayerStateUpdate).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {
    private final BabyStationMonitoringTest setup = new BabyStationMonitoringTest();

    @After
    public void stop() throws Exception {
        setup.stop();
    }

    @Test
    public void theBabyStationPlaysTheParentsVoiceCommand() throws Exception {
        AppSettings.instance = null;
        setup.parent = new ParentStationClient("Parent phone");
        Jid babyStation = setup.startMonitoredBabyStation();

        // A command recorded as BSVoiceCommandAddNewFragment saves it: a 4 s recording in the
        // files directory, its duration in seconds.
        File recording = new File(MyApp.appContext.getFilesDir(), System.currentTimeMillis() + "_dog_command.3gp");
        Files.write(recording.toPath(), new byte[64]);
        VoiceCommandItem sit = new VoiceCommandItem();
        sit.fileName = recording.getPath();
        sit.color = "E62565";
        sit.icon = "sit";
        sit.name = "Sit";
        sit.duration = 4f;
        sit.commandUserOrder = 1;
        sit.save();
        String id = "dc" + sit.id;

        AtomicReference<RpcQueryIq> reply = setup.parent.playCommand(babyStation, id);
        assertTrue("RPC answer", Launch.await(() -> reply.get() != null, 10000));
        assertEquals("", reply.get().command);
        JSONObject playing = reply.get().params.getJSONObject("dogCommandPlayerState");
        assertTrue(playing.getBoolean("playing"));
        assertEquals(id, playing.getString("commandID"));
        assertEquals(0, playing.getDouble("currentTime"), 0);

        // The player plays the stored recording; the requesting parent is not told it started
        // (it has the reply), but every parent is told when it ends.
        CommandPlayer player = MonitorService.monitoringController.getQualitySettings();
        assertEquals(sit.id, player.currentCommand.id);
        assertTrue("playing", player.isPlaying());
        assertFalse(setup.parent.chats.stream().anyMatch(body -> body.contains("\"dogCommandPlayerStateUpdate\"")));
        assertTrue("dogCommandPlayerStateUpdate", Launch.await(() -> setup.parent.chats.stream()
                .anyMatch(body -> body.contains("\"dogCommandPlayerStateUpdate\"")), 15000));
        String update = setup.parent.chats.stream().filter(body -> body.contains("\"dogCommandPlayerStateUpdate\"")).findFirst().get();
        JSONObject state = new JSONObject(update).getJSONObject("params").getJSONObject("dogCommandPlayerState");
        assertFalse(state.getBoolean("playing"));
        assertEquals(id, state.getString("commandID"));
        assertFalse(player.isPlaying());
    }

    @Test
    public void aCommandTheBabyStationDoesNotHoldIsAnsweredAndNothingPlays() throws Exception {
        // The parent's list is older than the baby station's: it asks for a command deleted there.
        AppSettings.instance = null;
        setup.parent = new ParentStationClient("Parent phone");
        Jid babyStation = setup.startMonitoredBabyStation();
        AtomicReference<RpcQueryIq> reply = setup.parent.playCommand(babyStation, "dc999");
        assertTrue("RPC answer", Launch.await(() -> reply.get() != null, 10000));
        assertFalse(MonitorService.monitoringController.getQualitySettings().isPlaying());
    }
}
