/*
 * Opens the team screen for one league. newInstance packs the league id and name into the intent
 * and starts it for a result. onCreate reads both back, titles the screen with the name and shows
 * a FavoriteTeamsFragment as the activity's root content.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import i2mobile.com.br.espnsync.view.fragments.FavoriteTeamsFragment;

/**
 * The teams of one league, to choose which to follow.
 */
public class ConfiguracaoTimesActivity extends AppCompatActivity {

    /**
     * Extra keys shared by newInstance and onCreate; both sides must use the same strings or the
     * values come back as null and 0.
     */
    private static final String LEAGUE_ID_PARAM = "ConfiguracaoTimesActivity.leagueId";
    private static final String LEAGUE_NAME_PARAM = "ConfiguracaoTimesActivity.leagueName";

    /**
     * Starts the screen itself, since its caller keeps no return value.
     */
    public static void newInstance(Activity activity, int leagueId, String leagueName, int requestCode) {
        Intent intent = new Intent(activity, ConfiguracaoTimesActivity.class);
        intent.putExtra(LEAGUE_ID_PARAM, leagueId);
        intent.putExtra(LEAGUE_NAME_PARAM, leagueName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String leagueName = getIntent().getStringExtra(LEAGUE_NAME_PARAM);
        setTitle(leagueName);
        // replace leaves only this fragment in the root content; a missing league id reaches the
        // fragment as the default 0.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                FavoriteTeamsFragment.newInstance(getIntent().getIntExtra(LEAGUE_ID_PARAM, 0), leagueName)).commit();
    }
}
