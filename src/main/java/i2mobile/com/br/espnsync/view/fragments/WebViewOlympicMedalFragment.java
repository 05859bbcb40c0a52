/*
 * Shows one of two fixed web pages in a CustomWebView, chosen by the position passed to
 * newInstance. The superclass's onCreateView builds the base view, and this fragment keeps a
 * reference to its conteudoLayout. onCreate inflates the webview layout, configures and loads the
 * page, then shows the content, and the error button's retry reloads the same page.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.CustomWebView;
import i2mobile.com.br.espnsync.infra.toolbox.CustomWebViewClient;

public class WebViewOlympicMedalFragment extends AbstractFragment {

    private int position;
    public static final int MEDAL_POSITION = 1;
    public static final String MEDAL_URL = "http://media.example/olimpiada/medalhas/dark";

    private LinearLayout layout;
    private View view;
    public static final String CALENDAR_URL = "http://media.example/olimpiada/eventos/dark";
    private CustomWebView webView;
    public static final int CALENDAR_POSITION = 2;

    public static WebViewOlympicMedalFragment newInstance(int position) {
        WebViewOlympicMedalFragment fragment = new WebViewOlympicMedalFragment();
        // position is kept only in this field.
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = setContentView(R.layout.fragment_olympic_webview);

        webView = (CustomWebView)view.findViewById(R.id.webview_container);
        loadWebView();

        showContentView();
    }

    private void loadWebView() {
        WebSettings webSettings = webView.getSettings();
        // Scripts are enabled for the loaded pages, and zoom controls are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new CustomWebViewClient());

        // Only MEDAL_POSITION selects the medals page. Any other value, for example 2 or 0, loads
        // CALENDAR_URL.
        if (position == MEDAL_POSITION)
            webView.loadUrl(MEDAL_URL);
        else
            webView.loadUrl(CALENDAR_URL);
    }

    @Override
    public void onErroBtnClick() {
        // Settings are applied again and the URL picked by the unchanged position is reloaded.
        loadWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);

        layout = (LinearLayout) view.findViewById(R.id.conteudoLayout);

        return view;
    }

}
