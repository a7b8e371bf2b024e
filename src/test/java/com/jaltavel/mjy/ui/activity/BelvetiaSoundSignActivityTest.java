/*
 * Opens the voice signature page from the own profile page reached off the mine tab. The page's
 * play button is tapped alternately to start and stop a take. A take stopped after at least 1 s
 * must give the under-2 s toast. A take of at least 3 s must show the save button, with a few
 * bytes written to daltavia_sound.m4a in the page's external Movies directory before stopping.
 * Saving must leave a key of the form voiceSign/<userId>_ and a time of at least 3 on the server.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static backend.ProfileSetup.open;
import static backend.ProfileSetup.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import backend.BackendServer;
import backend.ProfilePaths;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My page's record entry opens the voice signature page; a recording under 2 s is dropped, a longer one is uploaded and kept. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSoundSignActivityTest {
    /**
     * Started as each test instance is made, so stop() needs no null check.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void shortRecordingIsDroppedLongerOneBecomesMyVoiceSignature() throws Exception {
        BackendServer.User me = TestBackend.signIn(server, "13800000141");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // open() is given the view to tap and the page class expected to start from it.
        BelvetiaPersonaHomePage3Own own = open(ProfileSetup.mineTab(me).findViewById(R.id.mineUserLl), BelvetiaPersonaHomePage3Own.class);
        // The record entry is hidden until the profile has loaded.
        TestBackend.idleUntil(() -> own.findViewById(R.id.personRecordVoiceView).getVisibility() == View.VISIBLE);
        BelvetiaSoundSignActivity sound = open(own.findViewById(R.id.personRecordVoiceView), BelvetiaSoundSignActivity.class);
        TestBackend.idleUntil(() -> text(sound, R.id.hello_sound_text).length() > 0); // a line to read aloud

        UserTap.tap(sound.findViewById(R.id.hello_sound_play));
        // Stopping at about 1 s gives a take under 2 s, hence the toast on the next tap.
        TestBackend.idleUntil(() -> sound.getTime() >= 1);
        UserTap.tap(sound.findViewById(R.id.hello_sound_play));
        assertEquals("录制时间不少于2s哦", ShadowToast.getTextOfLatestToast());

        UserTap.tap(sound.findViewById(R.id.hello_sound_play));
        // At least 3 s here is what lets the voiceTime check at the end hold.
        TestBackend.idleUntil(() -> sound.getTime() >= 3);
        // what the microphone stand-in would have written
        Files.write(new File(sound.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "daltavia_sound.m4a").toPath(), new byte[]{0, 0, 0, 24});
        UserTap.tap(sound.findViewById(R.id.hello_sound_play));
        assertEquals(View.VISIBLE, sound.findViewById(R.id.hello_sound_save).getVisibility());
        UserTap.tap(sound.findViewById(R.id.hello_sound_save));
        TestBackend.idleUntil(sound::isFinishing);
        ProfilePaths.Details d = ProfilePaths.of(server).details(me.userId);
        // The stored key is passed as the failure message so a mismatch shows it.
        assertTrue(d.voiceSign, d.voiceSign.startsWith("voiceSign/" + me.userId + "_"));
        assertTrue(d.voiceTime >= 3);
    }
}
