package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

/**
 * Abstract activity, manage (show and hide) the layout like is loading, error and content.
 * Is used like the basic type of activity.
 *
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /** Progress Bar of this activity. */
    private ProgressBar progressBar;
    /** Content layout of this activity */
    private LinearLayout layout;
    /** Layout of the error if happen. */
    private LinearLayout erroLayout;
    /** Text view that displays the error message. */
    private TextView MensagemErro;
    /** Button try again. */
    private Button tentarNovamenteBtn;

    /**
     * Valid only after onCreate has found the views.
     */
    public void changeMensagemErro(String message) {

        MensagemErro.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses do not call setContentView. They get this loading/error/content frame and
        // place their layout in conteudoLayout through setContentViewLayout.
        setContentView(R.layout.abstract_fragment);

        //Find Views
        progressBar = (ProgressBar) findViewById(R.id.progress);
        layout = (LinearLayout) findViewById(R.id.conteudoLayout) ;
        erroLayout = (LinearLayout) findViewById(R.id.erroLayout);
        tentarNovamenteBtn = (Button) findViewById(R.id.tentarNovamenteBtn);
        MensagemErro = (TextView)findViewById(R.id.MensagemErro);

        tentarNovamenteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErro();
            }
        });

        //Hide all layout
        hideContentView();

        // Runs after the views are found and the loading state is shown, so the subclass can call
        // setContentViewLayout and showContentView here. The progress bar stays until it calls
        // showContentView or showErroView.
        onCreateView(savedInstanceState);
    }


    /**
     * Replaces any previous content. Inflating against the parent with attachToRoot false keeps
     * the root's layout_ attributes; addView then attaches it.
     */
    public void setContentViewLayout(int layoutResID){
        layout.removeAllViews();
        View view = getLayoutInflater().inflate(layoutResID, layout, false);
        layout.addView(view);
    }

    /** Show the loading layout and call the try again callback. */
    private void onErro(){
        // Retry returns to the loading state before the subclass callback, so the callback only
        // has to show content or the error when it finishes.
        hideContentView();
        onErroBtnClick();
    }

    /** Show content layout */
    public void showContentView(){

        progressBar.setVisibility(View.GONE);
        erroLayout.setVisibility(View.GONE);

        layout.setVisibility(View.VISIBLE);

        Tools.showViewFade(layout, 300);
        Tools.hideViewFade(progressBar, 300);
    }

    /** Show error layout */
    public void showErroView(){
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);

        erroLayout.setVisibility(View.VISIBLE);
    }

    /** Hide content and error layout. */
    public void hideContentView(){

        erroLayout.setVisibility(View.GONE);

        layout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Method that is called by the button try again. */
    public abstract void onErroBtnClick();

    /** Method that is called in the onCreat. */
    public abstract void onCreateView(Bundle savedInstanceState);


}
