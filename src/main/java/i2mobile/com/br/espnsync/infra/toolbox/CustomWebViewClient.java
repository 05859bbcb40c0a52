package i2mobile.com.br.espnsync.infra.toolbox;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Mantem a navegacao dentro da propria WebView em vez de abrir o navegador.
 */
public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
