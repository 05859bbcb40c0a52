/*
 * Applies the span's color and then overrides only its alpha, so setAlpha can fade the text; a new
 * value shows on the next redraw.
 */
package i2mobile.com.br.espnsync.view.widgets;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * Cor de texto com alpha ajustavel (0 transparente a 255 opaco).
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {
    private float alpha = 255;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The float is truncated, for example 127.9 becomes 127, and it replaces the color's own
        // alpha.
        textPaint.setAlpha((int) alpha);
    }
}
