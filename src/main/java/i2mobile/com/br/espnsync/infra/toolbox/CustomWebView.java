package i2mobile.com.br.espnsync.infra.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView das paginas olimpicas (quadro de medalhas e calendario).
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
