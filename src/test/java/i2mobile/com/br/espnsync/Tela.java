package i2mobile.com.br.espnsync;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a screen shows: the text of each visible TextView under a view, in layout order, each followed by " | ". */
public final class Tela {

    private Tela() {
    }

    public static String textos(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder texto = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texto.append(textos(((ViewGroup) view).getChildAt(i)));
        return texto.toString();
    }
}
