package com.example.sampledemo.view.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    /**
     * Public API for setting the empty view of an {@link android.widget.AdapterView}
     *
     * @param emptyView The empty view
     */
    void setEmptyView(View emptyView);

    /**
     * The internal API for setting the empty view of an {@link android.widget.AdapterView}.
     *
     * @param emptyView The empty view
     */
    void setEmptyViewInternal(View emptyView);
}
