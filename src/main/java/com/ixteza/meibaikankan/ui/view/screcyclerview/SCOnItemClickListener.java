package com.ixteza.meibaikankan.ui.view.screcyclerview;

/** Row click callbacks of the app's lists; flag tells which part of the row (or which list) was tapped. */
public interface SCOnItemClickListener<T> {
    /**
     * Each caller sets its own flag values; this interface gives them no meaning.
     */
    void OnItemClickListener(int flag, int position, T o);

    void OnItemLongClickListener(int flag, int position, T o);
}
