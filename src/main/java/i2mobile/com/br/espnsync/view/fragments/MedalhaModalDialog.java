/*
 * Shows one medal in a full-screen, frameless dialog with its name, image, points, a glow tinted
 * in the medal's color and pulsing rays behind it. newInstance stores the medal in the arguments,
 * onCreate reads it back, and onCreateView inflates the layout and runs init. init must look up
 * the views before the other setup steps use them. The image and description depend on whether the
 * logged-in user owns the medal. The OK button dismisses the dialog, and onDismiss then tells the
 * optional callback, so a caller can chain further work after each dialog.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

public class MedalhaModalDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set by newInstance, then replaced in onCreate by the copy read from the arguments Bundle,
     * which is the value every later step uses.
     */
    private Medalha medalha;

    private TextView qntPontosMedalhaAlerta;
    private TextView medalhaNome;
    private TextView descricaoMedalhaAlerta;
    private Button medalhaAlertaBtnOk;

    private ImageView medalhaImgPerfilAlerta,glowMedalha,medalhaRaios;

    private UserSessionManager userSessionManager;

    /**
     * Optional listener run from onDismiss; it is not part of the arguments, so callers attach it
     * after creating the dialog.
     */
    private MedalhaModalDialogCallBack callback;

    /**
     * The medal is also kept in the arguments Bundle, from which onCreate reads it back when the
     * system rebuilds the dialog. loadMedalhaImg reads medalha without a null check.
     */
    public static MedalhaModalDialog newInstance(Medalha medalha) {

        MedalhaModalDialog medalhaModalDialog = new MedalhaModalDialog();
        medalhaModalDialog.setMedalha(medalha);
        Bundle args = new Bundle();
        args.putSerializable("medalha", medalha);
        medalhaModalDialog.setArguments(args);

        return medalhaModalDialog;
    }


    /**
     * Public no-argument constructor, which the fragment framework uses to rebuild the dialog; it
     * only grabs the UserSessionManager singleton used later to check ownership.
     */
    public MedalhaModalDialog() {
        userSessionManager = UserSessionManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance, since getArguments() is null for an instance
        // built only with the constructor. setStyle runs here, before the dialog window is built,
        // so the frameless full-screen theme applies to it.
        medalha = (Medalha) getArguments().getSerializable("medalha");
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentThemeFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfil_medalha_alerta, container, false);

        init(view);

        return view;
    }

    /**
     * findViews must run first, because the other three steps write to the view fields it fills.
     */
    private void init(View view) {
        findViews(view);
        configOnClicks();
        configRaiosAnimation();
        loadMedalhaImg();
    }

    /**
     * Conforme se o usuario tem ou nao a medalha
     * carrega a imagem ativa ou inativa
     */
    private void loadMedalhaImg() {

        /*
            Por padrao, carrega a imagem inativa
         */
        String medalhaImg = medalha.getInactiveThumbURL();
        medalhaNome.setText(medalha.getNome());

        if (userSessionManager.isLoggedIn()) {

            Usuario usuario = userSessionManager.getUserDetails();

            // Ownership is decided by List.contains, so by Medalha's equals; when the user is
            // logged out or lacks the medal, the inactive thumbnail stays and the description
            // keeps whatever the layout holds.
            if (usuario.getMedalhas().contains(medalha)) {

                /*
                 * Usuario tem a medalha, alterando URL da imagem
                 * para que seja carregada a ativa
                 */
                medalhaImg = medalha.getMediumURL();

                descricaoMedalhaAlerta.setText(medalha.getDescription());
            }

        }

        DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageMedalha(getActivity());

        ImageLoader.getInstance().displayImage(medalhaImg, medalhaImgPerfilAlerta, displayImageOptions);

        /*
            Alterando brilho e cor da medalha conforme a cor definida na medalha
         */
        if (TextUtils.isEmpty(medalha.getHexColor()) == false) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as hex digits without a leading '#'. The gradient fades from the medal color at the
            // centre to transparent at a radius of 150dp converted to pixels.
            int corMedalha = Color.parseColor(medalha.getHexColor());
            medalhaNome.setTextColor(corMedalha);

            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[] {corMedalha, Color.TRANSPARENT});
            gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            gradient.setGradientRadius(Tools.convertDpToPixels(150, getActivity()));
            glowMedalha.setImageDrawable(gradient);
        }

        if (medalha.getQntPontos() != null) {
            // With null points the text view keeps its layout text; otherwise the value is written
            // as a plain decimal, e.g. 150 shows as "150".
            qntPontosMedalhaAlerta.setText(String.format("%d", medalha.getQntPontos()));
        }
    }

    /**
     * Configura animacao de pulse, referente aos raios atras da medalha
     */
    private void configRaiosAnimation() {
        // The pulse is started as soon as the view is built, so the rays animate from the moment
        // the dialog appears.
        Animation pulse = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_effect);

        medalhaRaios.startAnimation(pulse);
    }

    private void configOnClicks() {
        medalhaAlertaBtnOk.setOnClickListener(this);
    }

    private void findViews(View view) {

        medalhaAlertaBtnOk = (Button) view.findViewById(R.id.medalhaAlertaBtnOk);

        medalhaImgPerfilAlerta = (ImageView) view.findViewById(R.id.medalhaImgPerfilAlerta);
        glowMedalha = (ImageView) view.findViewById(R.id.glowMedalha);
        medalhaNome = (TextView) view.findViewById(R.id.medalhaNome);
        descricaoMedalhaAlerta = (TextView) view.findViewById(R.id.descricaoMedalhaAlerta);
        qntPontosMedalhaAlerta = (TextView) view.findViewById(R.id.qntPontosMedalhaAlerta);

        medalhaRaios = (ImageView) view.findViewById(R.id.medalhaRaios);
    }

    @Override
    public void onClick(View v) {

        // Only the OK button registers this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.medalhaAlertaBtnOk:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal of the dialog, through the OK button or by cancelling, and then
        // calls the callback only when one was set.
        super.onDismiss(dialog);

        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Only sets the field; onCreate overwrites it from the arguments, so the value that counts is
     * the one passed to newInstance.
     */
    public void setMedalha(Medalha medalha) {
        this.medalha = medalha;
    }

    public void setCallback(MedalhaModalDialogCallBack callback) {
        this.callback = callback;
    }

    public interface MedalhaModalDialogCallBack {
        void onDismiss();
    }
}
