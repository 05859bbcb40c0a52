/*
 * Inflates ken_burns_view into itself and exposes setters for each team's short name, full name,
 * score and crest, so callers fill the header without touching its child views. The constructor
 * also starts an endless zoom on the background image for as long as the view is shown.
 */
package i2mobile.com.br.espnsync.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;

/**
 * Cabecalho do evento (times, placar e escudos) sobre uma imagem de fundo que se aproxima e se
 * desloca devagar (efeito Ken Burns).
 */
public class KenBurnsView extends FrameLayout {
    private TextView teamA, teamB, teamAcompleto, teamBcompleto, scoreA, scoreB;
    private ImageView escudoA, escudoB;

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes this FrameLayout the parent, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.ken_burns_view, this, true);
        teamA = (TextView) findViewById(R.id.kenburns_time_a);
        teamB = (TextView) findViewById(R.id.kenburns_time_b);
        teamAcompleto = (TextView) findViewById(R.id.kenburns_time_a_completo);
        teamBcompleto = (TextView) findViewById(R.id.kenburns_time_b_completo);
        scoreA = (TextView) findViewById(R.id.kenburns_placar_a);
        scoreB = (TextView) findViewById(R.id.kenburns_placar_b);
        escudoA = (ImageView) findViewById(R.id.kenburns_escudo_a);
        escudoB = (ImageView) findViewById(R.id.kenburns_escudo_b);

        // Scales from 100% to 120% on both axes around a pivot at 30% of the width and 70% of the
        // height, so the growth is anchored off-center instead of in the middle.
        ScaleAnimation zoom = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.7f);
        // Each zoom takes 10 seconds; REVERSE then shrinks it back over another 10, and INFINITE
        // repeats this with no end.
        zoom.setDuration(10000);
        zoom.setRepeatCount(Animation.INFINITE);
        zoom.setRepeatMode(Animation.REVERSE);
        findViewById(R.id.kenburns_fundo).startAnimation(zoom);
    }

    public void setTeamA(String team) {
        teamA.setText(team);
    }

    public void setTeamB(String team) {
        teamB.setText(team);
    }

    public void setTeamAcompleto(String team) {
        teamAcompleto.setText(team);
    }

    public void setTeamBcompleto(String team) {
        teamBcompleto.setText(team);
    }

    public void setScoreA(String score) {
        scoreA.setText(score);
    }

    public void setScoreB(String score) {
        scoreB.setText(score);
    }

    /**
     * Crest images load through ImageLoaderManager with this view's context, and the URL is passed
     * on unchanged.
     */
    public void setEscudoA(String url) {
        ImageLoaderManager.loadBrasao(getContext(), url, escudoA);
    }

    public void setEscudoB(String url) {
        ImageLoaderManager.loadBrasao(getContext(), url, escudoB);
    }
}
