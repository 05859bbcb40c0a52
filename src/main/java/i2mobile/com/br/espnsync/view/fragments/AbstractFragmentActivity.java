package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

/**
 * Abstract activity, manage (show and hide) the layout like is loading, error and content.
 * Is used like the basic type of fragment activity.
 * 
 *
 */
public abstract class AbstractFragmentActivity extends AbstractActivity {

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
     * These fields shadow AbstractActivity's private fields of the same names. This method and the
     * overridden show/hide and setContentViewLayout methods act only on this class's copies.
     */
    @Override
    public void changeMensagemErro(String messageErro){
        MensagemErro.setText(messageErro);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Hook for subclasses to request window features. It is empty here and runs before this
    	// class sets its layout.
    	requestFeature();
    	// Same frame layout as AbstractActivity; the views below are looked up from it into this
    	// class's own fields.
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
        //Call abstractOnCreate
        onCreateView(savedInstanceState);
	}


    /**
     * Set wich content view will be displayed.
     * @param layoutResID - id of the resource of the view.
     */
    @Override
    public void setContentViewLayout(int layoutResID){
        
        //Remove all views from content Layout
        layout.removeAllViews();

        //Add new content view to content layout
        View contentView = getLayoutInflater().inflate(layoutResID, layout, false);
        // Inflated against the parent but not attached, which keeps its layout_ attributes. Any
        // previous content is removed first.
        layout.addView(contentView);
    }


    /** Show loading layout and call onError button.*/
    private void onErro(){
        // The loading state is shown before the subclass retry callback runs.
        hideContentView();
        onErroBtnClick();
    }

    /** Show content layout */
    @Override
    public void showContentView(){

        progressBar.setVisibility(View.GONE);
        erroLayout.setVisibility(View.GONE);

        layout.setVisibility(View.VISIBLE);

        Tools.showViewFade(layout, 300);
        Tools.hideViewFade(progressBar, 300);
    }

    /** Show error layout */
    @Override
    public void showErroView(){
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);

        erroLayout.setVisibility(View.VISIBLE);
    }

    /** Hide content and error layout. */
    @Override
    public void hideContentView(){

        erroLayout.setVisibility(View.GONE);

        layout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public abstract void onErroBtnClick();

    /** Method that is called in the onCreat. */
    @Override
    public abstract void onCreateView(Bundle savedInstanceState);

    /** Request a Feature*/
    public void requestFeature(){}

}
