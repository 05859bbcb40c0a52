/*
 * Opens the push-channel settings for either an event or a team. Each newInstance overload sets
 * only its own extra. onCreate shows EventChannelsFragment when the event extra is present and
 * TeamChannelsFragment otherwise. The drawer base is prepared first with the shared layout and a
 * new PubnubActvityManager; the title and fragment follow.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.fragments.EventChannelsFragment;
import i2mobile.com.br.espnsync.view.fragments.TeamChannelsFragment;

/**
 * Push-channel switches of one event or one team, whichever the intent carries.
 */
public class NotificationChannelsSelectionActivity extends NavigationDrawerBaseActivity {

    private static final String EVENT_PARAM = "NotificationChannelsSelectionActivity.event";
    private static final String TEAM_PARAM = "NotificationChannelsSelectionActivity.team";

    public static Intent newInstance(Context context, Evento evento) {
        return new Intent(context, NotificationChannelsSelectionActivity.class).putExtra(EVENT_PARAM, evento);
    }

    public static Intent newInstance(Context context, Team team) {
        return new Intent(context, NotificationChannelsSelectionActivity.class).putExtra(TEAM_PARAM, team);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawable_navigation);
        // pubNubManager is an inherited field, assigned here before the drawer and toolbar are set
        // up.
        pubNubManager = new PubnubActvityManager(this);
        initNavigationDrawer();
        initToolbar();
        Evento evento = (Evento) getIntent().getSerializableExtra(EVENT_PARAM);
        Team team = (Team) getIntent().getSerializableExtra(TEAM_PARAM);
        // The event wins when both extras are set; callers must use one of the newInstance
        // overloads, because with neither extra the team branch dereferences null.
        changePageTitle(evento != null ? evento.getNome() : team.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, evento != null
                ? EventChannelsFragment.newInstance(evento) : TeamChannelsFragment.newInstance(team)).commit();
    }
}
