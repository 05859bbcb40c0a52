/*
 * Sign-in screen shown when no user is logged in, offering email and password, Facebook, Twitter,
 * sign-up and password recovery. Every click goes through onClick. Email login checks the form and
 * calls UsuarioDAO.login, while each social path gets a token from the provider and registers it
 * through UsuarioDAO. On success the returned Usuario is stored with
 * UserSessionManager.createLoginSession and HomeActivity is opened; a server or provider failure
 * shows the unexpected-error toast. The social paths hide the content while the provider works and
 * show it again on each failure branch, and the SimpleFacebook instance lives on the host activity
 * with this fragment as its OnLoginListener.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.FacebookManager;
import i2mobile.com.br.espnsync.model.manager.GoogleAnalyticManager;
import i2mobile.com.br.espnsync.model.manager.TwitterManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.CadastroActivity;
import i2mobile.com.br.espnsync.view.activities.ForgotPasswordActivity;
import i2mobile.com.br.espnsync.view.activities.HomeActivity;
import i2mobile.com.br.espnsync.view.activities.NavigationDrawerBaseActivity;

import java.util.List;

import net.londatiga.android.twitter.oauth.OauthAccessToken;

/**
 * Acts as the click handler for all five controls and as the listener for Facebook login results.
 */
public class PerfilSemUserFragment extends AbstractFragment implements
        View.OnClickListener, OnLoginListener {
    private LinearLayout facebook;
    private LinearLayout twitter;
    private LinearLayout cadastrar;
    private EditText email;
    private EditText senha;
    private View view;
    private TwitterManager twitterManager;
    /**
     * Host activity, assigned in onCreate and again in sendToHomeEvents. It holds the
     * SimpleFacebook instance used by loginFacebook.
     */
    private NavigationDrawerBaseActivity activity;
    private FacebookManager facebookManager;

    public static PerfilSemUserFragment newInstance() {
        PerfilSemUserFragment fragment = new PerfilSemUserFragment();
        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Must be assigned before initSimpleFacebook, which reads this field.
        activity = (NavigationDrawerBaseActivity) getActivity();
        initSimpleFacebook();
        // Inflated before init, because configViews finds every control from view.
        view = setContentView(R.layout.activity_login_sem_user);
        // Created here, before any click can reach loginTwitter.
        twitterManager = new TwitterManager(getActivity());
        setHasOptionsMenu(true);
        init();
    }

    private void init() {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {

                // Content is shown only after every control is configured. If configuration
                // throws, the error view is shown instead.
                configViews();
                showContentView();
            }

            @Override
            public void onCrash() {
                super.onCrash();
                showErroView();
            }
        });
    }

    /**
     * Creates the SimpleFacebook instance only when the host has none yet, so creating this
     * fragment again reuses the instance already stored on the activity.
     */
    private void initSimpleFacebook() {
        if (activity.mSimpleFacebook == null) {
            activity.mSimpleFacebook = SimpleFacebook.getInstance(activity);
        }
        facebookManager = new FacebookManager(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalyticManager.getInstance(getActivity()).send
                (GoogleAnalyticManager.SCREENS.PerfilSemUserFragment.getNome());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((NavigationDrawerBaseActivity) activity).changePageTitle(getString(R
                .string.profile_title));
    }

    private void configViews() {
        email = (EditText) view.findViewById(R.id.email);
        senha = (EditText) view.findViewById(R.id.senha);
        TextView enf = (TextView) view.findViewById(R.id.textView63);
        TextView fb = (TextView) view.findViewById(R.id.textView64);
        TextView ent = (TextView) view.findViewById(R.id.textView65);
        TextView tw = (TextView) view.findViewById(R.id.textView66);
        TextView em = (TextView) view.findViewById(R.id.textView58);
        TextView sen = (TextView) view.findViewById(R.id.textView59);
        // Final so the text watchers below can pass it to validarFormulario.
        final Button entrar = (Button) view.findViewById(R.id.button3);
        // Forgot-password button; onClick matches its id imageView35 to open
        // ForgotPasswordActivity.
        Button esqueceu_senha = (Button) view.findViewById(R.id.imageView35);

        facebook = (LinearLayout) view.findViewById(R.id.facebook);
        twitter = (LinearLayout) view.findViewById(R.id.twitter);
        cadastrar = (LinearLayout) view.findViewById(R.id.cadastrar);

        cadastrar.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        entrar.setOnClickListener(this);
        esqueceu_senha.setOnClickListener(this);

        enf.setTypeface(MyApp.Regular);
        ent.setTypeface(MyApp.Regular);
        fb.setTypeface(MyApp.Bold);
        tw.setTypeface(MyApp.Bold);

        email.setTypeface(MyApp.Regular);
        senha.setTypeface(MyApp.Regular);

        em.setTypeface(MyApp.Bold);
        sen.setTypeface(MyApp.Bold);

        entrar.setTypeface(MyApp.Bold);

        // Starts grey and disabled; only validarFormulario turns it on.
        entrar.setBackgroundColor(getResources().getColor(R.color.entrar_disabled));
        entrar.setEnabled(false);

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int
                    i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
                // Rechecks the form on every change to either field.
                validarFormulario(entrar);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        senha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int
                    i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
                validarFormulario(entrar);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables the button once the email passes Tools.isEmailValid and the password is non-empty.
     * It only enables, so login checks the form again through isFormInvalido to cover fields
     * edited afterwards.
     */
    private void validarFormulario(Button entrar) {
        if (Tools.isEmailValid(email.getText().toString()) && !TextUtils.isEmpty(senha.getText().toString())) {
            entrar.setBackgroundColor(getResources().getColor(R.color.entrar_enabled));
            entrar.setEnabled(true);
        }
    }

    /**
     * Empty, so the error view's retry does nothing on this screen.
     */
    @Override
    public void onErroBtnClick() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu so this screen shows no option items.
        menu.clear();
    }

    @Override
    public void onClick(final View view) {
        // Every click runs inside safeMethod. No onCrash override is given here, so only the base
        // onCrash runs when a handler throws.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                switch (view.getId()) {
                    case R.id.facebook:
                        loginFacebook();
                        break;
                    case R.id.twitter:
                        loginTwitter();
                        break;
                    case R.id.imageView35:
                        startActivity(new Intent(getActivity(),
                                ForgotPasswordActivity.class));
                        break;
                    case R.id.cadastrar:
                        Intent intent = new Intent(getActivity(),
                                CadastroActivity.class);
                        // Sign-up is started from the activity, and no result is expected back.
                        getActivity().startActivity(intent);
                        break;
                    case R.id.button3:
                        login();
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Checks the form again before calling the server. Unlike the social paths, this path leaves
     * the content visible during the request.
     */
    private void login() {
        if (isFormInvalido()) return;
        String emailText = email.getText().toString();
        String senhaText = senha.getText().toString();
        UsuarioDAO.login(emailText, senhaText, new UsuarioDAO
                .CadastroDAOCallBack() {
            @Override
            public void onComplete(Usuario usuario, Exception erro) {
                if (erro == null) {
                    // The session is stored before navigating, so it already exists when
                    // HomeActivity starts.
                    UserSessionManager.getInstance().createLoginSession
                            (usuario);
                    sendToHomeEvents();
                } else {
                    Toast.makeText(getActivity(), getString(R.string
                            .unexpected_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loginTwitter() {
        twitterManager.login(new TwitterManager.OnTwitterLogin() {
            @Override
            public void onComplete(OauthAccessToken accessToken,
                                   Throwable exception) {
                if (exception == null) {
                    // The token and secret go straight to cadastrarTwitter. The logs below record
                    // only that they arrived, never their values.
                    String access = accessToken.getToken();
                    String secret = accessToken.getSecret();
                    Log.d("Cadastro", "twitter access token received");
                    Log.d("Cadastro", "twitter secret token received");

                    UsuarioDAO.cadastrarTwitter(access, secret, new
                            UsuarioDAO.CadastroDAOCallBack() {
                        @Override
                        public void onComplete(Usuario cadastrado,
                                               Exception erro) {
                            if (erro == null) {
                                UserSessionManager.getInstance()
                                        .createLoginSession(cadastrado);
                                sendToHomeEvents();
                            } else {
                                Toast.makeText(getActivity(), getString(R
                                        .string.unexpected_error), Toast
                                        .LENGTH_SHORT).show();
                                showContentView();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), getString(R.string
                            .unexpected_error), Toast.LENGTH_SHORT).show();
                    showContentView();
                }
            }
        });
        // Content is hidden right after the Twitter login starts. The failure branches of the
        // login and of cadastrarTwitter show it again.
        hideContentView();
    }

    /**
     * This fragment is the listener, so the result arrives in onLogin, onCancel, onException or
     * onFail. Each failure callback shows the content that is hidden here.
     */
    private void loginFacebook() {
        activity.mSimpleFacebook.login(this);
        hideContentView();
    }

    private void sendToHomeEvents() {
        // Re-reads the host because a login callback can fire after the fragment was detached. In
        // that case getActivity() returns null or isAdded() is false, and nothing is started.
        activity = (NavigationDrawerBaseActivity) getActivity();
        if (activity != null && isAdded()) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Returns true when the form must not be sent. The email is checked first and the method
     * returns on the first problem, so at most one toast shows.
     */
    private boolean isFormInvalido() {
        if (!Tools.isEmailValid(email.getText().toString())) {
            Toast.makeText(getActivity(), "Digite um email válido.", Toast
                    .LENGTH_SHORT).show();
            return true;
        } else if (Tools.isCampoVazio(senha.getText())) {
            Toast.makeText(getActivity(), "Digite sua senha.", Toast
                    .LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to FacebookManager.
        facebookManager.onPause();
    }

    @Override
    public void onLogin(String accessToken, List<Permission>
            acceptedPermissions, List<Permission> declinedPermissions) {
        Log.d("Login", "facebook access token received");
        UsuarioDAO.cadastrarFacebook(accessToken, new UsuarioDAO
                .CadastroDAOCallBack() {
            @Override
            public void onComplete(Usuario cadastrado, Exception erro) {
                if (erro == null) {
                    UserSessionManager.getInstance().createLoginSession
                            (cadastrado);
                    sendToHomeEvents();
                } else {
                    Toast.makeText(getActivity(), getString(R.string
                            .unexpected_error), Toast.LENGTH_SHORT).show();
                    showContentView();
                }
            }
        });
    }

    @Override
    public void onCancel() {
        Toast.makeText(getActivity(), getString(R.string.unexpected_error),
                Toast.LENGTH_SHORT).show();
        showContentView();
    }

    @Override
    public void onException(Throwable throwable) {
        Toast.makeText(getActivity(), getString(R.string.unexpected_error),
                Toast.LENGTH_SHORT).show();
        showContentView();
    }

    @Override
    public void onFail(String reason) {
        Toast.makeText(getActivity(), getString(R.string.unexpected_error),
                Toast.LENGTH_SHORT).show();
        showContentView();
    }
}
