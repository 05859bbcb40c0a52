// Stand-in for the spinnerwheel numeric adapter (antistatic.spinnerwheel.adapters.NumericWheelAdapter): item i is the number min + i, shown in a styled TextView.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NumericWheelAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private Typeface textTypeface;
    private int textSize = 24;
    private int textColor = 0xFF101010;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setTextTypeface(Typeface textTypeface) {
        this.textTypeface = textTypeface;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public View getItem(int index, View convertView) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(textTypeface);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        // There is no range check here: any index gives min + index, unlike the library adapter,
        // which returns null outside 0..count-1.
        view.setText(String.valueOf(minValue + index));
        return view;
    }
}
