package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.view.EditText9DigitCode;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.jxmpp.jid.Jid;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import app.audio.codec.AudioEncoder;
import app.pairing.NearbyPairingFragment;
import app.pairing.PairingWizardDialogFragment;

/**
 * A baby station played by a plain Smack client (StationClient). Also the parent station's side of
 * the pairing wizard, for the tests that need a paired app.
 */
public class BabyStationClient extends StationClient {

    public BabyStationClient(String name) throws Exception {
        super(name);
    }

    /**
     * The parent station's side, in the app (connected, not paired): the wizard, Next, then as
     * below; the app ends the wizard on its home screen.
     */
    public void pairAsParent(MainActivity activity) throws Exception {
        assertTrue(Launch.await(() -> wizard(activity) != null && wizard(activity).getView() != null, 10000));
        click(wizard(activity).getView(), R.id.buttonWelcomeNext);
        pairAsParent(wizard(activity));
        assertTrue("home screen", Launch.await(() -> homeScreen(activity), 5000));
    }

    /** In an open wizard: Parent station, this station's code, Send, and once paired both ways, OK. */
    public void pairAsParent(PairingWizardDialogFragment wizard) throws Exception {
        View wizardView = wizard.getView();
        click(wizardView, R.id.buttonParentStation);
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.etCode) != null, 5000));
        ((EditText9DigitCode) wizardView.findViewById(R.id.etCode)).setText(code);
        assertTrue("code complete", ((EditText9DigitCode) wizardView.findViewById(R.id.etCode)).isFullyEntered());
        click(wizardView, R.id.buttonSend);
        assertTrue("wizard leaves the code step", Launch.await(() -> current(wizard) instanceof NearbyPairingFragment, 20000));
        awaitMutual();
        click(wizardView, R.id.buttonDone);
    }

    /**
     * Sends what the microphone hears, as the app's baby station does with an Opus parent: a
     * voiceFromBaby chat of 25 Opus frames (500 ms of a 440 Hz tone at the given amplitude), each
     * its length (little-endian) and its bytes.
     */
    public void sendVoice(Jid parent, int amplitude) throws Exception {
        AudioEncoder encoder = new AudioEncoder(16000, 1, 320);
        ByteArrayOutputStream batch = new ByteArrayOutputStream();
        for (int frame = 0; frame < 25; frame++) {
            for (int i = 0; i < 320; i++) {
                encoder.pcmBuffer[i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * (frame * 320 + i) / 16000));
            }
            int length = encoder.encoder.encode(encoder.pcmBuffer, 320, encoder.encodedBuffer);
            batch.write(length & 0xFF);
            batch.write(length >> 8);
            batch.write(encoder.encodedBuffer, 0, length);
        }
        Message voice = new Message(parent, Message.Type.chat);
        voice.setBody(new JSONObject().put("command", "voiceFromBaby").put("params",
                new JSONObject().put("data", Base64.getEncoder().encodeToString(batch.toByteArray()))).toString());
        connection.sendStanza(voice);
    }

    public static Fragment current(PairingWizardDialogFragment wizard) {
        return wizard.getChildFragmentManager().findFragmentById(R.id.wizardContainer);
    }

    public static PairingWizardDialogFragment wizard(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PairingWizardDialogFragment) {
                return (PairingWizardDialogFragment) fragment;
            }
        }
        return null;
    }
}
