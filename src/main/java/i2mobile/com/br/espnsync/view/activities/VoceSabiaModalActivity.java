/*
 * Shows a modal card for one timeline event, read from the "timeLineEvento", "evento" and "sport"
 * intent extras, inside the content area that AbstractActivity manages. onCreateView inflates the
 * layout, creates the share manager and reads the extras. init then looks up the views, wires
 * sharing, starts the pulse animations and fills the card, and only after that is the content
 * shown. The timeline type id decides which of the two team badges or the player block is visible.
 * Sharing captures the screen as a bitmap and passes it, with the card text, to
 * CompartilharManager, which also receives the resume and activity-result callbacks.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.manager.CompartilharManager;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.view.fragments.AbstractActivity;
import i2mobile.com.br.espnsync.view.widgets.UniSanRegularTextView;

public class VoceSabiaModalActivity extends AbstractActivity {

    private TimeLineEvent timeLineEvento;
    private Evento evento;
    private String sport;
    private UniSanRegularTextView texto;
    private ImageView imgBrasaoTime1, imgBrasaoTime2;
    private ImageView Raios2;
    private ImageView Raios1;
    private FrameLayout brasaoContainer1;
    private FrameLayout brasaoContainer2;

    /**
     * player cell views
     **/
    private FrameLayout jogadorContainer;
    private ImageView RaiosJogador;
    private ImageView ImgPerfil;
    private ImageView logoTime;

    /**
     * Created in onCreateView, which AbstractActivity.onCreate calls, so it is already set when
     * onResume or onActivityResult use it.
     */
    public CompartilharManager compartilharManager;

    /**
     * ok button
     **/
    private LinearLayout okLayout;

    /**
     * share button.
     */
    private ImageButton shareButton;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        // The action bar's home item closes the modal; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        compartilharManager.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share manager sees every activity result delivered to this screen.
        compartilharManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Inflates into AbstractActivity's content area; this must come before findViews, whose
        // lookups search the activity's view tree.
        setContentViewLayout(R.layout.voce_sabia_modal);

        compartilharManager = new CompartilharManager(this);

        timeLineEvento = (TimeLineEvent) getIntent().getSerializableExtra("timeLineEvento");
        evento = (Evento) getIntent().getSerializableExtra("evento");
        // The extras are read without null checks; fillLayout always needs timeLineEvento, but
        // needs evento only for type 20.
        sport = (String)getIntent().getSerializableExtra("sport");

        if (getActionBar() != null) {
            getActionBar().setDisplayShowTitleEnabled(false);
        }

        init();
        // Switches from the progress indicator to the filled content, with a fade.
        showContentView();
    }

    @Override
    public void onErroBtnClick() {

    }

    private void init() {

        // findViews must run first, because the listener, the animations and fillLayout all
        // dereference the fields it sets.
        findViews();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartilharModal();
            }
        });
        configRaiosAnimation();
        fillLayout();

    }


    private void fillLayout() {

        DisplayImageOptions displayImageOptionsEscudo = ImageLoaderManager.getDisplayImageBrasao(this);
        DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageAvatar(this);

        // Types other than 20, 21 and 23 leave the containers as the layout declares them and only
        // set the text.
        Integer timelineEventType = timeLineEvento.getTimeLineEventTypeId();

        // 20: game cell, 21: feature cell, 23: player focus cell
        if (20 == timelineEventType.intValue()) {

            // For a "program" event both team badges are hidden; any other event type shows them.
            if(evento.getEventType().equals("program")){

                brasaoContainer1.setVisibility(View.GONE);
                brasaoContainer2.setVisibility(View.GONE);

            } else {

                brasaoContainer1.setVisibility(View.VISIBLE);
                brasaoContainer2.setVisibility(View.VISIBLE);
            }

            jogadorContainer.setVisibility(View.GONE);

            // Logos come from the first competition's home and visitor competitors; with no
            // competitions the badges stay visible but no image is loaded.
            if (evento.getCompetitions().size() > 0) {
                ImageLoader.getInstance().displayImage(evento.getCompetitions().get(0).getHomeCompetitor().getLogoUrl(), imgBrasaoTime1, displayImageOptionsEscudo);
                ImageLoader.getInstance().displayImage(evento.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl(), imgBrasaoTime2, displayImageOptionsEscudo);
            }

        } else if (21 == timelineEventType.intValue()) {

            brasaoContainer1.setVisibility(View.VISIBLE);
            brasaoContainer2.setVisibility(View.GONE);
            jogadorContainer.setVisibility(View.GONE);

            // A feature cell uses only the first badge slot, filled from the timeline event's own
            // team logo.
            ImageLoader.getInstance().displayImage(timeLineEvento.getTeamLogoUrl(), imgBrasaoTime1, displayImageOptionsEscudo);

        } else if (23 == timelineEventType.intValue()) {

            brasaoContainer1.setVisibility(View.GONE);
            brasaoContainer2.setVisibility(View.GONE);
            jogadorContainer.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(timeLineEvento.getTeamLogoUrl(), logoTime, displayImageOptionsEscudo);
            // The headshot uses the avatar display options, not the badge ones.
            ImageLoader.getInstance().displayImage(timeLineEvento.getAthleteHeadShot(), ImgPerfil, displayImageOptions);

        }

        texto.setText(timeLineEvento.getContentTileText());
    }

    private void compartilharModal() {

        // Captures the whole activity content root, so the shared image is what the user currently
        // sees.
        Bitmap nBitmap = Tools.getViewBitmap(findViewById(android.R.id.content));
        compartilharManager.compartilharBitmap(timeLineEvento.getContentTileText(), nBitmap);

    }

    private void configRaiosAnimation() {

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_effect);
        Raios1.startAnimation(myFadeInAnimation);
        // The same Animation instance is started on all three ray images, including the player one
        // even when its container is hidden.
        Raios2.startAnimation(myFadeInAnimation);
        RaiosJogador.startAnimation(myFadeInAnimation);

    }

    private void findViews () {

        texto = (UniSanRegularTextView)findViewById(R.id.texto);
        imgBrasaoTime1 = (ImageView)findViewById(R.id.imgBrasaoTime1);
        imgBrasaoTime2 = (ImageView)findViewById(R.id.imgBrasaoTime2);
        Raios2 = (ImageView)findViewById(R.id.Raios2);
        Raios1 = (ImageView)findViewById(R.id.Raios1);
        brasaoContainer1 = (FrameLayout)findViewById(R.id.brasaoContainer1);
        brasaoContainer2 = (FrameLayout)findViewById(R.id.brasaoContainer2);
        jogadorContainer = (FrameLayout)findViewById(R.id.jogadorContainer);
        ImgPerfil = (ImageView)findViewById(R.id.ImgPerfil);
        RaiosJogador = (ImageView)findViewById(R.id.RaiosJogador);
        logoTime = (ImageView)findViewById(R.id.logoTime);
        shareButton = (ImageButton)findViewById(R.id.shareButton);
    }

}
