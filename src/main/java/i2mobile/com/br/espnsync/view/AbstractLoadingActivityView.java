/*
 * Replaces the whole activity content with a shared loading layout and switches it between three
 * panels: a progress bar, a content container and an error panel with a retry button. The
 * constructor runs init, which sets that layout on the activity and then looks up the widgets, so
 * every other method depends on construction having finished. setContentView puts a
 * caller-supplied layout into the content container. The three show methods then decide which
 * panel is visible.
 */
package i2mobile.com.br.espnsync.view;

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

public class AbstractLoadingActivityView extends AbstractView{

	private ProgressBar progressBar;
	private LinearLayout layout;
	private LinearLayout erroLayout;
	private TextView messageErro;
	private Button tentarNovamenteBtn;
	private View customView;
	
	private static final int LAYOUT_ID = R.layout.abstract_fragment;

	public AbstractLoadingActivityView(FragmentActivity activity, ViewGroup container) {	
		super(activity, container);
		init();
	}
	
	/**
	 * Inflates against the constructor's container with attachToRoot false, then clears the
	 * content container first. Repeated calls therefore replace the previous custom view rather
	 * than stacking views.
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
		// Must run before findView, because the widgets looked up next only exist once this layout
		// is the activity's content.
		activity.setContentView(LAYOUT_ID);
		findView ();
	}

	private void findView() {
		progressBar = (ProgressBar) activity.findViewById(R.id.progress);
		layout = (LinearLayout) activity.findViewById(R.id.conteudoLayout);
		erroLayout = (LinearLayout) activity.findViewById(R.id.erroLayout);
		tentarNovamenteBtn = (Button) activity.findViewById(R.id.tentarNovamenteBtn);
		messageErro = (TextView) activity.findViewById(R.id.MensagemErro);
	}

	public void changeErroMessage (String msg) {
		messageErro.setText(msg);
	}

	public void changeErroMessage(int msg) {
		// Resolves the string through the application-wide context rather than this view's
		// activity resources.
		messageErro.setText(MyApp.context.getResources().getString(msg));
	}

	public void setTentarNovamenteBtnClick(View.OnClickListener onClickListener) {
		tentarNovamenteBtn.setOnClickListener(onClickListener);
	}
}
