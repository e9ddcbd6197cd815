package om.namah.shivaye;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Loops the raw track on a worker thread until the service is destroyed.
 */
public class MusicPlayService extends Service {

    static String msg = null;
    /**
     * Only onDestroy sets it. Volatile so the worker's wait loop sees the write.
     */
    volatile boolean stopRequested = false;
    Handler handler = new Handler();

    private Runnable doUpdateGUI = new Runnable() {
        @Override
        public void run() {
            Context context = getApplicationContext();
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            /* Display it on top of the screen */
            toast.setGravity(Gravity.TOP, 0, 100);
            toast.show();
        }
    };

    public void onCreate() {
        super.onCreate();
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        mMediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.mahamrityunjaymantra);
        runMusic = new Thread(null, new MusicPlayer(), "MusicPlayService");
        stopRequested = false;
        runMusic.start();
    }

    public IBinder onBind(Intent intent) { return null; }
    public void onDestroy() {
        stopRequested = true;
        mMediaPlayer.stop();
        super.onDestroy();
    }

    MediaPlayer mMediaPlayer = null;

    Thread runMusic = null;
    // Plays the music on a separate thread until the service is destroyed
    class MusicPlayer implements Runnable {
        public void run() {
            mMediaPlayer.setLooping(true);
            try {
                mMediaPlayer.start();

                // Set before posting, because doUpdateGUI reads msg later on the handler's thread.
                msg = "Music has started";
                handler.post(doUpdateGUI);
            } catch (IllegalStateException e) {}

            while(!stopRequested);
            // Reached after onDestroy sets stopRequested; IllegalStateException from stop is ignored.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {}
            mMediaPlayer.release();

            msg = "Music has stopped";
            handler.post(doUpdateGUI);
        }
    }
}
