/*
 * Contract for producing a View from a layout resource, for a given activity and parent container.
 */
package i2mobile.com.br.espnsync.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

public interface ViewBuilder {
    View build(FragmentActivity activity, ViewGroup container, int layout);
}
