/*
 * Lists the fights of an event. onCreate inflates the fight-list layout into the base container.
 * After the base class loads the event, initAfterEventLoaded fills listView4 with a LutaAdapter
 * over the event's athletes and sets a styled title from the event name. Incoming Evento updates
 * with the same id replace mEvent, and finish plays a closing animation.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ListView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.LutaAdapter;
import i2mobile.com.br.espnsync.model.domain.Evento;

public class FightListActivity extends AbstractEventActivity {

    private ListView listView = null;
    private LutaAdapter adapter;

    public static Intent newInstance(Context context, int eventID) {
        Bundle extras = new Bundle();
        extras.putInt(EVENT_PARAM, eventID);
        Intent intent = new Intent(context, FightListActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this pair replaces the default exit transition.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAfterEventLoaded later finds listView4 in this layout, so it is placed in the
        // container, under the toolbar, here first.
        getLayoutInflater().inflate(R.layout.luta_activity, (ViewGroup) findViewById(R.id.container));
    }

    @Override
    protected void initAfterEventLoaded() {
        // The adapter receives the athlete list held by the event at this moment.
        adapter = new LutaAdapter(this, mEvent.getAthletes());
        listView = (ListView) findViewById(R.id.listView4);
        listView.setAdapter(adapter);
        configActionBarTitle(mEvent.getNome());
    }

    @Override
    protected void buildContentFragment() {

    }

    @Override
    public void onEvent(Evento evento) {
        // Events with null ids or a different id are ignored; a match only swaps the field.
        if (evento != null && evento.getId() != null && evento.getId().equals(mEvent.getId())) {
            mEvent = evento;
        }
    }

    private void configActionBarTitle(String title) {
        // Both spans cover the whole title, from 0 to its length, applying the MyApp.Heavy span
        // and the title colour. INCLUSIVE_INCLUSIVE extends them to text inserted at either end.
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(MyApp.Heavy, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_color)), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannableString);
    }
}
