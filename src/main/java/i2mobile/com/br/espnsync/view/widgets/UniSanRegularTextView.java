/*
 * A TextView for layout XML inflation that always replaces its typeface with the shared static
 * MyApp.Regular font.
 */
package i2mobile.com.br.espnsync.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;

public class UniSanRegularTextView extends TextView {

    public UniSanRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyApp.Regular);
    }
}
