/*
 * An ImageView whose image is a single filled pie wedge. The constructors only pass through to
 * ImageView, and each setArc call replaces the current image.
 */
package i2mobile.com.br.espnsync.view.widgets;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PieChartImageView extends ImageView {

    public PieChartImageView(Context context) {
        super(context);
    }

    public PieChartImageView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public PieChartImageView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    public void setArc(float startAngle, float sweepAngle, int color) {
        // Angles are in degrees, starting at 3 o'clock and running clockwise, so setArc(-90, 90,
        // c) fills the top-right quarter.
        ShapeDrawable d = new ShapeDrawable(new ArcShape(startAngle, sweepAngle));
        // Gives the drawable a 100 by 100 intrinsic size for layouts that measure by content.
        d.setIntrinsicHeight(100);
        d.setIntrinsicWidth(100);
        d.getPaint().setColor(color);
        setImageDrawable(d);
    }
}
