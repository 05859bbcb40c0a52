// Stand-in for the spinnerwheel vertical wheel (antistatic.spinnerwheel.WheelVerticalView): shows the adapter's current number; a vertical drag steps through the range.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

public class WheelVerticalView extends FrameLayout {

    private NumericWheelAdapter viewAdapter;
    private int currentItem;
    private float lastY;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        removeAllViews();
        // Only the current number is shown, as a single child, unlike the library wheel, which
        // draws several visible items.
        addView(viewAdapter.getItem(0, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null) return;
        currentItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        viewAdapter.getItem(currentItem, getChildAt(0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int passos = (int) ((lastY - event.getY()) / ((TextView) getChildAt(0)).getLineHeight());
        if (passos != 0) {
            setCurrentItem(currentItem + passos);
            lastY = event.getY();
        }
        return true;
    }
}
