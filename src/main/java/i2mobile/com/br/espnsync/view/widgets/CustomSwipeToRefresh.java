/*
 * A SwipeRefreshLayout with only the XML-inflation constructor, so it is meant to be created from
 * layouts.
 */
package i2mobile.com.br.espnsync.view.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh da home.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
