// Stand-in for azoft's carousel layout manager (com.azoft.carousellayoutmanager.CarouselLayoutManager): a linear layout of the items in the given orientation, without looping or zoom.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;

public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener postLayoutListener) {
    }
}
