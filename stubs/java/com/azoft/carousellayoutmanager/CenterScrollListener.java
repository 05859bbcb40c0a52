// Stand-in for azoft's centring scroll listener (com.azoft.carousellayoutmanager.CenterScrollListener): scrolling stops where the user leaves it.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
}
