/*
 * Match screen built on AbstractEventActivity: newInstance puts the event ID into the intent under
 * EVENT_PARAM, and buildContentFragment supplies a MatchFragment as its content.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import i2mobile.com.br.espnsync.view.fragments.MatchFragment;

public class MatchActivity extends AbstractEventActivity {

    public static Intent newInstance(Context context, int eventID) {
        Bundle bundle = new Bundle();
        bundle.putInt(EVENT_PARAM, eventID);
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void buildContentFragment() {
        contentFragment = new MatchFragment();
    }
}
