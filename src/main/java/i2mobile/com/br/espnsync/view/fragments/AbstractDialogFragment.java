package i2mobile.com.br.espnsync.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

/**
 * Dialog form of the loading/error/content frame: an AlertDialog whose view is the
 * abstract_fragment layout.
 */
public abstract class AbstractDialogFragment extends DialogFragment {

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

    /**
     * Stored so subclasses can reach the host through getActivityFragment; it is null until
     * attach.
     */
    @Override
    public void onAttach(Activity activity){
    	super.onAttach(activity);
    	this.activity = activity;
    }
    
    public Activity getActivityFragment(){
    	return activity;
    }
    
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The frame is inflated here and handed to the AlertDialog builder.
        view = getActivity().getLayoutInflater().inflate(R.layout.abstract_fragment, null);
        builder.setView(view);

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


        // The dialog starts in the loading state. The no-arg onCreate() called next is this
        // class's hook, not Fragment.onCreate(Bundle), and it runs after the views are found.
        hideContentView();
        //Call onCreate of the subclass
        onCreate();


        return builder.create();
    }

    /**
     * Set wich content view will be displayed.
     * @param layoutResID - id of the resource of the view.
     */
    public View setContentView(int layoutResID){

        //Remove all views from content Layout
        layout.removeAllViews();

        //Add new content view to content layout
        View contentView = getActivity().getLayoutInflater().inflate(layoutResID, null);
        // Inflated with a null parent, so layout_ attributes on the content's root are not
        // applied; addView gives it default LinearLayout params.
        layout.addView(contentView);

        // Returns the dialog's whole frame view, not the inflated content view.
        return view;
    }

    private void onErro(){
        // Retry shows the loading state before the subclass callback runs.
        hideContentView();
        onErroBtnClick();
    }

    /** Method that is called by the button try again. */
    public abstract void onErroBtnClick();

    /** Method that is called in the onCreat. */
    public abstract void onCreate();

    public void changeMensagemErro(String messageErro){
        // The null check allows calls before onCreateDialog has found the views; the message is
        // then dropped.
        if(MensagemErro != null)
            MensagemErro.setText(messageErro);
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

        progressBar.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

}
