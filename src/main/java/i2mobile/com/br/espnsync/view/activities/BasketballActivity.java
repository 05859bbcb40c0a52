/*
 * Opens the event screen for basketball: it builds the launch intent holding the event ID and
 * supplies BasketballFragment as the content.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import i2mobile.com.br.espnsync.view.fragments.BasketballFragment;

public class BasketballActivity extends AbstractEventActivity {

	/**
	 * Stores the ID under EVENT_PARAM, which is where onCreate reads it.
	 */
	public static Intent newInstance(Context context, int eventID) {
		Bundle b = new Bundle();
		b.putInt(EVENT_PARAM, eventID);
		Intent i = new Intent(context, BasketballActivity.class);
		i.putExtras(b);
		return i;
	}

	@Override
	protected void buildContentFragment() {
		this.contentFragment = new BasketballFragment();
	}
}
