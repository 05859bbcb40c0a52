/*
 * Plays a video from the "url" intent extra in a VideoView with standard playback controls, and
 * shows a MoPub banner chosen by the "sport" extra. onCreate checks both extras before touching
 * any view, then attaches the controller, starts playback and loads the ad. The screen is kept
 * awake from creation until onDestroy.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.mopub.mobileads.MoPubView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.manager.MoPubHelper;

public class VideoPlayerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String url = "";
        String sport = "";
        // Both extras must be present and non-empty; if either is missing or empty, the error
        // toast is shown and the screen closes.
        if (getIntent().hasExtra("url") && !TextUtils.isEmpty(getIntent().getStringExtra("url"))
                && getIntent().hasExtra("sport") && !TextUtils.isEmpty(getIntent().getStringExtra("sport"))) {

            url = getIntent().getStringExtra("url");
            sport = getIntent().getStringExtra("sport");
        } else {
            Toast.makeText(VideoPlayerActivity.this, getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
            finish();
            // The return is needed because finish() does not stop onCreate; without it an empty
            // URL would still be parsed and played.
            return;
        }

        Uri uri = Uri.parse(url);
        VideoView mVideoView = (VideoView) findViewById(R.id.videoView);
        MediaController controller = new MediaController(VideoPlayerActivity.this);
        mVideoView.setMediaController(controller);
        mVideoView.setVideoURI(uri);

        mVideoView.requestFocus();
        mVideoView.start();

        configAd(sport);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void configAd(String sport) {
        MoPubView mFragmentAd = (MoPubView) findViewById(R.id.adFragment);
        // If the layout has no adFragment view, the video plays with no banner.
        if (mFragmentAd != null) {
            mFragmentAd.setAdUnitId(MoPubHelper.loadMopubBannerNoTimeline(sport));
            mFragmentAd.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
