/*
 * Starts the shared event screen of AbstractEventActivity for one event id, passed in a Bundle
 * under EVENT_PARAM, and supplies an OlympiadFragment as its content.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import i2mobile.com.br.espnsync.view.fragments.OlympiadFragment;

public class OlympiadActivity extends AbstractEventActivity {

	public static Intent newInstance(Context context, int eventID) {
		Bundle b = new Bundle();
		b.putInt(EVENT_PARAM, eventID);
		Intent i = new Intent(context, OlympiadActivity.class);
		i.putExtras(b);
		return i;
	}

	@Override
	protected void buildContentFragment() {
		this.contentFragment = new OlympiadFragment();
	}
}
