/*
 * Shows a modal for one timeline event that arrives as the serializable intent extra "evento".
 * onCreateView sets the layout, creates the share manager, reads the event and calls init. init
 * looks up the views, wires the share button, starts the pulse on the rays image and fills the
 * texts and images from the event. Sharing snapshots the screen and hands it to
 * CompartilharManager, which also receives the forwarded onResume and onActivityResult calls.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.manager.CompartilharManager;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.view.fragments.AbstractActivity;
import i2mobile.com.br.espnsync.view.widgets.UniSanBoldTextView;
import i2mobile.com.br.espnsync.view.widgets.UniSanRegularTextView;

public class GolModalActivity extends AbstractActivity {
    private UniSanRegularTextView descricaoModal, timeNome, golTextView;
    private UniSanBoldTextView jogarNome, minutos;
    private LinearLayout golContainer, infoModalContainer, okLayout, ContainerBackGround;
    private RelativeLayout ImgPerfilContainer;
    private ImageButton shareButton;
    /**
     * Created in onCreateView; onResume, onActivityResult and compartilharModal all call into it.
     */
    public CompartilharManager compartilharManager;
    /* image views */
    private ImageView ImgPerfil, Raios, timeBrasao;
    /**
     * fillLayout and compartilharModal read this without a null check, so the intent must carry a
     * TimeLineEvent under "evento".
     */
    private TimeLineEvent evento;

    /**
     * The action bar home button closes the modal; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        compartilharManager.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so the manager can finish a share flow that it started from this
        // activity.
        compartilharManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentViewLayout(R.layout.gol_modal);
        compartilharManager = new CompartilharManager(this);
        evento = (TimeLineEvent) getIntent().getSerializableExtra("evento");
        //remove default title
        if (getActionBar() != null)
            getActionBar().setDisplayShowTitleEnabled(false);

        // init has to run after the layout is set, because findViews needs the views, and after
        // evento is read, because fillLayout uses it.
        init();

        showContentView();
    }

    @Override
    public void onErroBtnClick() {
    }

    private void init() {
        // findViews comes first because the listener, the animation and fillLayout all use the
        // fields it fills.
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
        /* minutos e segundos */
        String tempo = evento.getClock().substring(0, Math.min(evento.getClock().length(), 2));
        if (!TextUtils.isEmpty(tempo))
            tempo += '"'; //caractere para representar minuto e segundo
        minutos.setText(tempo);
        golTextView.setText(evento.getTimeLineEventTypePt());

        //carregar imagem do perfil

        DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageAvatar(this);
        DisplayImageOptions displayImageOptionsEscudo = ImageLoaderManager.getDisplayImageBrasao(this);

        //setar nome do time
        timeNome.setText(evento.getTeamName());
        //setar nome do jogador
        jogarNome.setText(evento.getAthleteName());
        //descricao
        descricaoModal.setText(evento.getContentTileText());

        //carregar imagem brasão do time
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(evento.getTeamLogoUrl(), timeBrasao, displayImageOptionsEscudo);
        //carregar imagem perfil
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(evento.getAthleteHeadShot(), ImgPerfil, displayImageOptions);

    }

    private void configRaiosAnimation() {
        // The pulse is started once, when the activity is created.
        Animation pulse1 = AnimationUtils.loadAnimation(this, R.anim.pulse_effect);
        Raios.startAnimation(pulse1);
    }

    private void findViews() {
        ImgPerfilContainer = (RelativeLayout) findViewById(R.id.ImgPerfilContainer);
        infoModalContainer = (LinearLayout) findViewById(R.id.infoModalContainer);
        descricaoModal = (UniSanRegularTextView) findViewById(R.id.descricaoModal);
        timeNome = (UniSanRegularTextView) findViewById(R.id.timeNome);
        jogarNome = (UniSanBoldTextView) findViewById(R.id.jogarNome);
        golContainer = (LinearLayout) findViewById(R.id.golContainer);
        golTextView = (UniSanRegularTextView) findViewById(R.id.golTextView);
        minutos = (UniSanBoldTextView) findViewById(R.id.minutos);

        // The view in the layout is a CircleImageView, but it is kept in a field of type
        // ImageView.
        ImgPerfil = (CircleImageView) findViewById(R.id.ImgPerfil);
        Raios = (ImageView) findViewById(R.id.Raios);
        ContainerBackGround = (LinearLayout) findViewById(R.id.ContainerBackGround);

        timeBrasao = (ImageView) findViewById(R.id.timeBrasao);
        shareButton = (ImageButton) findViewById(R.id.shareButton);

    }

    /**
     * This only replaces the field. The views were already filled in onCreateView, so a later call
     * changes what is shared but not what is shown.
     */
    public void setEvento(TimeLineEvent evento) {
        this.evento = evento;
    }

    private void compartilharModal() {
        // Captures the whole content view, not only the card, as a bitmap. It is shared together
        // with the event's tile text.
        final Bitmap bitmap = Tools.getViewBitmap(findViewById(android.R.id.content));
        compartilharManager.compartilharBitmap(evento.getContentTileText(), bitmap);
    }
}
