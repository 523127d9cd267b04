/*
 * ListView adapter for MineModel rows showing an optional icon, a title, a description and an
 * arrow. It reuses convertView when one is supplied, and uses the position as the item id.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.MineModel;
import java.util.List;

public class MineListAdapter extends BaseAdapter {
    private Activity activity;
    private List<MineModel> list;

    public MineListAdapter(Activity activity, List<MineModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MineModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has no view to recycle; a reused view is then
        // fully rebound below.
        if (convertView == null) convertView = activity.getLayoutInflater().inflate(R.layout.item_mine_list, parent, false);
        MineModel mineModel = list.get(position);
        ImageView icon = convertView.findViewById(R.id.item_mine_list_icon);
        // An icon value of 0 means no icon, and the view is hidden.
        icon.setVisibility(mineModel.icon == 0 ? View.GONE : View.VISIBLE);
        icon.setImageResource(mineModel.icon);
        ((TextView) convertView.findViewById(R.id.item_mine_list_title)).setText(mineModel.title);
        ((TextView) convertView.findViewById(R.id.item_mine_list_desc)).setText(mineModel.desc);
        // 仅作标签的行不显示箭头
        convertView.findViewById(R.id.item_mine_list_arrow).setVisibility(mineModel.isonLine ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
