/*
 * Adapts SwipeRefreshLayout to the app's own listener and method names: the pull gesture is
 * forwarded to an OnRefreshingListener, header styling is handed to the given manager, and
 * endRefreshing hides the spinner again.
 */
package com.alleno.suibianjie.one.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.alleno.suibianjie.one.util.NormalSelfHeaderViewManager;

/**
 * Pull-to-refresh around one scrolling child. The listener runs when the user pulls; the header
 * stays until endRefreshing().
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelfHeaderViewManager(NormalSelfHeaderViewManager manager) {
        manager.applyTo(this);
    }

    public void setOnRefreshingListener(final OnRefreshingListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is captured when it is set and is not null-checked, so passing null
                // fails only later, when the user pulls.
                listener.onRefresh();
            }
        });
    }

    public void endRefreshing() {
        setRefreshing(false);
    }

    public interface OnRefreshingListener {
        void onRefresh();
    }
}
