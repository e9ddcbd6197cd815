/*
 * Shows the main layout, loads a banner ad when the layout holds an adView, and ties
 * MusicPlayService to the activity's foreground time: started in onCreate, stopped in onPause and
 * onDestroy, and started again in onResume if it is not listed as running.
 */
package om.namah.shivaye;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ShivaActivity extends Activity {

    LinearLayout mLinearLayout;
    private AdView mAdView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        mLinearLayout = new LinearLayout(this);
        startService(new Intent(this, MusicPlayService.class));

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        // findViewById gives null if the main layout lacks an adView, and then no ad loads.
        if (mAdView != null)
            mAdView.loadAd(bannerAdRequest);
    }

    // Function to check if service is running
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matched by a class-name string, so moving or renaming MusicPlayService breaks this
            // check.
            if ("om.namah.shivaye.MusicPlayService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        stopService(new Intent(this, MusicPlayService.class));
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Starting an already running service calls its onStart again, which would create a second
        // player and thread.
        if (!isMyServiceRunning())
            startService(new Intent(this, MusicPlayService.class));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        stopService(new Intent(this, MusicPlayService.class));
        super.onDestroy();
    }
}
