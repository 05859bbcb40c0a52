/*
 * Base for loading screens whose root hierarchy comes from a ViewBuilder strategy, for example
 * activity content or a fragment layout. All widget lookups are made inside the view that strategy
 * returns. It adds an optional horizontal filter list, a loading flag kept for callers, and an
 * error mode with no retry controls. The constructor stores hasFilter before init, because init
 * reads it to either set up or hide the filter list. Subclasses implement the two error-message
 * hooks, and the subclass in this package fills the content container by calling setContentView
 * from its own constructor.
 */
package i2mobile.com.br.espnsync.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public abstract class AbstractLoadingView extends AbstractView{

    private ProgressBar progressBar;
    private LinearLayout layout;
    private LinearLayout erroLayout;
    private TextView messageErro;
    private Button tentarNovamenteBtn;
    private View customView;

    private ViewBuilder viewBuilder;

    private RecyclerView filterList;

    protected List<LocalDate> dates = new ArrayList<>();

    /**
     * Only stored and returned through the accessors below; no method in this class changes it on
     * its own.
     */
    private boolean isloading = false;
    private boolean hasFilter = false;

    private View loadingView;
    private RecyclerView.Adapter adapter;
    private ImageView imgReload;
    private View empty;

    private static final int LAYOUT_ID = R.layout.abstract_fragment;

    /**
     * isOlympic is stored as hasFilter, so true keeps the filter list visible and false hides it.
     */
    public AbstractLoadingView(ViewBuilder viewBuilder,FragmentActivity activity, ViewGroup container, boolean isOlympic) {
        super(activity, container);
        this.viewBuilder = viewBuilder;
        // Set before init runs, since init branches on hasFilter.
        setHasfilter(isOlympic);
        init();
    }

    public abstract void showErroMessage();

    public abstract void hideErroMessage();

    public View setContentView(int layoutId){
        customView = inflateView(layoutId);
        layout.removeAllViews();
        layout.addView(customView);
        return customView;
    }

    public void showContentView () {
        showContentView(true);
    }

    /**
     * Visibility changes happen either way. With showAnimation false the fades from Tools are
     * skipped.
     */
    public void showContentView (boolean showAnimation) {
        progressBar.setVisibility(View.GONE);
        erroLayout.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        if(showAnimation){
            Tools.showViewFade(layout, 300);
            Tools.hideViewFade(progressBar, 300);
        }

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
        // The builder decides where the base layout is placed, and the view it returns becomes the
        // root for every findViewById below.
        loadingView = viewBuilder.build(activity, container,LAYOUT_ID);
        findView ();
        if(hasFilter()){
            // Horizontal, not reversed, so filter items scroll left to right.
            RecyclerView.LayoutManager layoutManager
                    = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            filterList.setLayoutManager(layoutManager);
        }else{
            // The list is only hidden, not removed, so setFilterAdapter and scrollFilterToPosition
            // still operate on it.
            filterList.setVisibility(View.GONE);
        }
    }

    private void findView() {
        progressBar = (ProgressBar) loadingView.findViewById(R.id.progress);
        layout = (LinearLayout) loadingView.findViewById(R.id.conteudoLayout);
        erroLayout = (LinearLayout) loadingView.findViewById(R.id.erroLayout);
        tentarNovamenteBtn = (Button) loadingView.findViewById(R.id.tentarNovamenteBtn);
        messageErro = (TextView) loadingView.findViewById(R.id.MensagemErro);
        filterList = (RecyclerView) loadingView.findViewById(R.id.filter_list);
        imgReload = (ImageView) loadingView.findViewById(R.id.img_reload);
    }

    public void setFilterAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
        filterList.setAdapter(adapter);
    }

    public void changeErroMessage (String msg) {
        messageErro.setText(msg);
    }

    public void changeErroMessage(int msg) {
        messageErro.setText(MyApp.context.getResources().getString(msg));
    }

    /**
     * Like showErroView, but it also hides the retry button and the reload image. No method in
     * this class makes those two visible again, so after this call showErroView shows the error
     * panel without them.
     */
    public void showErrorMessageView (){
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        erroLayout.setVisibility(View.VISIBLE);
        tentarNovamenteBtn.setVisibility(View.GONE);
        imgReload.setVisibility(View.GONE);
    }

    public View getView(){
        return loadingView;
    }

    /**
     * Returns the content container, not the custom view inflated into it by setContentView.
     */
    public View getContentView(){
        return layout;
    }

    public void setTentarNovamenteBtnClick(View.OnClickListener onClickListener) {
        tentarNovamenteBtn.setOnClickListener(onClickListener);
    }

    public void scrollFilterToPosition(int position) {
        // Passes position to the RecyclerView unchanged, so it refers to an adapter position of
        // the filter list.
        this.filterList.scrollToPosition(position);
    }

    public boolean isloading() {
        return isloading;
    }

    public boolean hasFilter() {
        return hasFilter;
    }

    public void setIsloading(boolean isloading) {
        this.isloading = isloading;
    }

    public void setHasfilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }
}
