/*
 * Immutable holder that carries one int alpha value, fixed at construction.
 */
package i2mobile.com.br.espnsync.model.domain;

public class TimeLineScrollChange {

    private int alpha;

    public TimeLineScrollChange(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }
}
