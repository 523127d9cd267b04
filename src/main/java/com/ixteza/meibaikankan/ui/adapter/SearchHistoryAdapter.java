package com.ixteza.meibaikankan.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixteza.meibaikankan.R;

import java.util.List;

/**
 * 搜索历史: the keywords of BaseOptionActivity's history grid (the activity owns and changes the list).
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {

    /**
     * Each string is shown in item_search_history, straight from the caller's list.
     */
    public SearchHistoryAdapter(Context context, List<String> list) {
        super(context, R.layout.item_search_history, list);
    }
}
