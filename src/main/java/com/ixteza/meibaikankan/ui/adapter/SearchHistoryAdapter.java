package com.ixteza.meibaikankan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;

import java.util.List;

/**
 * 搜索历史: the keywords of BaseOptionActivity's history grid (the list is owned and changed by the
 * activity, which calls notifyDataSetChanged).
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;

    public SearchHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
