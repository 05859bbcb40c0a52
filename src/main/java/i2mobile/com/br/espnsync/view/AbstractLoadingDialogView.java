/*
 * Shows the same three-panel loading layout as the activity variant, but inside dialogs instead of
 * the activity. init inflates the layout without a parent, hands it to an AlertDialog.Builder and
 * looks up the widgets inside that detached view. The show methods and the error-text setters act
 * on those widgets whether or not a dialog is currently showing. buildDialog turns the builder
 * into a Dialog, so a dialog can only exist after construction.
 */
package i2mobile.com.br.espnsync.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

public class AbstractLoadingDialogView extends AbstractView{

	private ProgressBar progressBar;
	private LinearLayout layout;
	private LinearLayout erroLayout;
	private TextView mensagemErro;
	private Button tentarNovamenteBtn;
	private View customView;
	/**
	 * Created once in init and reused by every buildDialog call, so they all carry the same view.
	 */
	private AlertDialog.Builder builder;
	private View loadingView;

	private static final int LAYOUT_ID = R.layout.abstract_fragment;

	public AbstractLoadingDialogView(FragmentActivity activity, ViewGroup container) {	
		super(activity, container);
		init();
	}
	
	/**
	 * The custom layout is inflated against the constructor's container, not against loadingView,
	 * although it is added to loadingView's content container.
	 */
	public View setContentView(int layoutId){
		customView = inflateView(layoutId);
		layout.removeAllViews();
		layout.addView(customView);
		return customView;
	}
	
	public void showContentView () {
		progressBar.setVisibility(View.GONE);
		erroLayout.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		Tools.showViewFade(layout, 300);
		Tools.hideViewFade(progressBar, 300);
	}

	public void showErroView () {
		progressBar.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		erroLayout.setVisibility(View.VISIBLE);
	}

	public void showLoadingView () {
		erroLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		layout.setVisibility(View.GONE);
	}

	private void init() {
		builder = new AlertDialog.Builder(activity);
		// Inflated with no parent, since the view only gets one when a dialog window adopts it.
		loadingView = inflateView(LAYOUT_ID, null);
		builder.setView(loadingView);
		findView ();
	}

	private void findView() {
		// Lookups are scoped to loadingView because the activity's own hierarchy does not contain
		// this layout.
		progressBar = (ProgressBar) loadingView.findViewById(R.id.progress);
		layout = (LinearLayout) loadingView.findViewById(R.id.conteudoLayout);
		erroLayout = (LinearLayout) loadingView.findViewById(R.id.erroLayout);
		tentarNovamenteBtn = (Button) loadingView.findViewById(R.id.tentarNovamenteBtn);
		mensagemErro = (TextView) loadingView.findViewById(R.id.MensagemErro);
	}

	public void changeErroMessage (String msg) {
		mensagemErro.setText(msg);
	}

	public void changeErroMessage(int msg) {
		mensagemErro.setText(MyApp.context.getResources().getString(msg));
	}

	public void setTentarNovamenteBtnClick(View.OnClickListener onClickListener) {
		tentarNovamenteBtn.setOnClickListener(onClickListener);
	}

	public Dialog buildDialog(){
		// Default path without the window animation.
		return buildDialog(false);
	}

	/**
	 * Each call creates a new Dialog from the same builder. All of them therefore share one
	 * loadingView and one set of widgets, which moves out of a dialog shown before.
	 */
	public Dialog buildDialog(boolean animation){
		// A view can have only one parent, and adding one that is still attached elsewhere throws.
		// Detaching it here lets the new dialog adopt the view.
		if (loadingView.getParent() != null) {
			((ViewGroup) loadingView.getParent()).removeView(loadingView);
		}
		Dialog dialog = builder.create();
		if (animation){
			// Sets the window animation style on the new dialog's attributes only when animation
			// is true. Dialogs built without it keep the default window animation.
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		}
		return dialog;
	}
}
