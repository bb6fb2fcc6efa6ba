/*
 * Drives the SoundManager singleton with a short MIDI resource and checks its MIDP Player's state
 * after each call. preload waits for loading to finish in the background, which shows when a
 * volume control is stored, before taking the player from the static map accessor. The after-hook
 * turns sound back on and releases everything, so the singleton starts empty for the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.After;
import org.junit.Test;

public class SoundManagerTest {

    private static final String BEEP = "/beep.mid";

    private final SoundManager sounds = SoundManager.getInstance();

    /** Preloads the 1/8 s MIDI beep and waits for its player and volume control. */
    private Player preload() throws InterruptedException {
        TestDevice.start();
        sounds.preload(new String[] { BEEP });
        // Waits on the volume-control map rather than the player map, checking every 10 ms for up
        // to about five seconds.
        for (int i = 0; i < 500 && !SoundManager.getVolumeControls(sounds).containsKey(BEEP); i++) {
            Thread.sleep(10);
        }
        return (Player) SoundManager.getPlayers(sounds).get(BEEP);
    }

    @After
    public void release() {
        sounds.setEnabled(true);
        sounds.releaseAll();
    }

    @Test
    public void preloadsPlaysStopsAndReleases() throws Exception {
        Player player = preload();
        // The expected states follow the MIDP Player life cycle: REALIZED after preloading,
        // STARTED by play, PREFETCHED after stop, CLOSED after release.
        assertEquals(Player.REALIZED, player.getState());
        sounds.play(BEEP);
        assertTrue(sounds.isPlaying());
        assertEquals(BEEP, sounds.getCurrentSound());
        assertEquals(Player.STARTED, player.getState());
        sounds.stop(BEEP);
        assertEquals(Player.PREFETCHED, player.getState());
        sounds.releaseAll();
        assertEquals(Player.CLOSED, player.getState());
        assertTrue(SoundManager.getPlayers(sounds).isEmpty());
    }

    /** The player sends these; with no audio line here nothing plays to its end, so they are sent by hand. */
    @Test
    public void playerEventsStopRestartAndReset() throws Exception {
        Player player = preload();
        sounds.play(BEEP);
        // DEVICE_UNAVAILABLE is expected to stop the player and DEVICE_AVAILABLE to start it
        // again. END_OF_MEDIA should clear isPlaying and leave the player REALIZED.
        sounds.playerUpdate(player, PlayerListener.DEVICE_UNAVAILABLE, null);
        assertEquals(Player.PREFETCHED, player.getState());
        sounds.playerUpdate(player, PlayerListener.DEVICE_AVAILABLE, null);
        assertEquals(Player.STARTED, player.getState());
        sounds.playerUpdate(player, PlayerListener.END_OF_MEDIA, null);
        assertFalse(sounds.isPlaying());
        assertEquals(Player.REALIZED, player.getState());
    }

    @Test
    public void disabledSoundsDoNotPlay() throws Exception {
        Player player = preload();
        sounds.play(BEEP);
        // Disabling sound while it plays stops it and clears the current sound. A later play
        // leaves the player REALIZED.
        sounds.setEnabled(false);
        assertFalse(sounds.isPlaying());
        assertNull(sounds.getCurrentSound());
        sounds.play(BEEP);
        assertEquals(Player.REALIZED, player.getState());
        assertFalse(sounds.isPlaying());
    }

    @Test
    public void anUnknownSoundOnlyResetsTheStartedOne() throws Exception {
        Player player = preload();
        sounds.play(BEEP);
        // An unknown name resets the started player to REALIZED, yet BEEP is still reported as the
        // current sound.
        sounds.play("/none.mid");
        assertEquals(Player.REALIZED, player.getState());
        assertEquals(BEEP, sounds.getCurrentSound());
    }
}
