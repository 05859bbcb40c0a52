/*
 * Shows one medal in a modal screen, taking the Medalha from the "medalha" intent extra. For a
 * logged-in session, onCreate first records through MedalDAO that the user has viewed the medal,
 * then builds the UI. init resolves the views, binds the OK button, starts the pulsing rays
 * animation and fills in the medal content, in that order, because the later steps write to views
 * that findViews must look up first. The UserSessionManager singleton is read both in onCreate and
 * again when choosing the image. Tapping OK finishes the activity.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.MedalDAO;
import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

public class MedalhaModalActivity extends Activity implements View.OnClickListener {

    private ImageView medalhaImgPerfilAlerta;
    private ImageView glowMedalha;
    private TextView medalhaNome;
    private TextView descricaoMedalhaAlerta;
    private Button medalhaAlertaBtnOk;
    private TextView qntPontosMedalhaAlerta;

    private Medalha medalha;
    private ImageView medalhaRaios;
    private UserSessionManager userSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_perfil_medalha_alerta);
        // The extra must be present, because every later step dereferences medalha directly.
        medalha = (Medalha) getIntent().getSerializableExtra("medalha");
        // This is the framework action bar of a plain Activity; hiding its title and home icon
        // leaves only the layout content visible.
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayShowHomeEnabled(false);

        userSessionManager = UserSessionManager.getInstance();
        Log.i("salvarMedalhaViewed", "salvarMedalhaViewed isUserlogged "+ userSessionManager.isLoggedIn());
        // The viewed mark is sent with the medal id as a string and the user's token, so nothing
        // is recorded for anonymous users.
        if(userSessionManager.isLoggedIn()){
            Usuario usuario = userSessionManager.getUserDetails();
            MedalDAO.salvarMedalhaViewed(String.valueOf(medalha.getId()), usuario.getToken());
        }

        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void init() {
        findViews();
        configOnClicks();
        configRaiosAnimation();
        loadMedalhaImg();
    }

    private void loadMedalhaImg() {
        // The inactive thumbnail is the default image. It is replaced by the medium image only
        // when the logged-in user's medal list contains this medal, as judged by Medalha's equals,
        // so a guest always sees the inactive thumbnail.
        String medalhaImg = medalha.getInactiveThumbURL();
        medalhaNome.setText(medalha.getNome());
        descricaoMedalhaAlerta.setText(medalha.getDescription());

        if(userSessionManager.isLoggedIn()){
            Usuario usuario = userSessionManager.getUserDetails();
            if(usuario.getMedalhas().contains(medalha)){
               medalhaImg = medalha.getMediumURL();
            }
        }
        DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageMedalha(this);
        ImageLoader.getInstance().displayImage(medalhaImg, medalhaImgPerfilAlerta, displayImageOptions);

        // A non-empty hex color tints the name and builds a radial glow that fades from the medal
        // color to transparent.
        if (!TextUtils.isEmpty(medalha.getHexColor())) {
            int corMedalha = Color.parseColor(medalha.getHexColor());
            medalhaNome.setTextColor(corMedalha);
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{corMedalha, Color.TRANSPARENT});
            gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // GradientDrawable takes the radius in pixels, so the 150 dp value is converted
            // through Tools for the current screen.
            gradient.setGradientRadius(Tools.convertDpToPixels(150, this));
            glowMedalha.setImageDrawable(gradient);
        }
        // Points are written only when present; a null value leaves the text the layout already
        // shows.
        if(medalha.getQntPontos() != null){
            qntPontosMedalhaAlerta.setText(String.format("%d", medalha.getQntPontos()));
        }
    }

    private void configRaiosAnimation() {
        Animation pulse = AnimationUtils.loadAnimation(this,R.anim.pulse_effect);
        medalhaRaios.startAnimation(pulse);
    }

    private void configOnClicks() {
        medalhaAlertaBtnOk.setOnClickListener(this);
    }

    private void findViews() {
        medalhaAlertaBtnOk = (Button) findViewById(R.id.medalhaAlertaBtnOk);
        medalhaImgPerfilAlerta = (ImageView) findViewById(R.id.medalhaImgPerfilAlerta);
        glowMedalha = (ImageView) findViewById(R.id.glowMedalha);
        medalhaNome = (TextView) findViewById(R.id.medalhaNome);
        descricaoMedalhaAlerta = (TextView) findViewById(R.id.descricaoMedalhaAlerta);
        qntPontosMedalhaAlerta = (TextView) findViewById(R.id.qntPontosMedalhaAlerta);
        medalhaRaios = (ImageView) findViewById(R.id.medalhaRaios);
    }

    @Override
    public void onClick(View view) {
        // Only the OK button registers this listener, so any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.medalhaAlertaBtnOk:
                finish();
                break;
        }
    }

    /**
     * A value set before onCreate is overwritten by the intent extra; one set after init changes
     * the field but not the views already filled.
     */
    public void setMedalha(Medalha medalha) {
        this.medalha = medalha;
    }
}
