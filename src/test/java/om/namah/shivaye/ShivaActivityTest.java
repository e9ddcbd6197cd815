/*
 * Robolectric tests for the main activity. They launch it and check that it shows the banner
 * AdView and starts the music service. Pausing, resuming and destroying it must stop or start that
 * service. The shadow application queues each started and stopped service intent, and each getNext
 * call removes one, so the tests drain and read those queues in lifecycle order.
 */
package om.namah.shivaye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ShivaActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private ActivityController<ShivaActivity> launch() {
        // Uses the package's launcher intent, and setup runs the activity through create, start
        // and resume.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(ShivaActivity.class, intent).setup();
    }

    /**
     * Only the target class name is compared, so any intent aimed at the music service passes.
     */
    private static void assertMusicService(Intent intent) {
        assertEquals(MusicPlayService.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void opensOnScreenMainWithTheAdAndStartsTheMusic() {
        ShivaActivity activity = launch().get();

        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertMusicService(shadowApp.getNextStartedService());
    }

    @Test
    public void leavingStopsTheMusicAndComingBackStartsItUnlessItRuns() {
        ActivityController<ShivaActivity> controller = launch();
        while (shadowApp.getNextStartedService() != null);

        // The loop above drained every start recorded during launch, so the queue now holds only
        // what pause and resume cause.
        controller.pause();
        assertMusicService(shadowApp.getNextStoppedService());
        controller.resume();
        assertMusicService(shadowApp.getNextStartedService());

        // Listing the service as running in the shadow ActivityManager makes the activity see it
        // as running, so the next resume must not start it again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MusicPlayService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        controller.pause();
        // The stop caused by this pause is only discarded here.
        shadowApp.getNextStoppedService();
        controller.resume();
        assertNull(shadowApp.getNextStartedService());

        controller.pause().stop().destroy();
        shadowApp.getNextStoppedService(); // onPause's
        // A later lifecycle step stops the service once more, and the null check after it shows
        // there is no third stop.
        assertMusicService(shadowApp.getNextStoppedService());
        assertNull(shadowApp.getNextStoppedService());
    }
}
