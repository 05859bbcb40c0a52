/*
 * A GridView subclass that only offers the XML-inflation constructor and adds no behavior of its
 * own.
 */
package i2mobile.com.br.espnsync.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grade de medalhas do MedalsFragment.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
