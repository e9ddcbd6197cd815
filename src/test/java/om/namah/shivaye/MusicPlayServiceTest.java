/*
 * Robolectric tests for the music service. One test starts the service and checks that a worker
 * plays the mantra resource on loop, shows a start toast, and on destroy ends its thread, releases
 * the player and shows a stop toast. The other checks that a worker begun only after its service
 * was destroyed still ends.
 */
package om.namah.shivaye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {

    // The worker posts its toasts to the main looper.
    private static void idleUntilToast(String text) throws InterruptedException {
        // Polls for up to five seconds: each pass sleeps 10 ms so the worker can post, then idles
        // the main looper so the posted toast actually shows; on timeout the asserts below fail
        // with the last toast seen.
        long deadline = System.currentTimeMillis() + 5000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void loopsTheTrackUntilDestroyed() throws InterruptedException {
        // Every source reports a 1000 ms duration and no preparation delay, so the shadowed
        // MediaPlayer can be created and started without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Flags 0 and start id 1 deliver one start command after create.
        ServiceController<MusicPlayService> controller =
                Robolectric.buildService(MusicPlayService.class).create().startCommand(0, 1);
        MusicPlayService service = controller.get();

        idleUntilToast("Music has started");
        ShadowMediaPlayer player = shadowOf(service.mMediaPlayer);
        assertEquals(R.raw.mahamrityunjaymantra, player.getSourceResId());
        assertTrue(service.mMediaPlayer.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Destroy must make the worker finish, and the join waits at most five seconds so a stuck
        // thread fails the next assert rather than hanging the test.
        controller.destroy();
        service.runMusic.join(5000);
        assertFalse(service.runMusic.isAlive());
        // END is the shadow state after release, so destroy must have released the player.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        idleUntilToast("Music has stopped");
    }

    @Test
    public void workerThatBeginsAfterDestroyStillEnds() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The screen pauses before the first worker reaches its first line, then resumes.
        ServiceController<MusicPlayService> paused = Robolectric.buildService(MusicPlayService.class).create();
        MusicPlayService service = paused.get();
        // Only create ran here, so the test gives this instance a player itself before destroying
        // it.
        service.mMediaPlayer = MediaPlayer.create(service, R.raw.mahamrityunjaymantra);
        paused.destroy();
        ServiceController<MusicPlayService> resumed =
                Robolectric.buildService(MusicPlayService.class).create().startCommand(0, 1);

        // The worker belongs to the already destroyed instance; as a daemon, a thread that never
        // ends cannot keep the test JVM alive.
        Thread late = new Thread(service.new MusicPlayer());
        late.setDaemon(true);
        late.start();
        late.join(5000);
        assertFalse(late.isAlive());
        resumed.destroy();
    }
}
