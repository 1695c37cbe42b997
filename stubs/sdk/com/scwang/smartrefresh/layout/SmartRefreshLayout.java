package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stand-in for the v1 pull-to-refresh layout (not served): hands on to androidx's served
 * SwipeRefreshLayout, which has no load-more.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableLoadMore(boolean enabled) {
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
