package i2mobile.com.br.espnsync.model.domain;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Before API 17 the action bar does not redraw when its background's alpha changes, so the
 * drawable is set on it again on every invalidation.
 */
public class EventDrawableJellyBean implements Drawable.Callback {
    private Activity activity;
    private Handler handler = new Handler();

    public EventDrawableJellyBean(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        activity.getActionBar().setBackgroundDrawable(who);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        handler.postAtTime(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        handler.removeCallbacks(what);
    }
}
