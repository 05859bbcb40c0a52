// Stand-in for azoft's carousel zoom listener (com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener): items keep their size.
package com.azoft.carousellayoutmanager;

public class CarouselZoomPostLayoutListener {
}
