/*
 * A TextView that applies the app-wide bold typeface from MyApp as soon as it is inflated from
 * XML.
 */
package i2mobile.com.br.espnsync.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import i2mobile.com.br.espnsync.MyApp;

public class UniSanBoldTextView extends TextView {

    public UniSanBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyApp.Bold);
    }
}
