package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

/**
 * Abstract fragment, manage (show and hide) the layout like is loading, error and content.
 * Is used like the basic type of fragment.
 *
 */
public abstract class AbstractFragment extends Fragment {

    /** View of this fragment. */
    private View view;
    
    /** Progress Bar of this fragment. */
    private ProgressBar progressBar;
    /** Content layout of this fragment */
    private LinearLayout layout;
    /** Layout of the error if happen. */
    private LinearLayout erroLayout;
    /** Text tell that has error. */
    private TextView MensagemErro;
    /** Button try again. */
    private Button tentarNovamenteBtn;
    
    private Activity activity;

    @Override
    public void onAttach(Activity activity){
    	super.onAttach(activity);
    	// This field is not cleared on detach, so getActivityFragment keeps returning the last
    	// host.
    	this.activity = activity;
    }
    
    public Activity getActivityFragment(){
    	return activity;
    }

    public void changeMensagemErro(String messageErro){
        MensagemErro.setText(messageErro);
    }

    public void changeMensagemErro(int messageErro){
        // Resolves the string id through the application context rather than the fragment's host.
        MensagemErro.setText(MyApp.context.getResources().getString(messageErro));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Every subclass gets this same frame. Its content goes into conteudoLayout through
            // setContentView.
            view = inflater.inflate(R.layout.abstract_fragment, container, false);

        //Find View
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        layout = (LinearLayout) view.findViewById(R.id.conteudoLayout) ;
        erroLayout = (LinearLayout) view.findViewById(R.id.erroLayout);
        tentarNovamenteBtn = (Button) view.findViewById(R.id.tentarNovamenteBtn);
        MensagemErro = (TextView) view.findViewById(R.id.MensagemErro);

        
        tentarNovamenteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErro();
            }
        });
        
        
        // The loading state is shown before the subclass onCreate runs, so the subclass decides
        // when content or the error appears.
        hideContentView();
        //Call onCreate of the subclass
        onCreate(inflater, container, savedInstanceState);
        
        
        // The frame is returned, with the progress bar showing until showContentView or
        // showErroView is called.
        return view;
    }

    /**
     * Set wich content view will be displayed.
     * @param layoutResID - id of the resource of the view.
     */
    public View setContentView(int layoutResID){

        //Remove all views from content Layout
        layout.removeAllViews();

        //Add new content view to content layout
        View contentView = getActivity().getLayoutInflater().inflate(layoutResID, layout, false);
        // Passing the parent with attachToRoot false keeps the root's layout_ attributes; addView
        // attaches it.
        layout.addView(contentView);

        // Returns the frame view, not the new content view.
        return view;
    }
    
    /**
     * The parameter shadows the field: the given view goes into conteudoLayout, and this.view, the
     * frame, is returned.
     */
    public View setContentView(View view){

        //Remove all views from content Layout
        layout.removeAllViews();
        layout.addView(view);
        return this.view;
    }


    private void onErro(){
        // Retry returns to the loading state before the subclass callback runs.
        hideContentView();
        onErroBtnClick();
    }

    /** Show content layout */
    public void showContentView(){

        showContentView(true);
    }

    /** Show content layout */
    public void showContentView(boolean showAnimation){

        progressBar.setVisibility(View.GONE);
        erroLayout.setVisibility(View.GONE);

        layout.setVisibility(View.VISIBLE);

        // With showAnimation false the views switch at once, with no fade.
        if(showAnimation) {
            Tools.showViewFade(layout, 300);
            Tools.hideViewFade(progressBar, 300);
        }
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

        progressBar.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    /** Method that is called by the button try again. */
    public abstract void onErroBtnClick();

    /** Method that is called in the onCreat. */
    public abstract void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
