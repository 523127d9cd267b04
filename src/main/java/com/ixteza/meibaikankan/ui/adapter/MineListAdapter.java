package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.MineModel;

import java.util.List;

/**
 * 菜单列表（图标、标题、右侧说明、箭头）
 */
public class MineListAdapter extends BaseAdapter {

    private Activity activity;
    private List<MineModel> list;

    public MineListAdapter(Activity activity, List<MineModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MineModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mine_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineModel mineModel = list.get(position);
        if (mineModel.icon != 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(mineModel.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(mineModel.title);
        holder.desc.setText(TextUtils.isEmpty(mineModel.desc) ? "" : mineModel.desc);
        // 仅作标签的行不显示箭头
        holder.arrow.setVisibility(mineModel.isonLine ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        ImageView arrow;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.item_mine_list_icon);
            title = view.findViewById(R.id.item_mine_list_title);
            desc = view.findViewById(R.id.item_mine_list_desc);
            arrow = view.findViewById(R.id.item_mine_list_arrow);
        }
    }
}
