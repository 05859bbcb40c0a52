/*
 * Login screen offering email and password, Facebook and Twitter. onCreateView builds the managers
 * and views inside ExceptionWrapper.safeMethod, whose onCrash override finishes the activity. The
 * Entrar button starts disabled and is enabled as the two fields change. Each login path hides the
 * content while the request is in flight. On success it creates the session through the
 * UserSessionManager singleton and opens HomeActivity in a fresh task; on failure it shows the
 * content again. Lifecycle and activity-result calls are forwarded to FacebookManager so its login
 * flow can complete.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sromku.simple.fb.SimpleFacebook;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.FacebookManager;
import i2mobile.com.br.espnsync.model.manager.TwitterManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.AbstractActivity;

import net.londatiga.android.twitter.oauth.OauthAccessToken;

public class LoginActivity extends AbstractActivity
        implements View.OnClickListener {

    private TextView title;
    private LinearLayout facebook;
    private LinearLayout twitter;
    private EditText email;
    private EditText senha;
    private TwitterManager twitterManager;
    /**
     * Created in onCreateView; onActivityResult, onResume and onPause call into it without a null
     * check.
     */
    private FacebookManager facebookManager;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentViewLayout(R.layout.activity_login);
        // If manager setup or view configuration fails, the onCrash override below finishes the
        // activity instead of leaving a half-built screen.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                facebookManager = new FacebookManager(LoginActivity.this);
                twitterManager = new TwitterManager(LoginActivity.this);

                configViews();
                setMainTitle();
                showContentView();
            }

            @Override
            public void onCrash() {
                super.onCrash();
                finish();
            }
        });

    }

    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);

        // setSupportActionBar has to come first, so that the following getSupportActionBar calls
        // configure this toolbar.
        setSupportActionBar(toolbar);

        /** enable action bar Back */
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onErroBtnClick() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void configViews() {
        email = (EditText) findViewById(R.id.email);
        senha = (EditText) findViewById(R.id.senha);

        // These labels are looked up only so their typefaces can be set.
        TextView enf = (TextView) findViewById(R.id.textView63);
        TextView fb = (TextView) findViewById(R.id.textView64);
        TextView ent = (TextView) findViewById(R.id.textView65);
        TextView tw = (TextView) findViewById(R.id.textView66);
        TextView em = (TextView) findViewById(R.id.textView58);
        TextView sen = (TextView) findViewById(R.id.textView59);
        Button entrar = (Button) findViewById(R.id.button3);
        Button esqueceu_senha = (Button) findViewById(R.id.imageView35);
        facebook = (LinearLayout) findViewById(R.id.facebook);
        twitter = (LinearLayout) findViewById(R.id.twitter);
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

        // The button starts disabled and gray; validarFormulario is what enables it.
        entrar.setBackgroundColor(getResources().getColor(R.color.entrar_disabled));
        entrar.setEnabled(false);

        // Both watchers call validarFormulario on every edit, so the button reacts to changes in
        // either field.
        senha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validarFormulario(entrar);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validarFormulario(entrar);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // look up the platform action bar title view
        int id = getResources().getIdentifier("action_bar_title", "id", "android");
        title = (TextView) findViewById(id);
    }

    /**
     * Only ever enables the button. Once a valid email and a non-empty password have been seen,
     * clearing a field later leaves the button enabled and colored, so login() checks the form
     * again through isFormInvalido.
     */
    private void validarFormulario(Button entrar) {
        if (Tools.isEmailValid(email.getText().toString()) && !TextUtils.isEmpty(senha.getText().toString())) {
            entrar.setBackgroundColor(getResources().getColor(R.color.entrar_enabled));
            entrar.setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates nothing and skips the base class, so this screen adds no menu items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button closes the login screen.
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
    public void onClick(final View v) {
        // Clicks go through safeMethod. button3 is Entrar and imageView35 is forgot password;
        // other ids do nothing.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                switch (v.getId()) {
                    case R.id.facebook:
                        loginFacebook();
                        break;
                    case R.id.twitter:
                        loginTwitter();
                        break;
                    case R.id.button3:
                        login();
                        break;
                    case R.id.imageView35:
                        Intent send = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                        startActivity(send);
                        break;
                }
            }
        });
    }

    private void login() {
        // A failed check has already shown its toast, so nothing else happens here.
        if (!isFormInvalido()) {
            String emailText = email.getText().toString();
            String senhaText = senha.getText().toString();
            UsuarioDAO.login(emailText, senhaText, new UsuarioDAO.CadastroDAOCallBack() {
                @Override
                public void onComplete(Usuario user, Exception erro) {
                    // Success is judged by erro alone. showContentView runs on both paths,
                    // including after goToHomeActivity has finished the activity.
                    if (erro == null) {
                        //criar variavel de seção ou session
                        UserSessionManager.getInstance().createLoginSession(user);
                        goToHomeActivity();
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.unexpected_error),
                                Toast.LENGTH_SHORT).show();
                    }
                    showContentView();
                }
            });
            // Content is hidden once the request has been issued and shown again in the callback.
            hideContentView();
        }
    }

    private void loginTwitter() {
        // TwitterManager supplies an OAuth token and secret, and the server exchanges them for a
        // user. A server error shows a toast. A Twitter-side failure only restores the content,
        // without a toast.
        twitterManager.login(new TwitterManager.OnTwitterLogin() {
            @Override
            public void onComplete(OauthAccessToken accessToken, Throwable exception) {
                if (exception == null) {
                    String twAccessToken = accessToken.getToken();
                    String secretToken = accessToken.getSecret();
                    Log.d("Cadastro", "twitter access token received");
                    UsuarioDAO.cadastrarTwitter(twAccessToken, secretToken, new UsuarioDAO.CadastroDAOCallBack() {
                        @Override
                        public void onComplete(Usuario user, Exception erro) {
                            if (erro == null) {
                                //criar variavel de seção ou session
                                UserSessionManager.getInstance().createLoginSession(user);
                                goToHomeActivity();
                            } else {
                                Toast.makeText(LoginActivity.this, getString(R.string.unexpected_error),
                                        Toast.LENGTH_SHORT).show();
                                showContentView();
                            }
                        }
                    });
                } else {
                    showContentView();
                }
            }
        });
        hideContentView();
    }

    private void loginFacebook() {
        // Same flow as Twitter, but only the Facebook access token is sent to the server.
        facebookManager.login(new FacebookManager.OnFacebookLogin() {
            @Override
            public void onComplete(String accessToken, SimpleFacebook simpleFacebook, Throwable exception) {
                if (exception == null) {
                    Log.d("Login", "facebook access token received");
                    UsuarioDAO.cadastrarFacebook(accessToken, new UsuarioDAO.CadastroDAOCallBack() {
                        @Override
                        public void onComplete(Usuario user, Exception erro) {
                            if (erro == null) {
                                //criar variavel de seção ou session
                                UserSessionManager.getInstance().createLoginSession(user);
                                goToHomeActivity();
                            } else {
                                Toast.makeText(LoginActivity.this, getString(R.string.unexpected_error),
                                        Toast.LENGTH_SHORT).show();
                                showContentView();
                            }
                        }
                    });
                } else {
                    showContentView();
                }
            }
        });
        hideContentView();
    }

    private void goToHomeActivity() {
        Intent i = new Intent(LoginActivity.this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts Home as the root of a fresh task. Login and every screen
        // below it leave the back stack.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // Result code 2 tells a caller that started login for a result that the user logged in.
        setResult(2);
        //clear all
        finish();
    }

    /**
     * The email is checked first, and the password is checked only when the email is valid, so one
     * call shows at most one toast. Returns true when the form is invalid.
     */
    private boolean isFormInvalido() {
        boolean isInvalid = false;
        boolean isEmailValid = Tools.isEmailValid(email.getText().toString());
        if (!isEmailValid) {
            isInvalid = true;
            Toast.makeText(LoginActivity.this, getString(R.string.invalid_email),
                    Toast.LENGTH_SHORT).show();
        } else if (Tools.isCampoVazio(senha.getText())) {
            isInvalid = true;
            Toast.makeText(LoginActivity.this, getString(R.string.digite_senha_valida),
                    Toast.LENGTH_SHORT).show();
        }
        return isInvalid;
    }

    public void setMainTitle() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            String s = "Login";
            // Shows "LOGIN"; nothing happens when there is no support action bar.
            ab.setTitle(s.toUpperCase());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login answer comes back through here and is handed on to the manager.
        facebookManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        facebookManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Facebook manager follows this activity's resume and pause.
        facebookManager.onPause();
    }
}
