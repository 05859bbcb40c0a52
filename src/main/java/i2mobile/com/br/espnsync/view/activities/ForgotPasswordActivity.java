/*
 * Password recovery screen inside the navigation drawer layout. onCreate swaps the standard
 * container for the forgot-password form and keeps the recover button disabled and greyed until
 * the typed text passes Tools.isEmailValid. Tapping the button posts the email as a form parameter
 * through VolleyHelper's queue, and the reply shows a success or an error toast. Entry and exit
 * use paired open and close animations.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.manager.PubnubActvityManager;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends NavigationDrawerBaseActivity implements View.OnClickListener {

    private EditText editText;
    private TextView title;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawable_navigation);
        pubNubManager = new PubnubActvityManager(this);
        // This entry animation pairs with the reverse one played in finish.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        FrameLayout containerContent = (FrameLayout) findViewById(R.id.container_content);
        // The form takes the container's exact index so sibling views keep their order; inflating
        // with attachToRoot false lets addView insert it at that index. After this, lookups of
        // R.id.container in this screen find nothing.
        int index = containerContent.indexOfChild(findViewById(R.id.container));
        containerContent.removeViewAt(index);
        containerContent.addView(getLayoutInflater().inflate(R.layout.activity_forgot_password, containerContent, false), index);
        editText = (EditText) findViewById(R.id.editText);
        final Button recuperar = (Button) findViewById(R.id.button3);
        // Starts disabled; onTextChanged enables it at the first valid address.
        recuperar.setBackgroundColor(getResources().getColor(R.color.entrar_disabled));
        recuperar.setEnabled(false);
        recuperar.setTypeface(MyApp.Bold);
        editText.setTypeface(MyApp.Regular);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText itself, which holds the same text as s. This path only ever
                // enables the button, so later edits leave it enabled; onClick validates the
                // address again before sending.
                if (Tools.isEmailValid(editText.getText().toString())) {
                    recuperar.setBackgroundColor(getResources().getColor(R.color.entrar_enabled));
                    recuperar.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recuperar.setOnClickListener(this);
        initToolbar();
        initNavigationDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an options menu with no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        final int action = item.getItemId();
        // The toolbar's home button closes the screen, with the exit animation from finish.
        if (action == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                if (Tools.isEmailValid(editText.getText().toString())) {
                    // For a POST, Volley sends the map returned by getParams as a form-encoded
                    // body.
                    StringRequest esqueceuSuaSenhaRequest = new StringRequest(Request.Method.POST, "http://sportsapp.example/api/v6/authentication/recover.json",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    // Volley delivers responses on the main thread, so showing a
                                    // Toast and calling finish here are allowed.
                                    Log.i("FORGOTPASSWORD", "FORGOTPASSWORD " + s.toString());
                                    Toast.makeText(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getResources().getString(R.string.senha_recuperada), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.i("FORGOTPASSWORD", "FORGOTPASSWORD " + error.getMessage());
                            Toast.makeText(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getResources().getString(R.string.recuperar_senha_error), Toast.LENGTH_LONG).show();
                        }
                    })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> extra = new HashMap<>();
                            extra.put("email", editText.getText().toString());
                            return extra;
                        }
                    };

                    // The request runs asynchronously; finish follows at once, without waiting for
                    // the reply.
                    VolleyHelper.addToQueue(esqueceuSuaSenhaRequest);
                    finish();
                }else{
                    Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void finish() {
        // super.finish runs first and the transition is overridden afterwards, so the exit uses
        // these animations instead of the default.
        super.finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
