/*
 * Football event screen: the base class works with the event whose id newInstance stored under
 * EVENT_PARAM, and buildContentFragment supplies a FootballFragment as its content.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import i2mobile.com.br.espnsync.view.fragments.FootballFragment;

public class FootballActivity extends AbstractEventActivity {

    public static Intent newInstance(Context context, int eventID) {
        Bundle extras = new Bundle();
        extras.putInt(EVENT_PARAM, eventID);
        Intent intent = new Intent(context, FootballActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void buildContentFragment() {
        contentFragment = new FootballFragment();
    }
}
