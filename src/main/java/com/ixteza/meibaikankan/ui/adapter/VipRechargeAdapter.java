package com.ixteza.meibaikankan.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.activity.VipRechargeActivity;

import java.util.List;

/**
 * VIP 套餐列表，单选
 */
public class VipRechargeAdapter extends BaseAdapter {

    private Activity activity;
    private List<VipRechargeActivity.VipPackage> list;
    private int selectPosition;

    public VipRechargeAdapter(Activity activity, List<VipRechargeActivity.VipPackage> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public VipRechargeActivity.VipPackage getSelectPackage() {
        if (selectPosition < 0 || selectPosition >= list.size()) return null;
        return list.get(selectPosition);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VipRechargeActivity.VipPackage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_vip_recharge, parent, false);
        }
        VipRechargeActivity.VipPackage vipPackage = list.get(position);
        TextView title = convertView.findViewById(R.id.item_vip_recharge_title);
        TextView desc = convertView.findViewById(R.id.item_vip_recharge_desc);
        TextView price = convertView.findViewById(R.id.item_vip_recharge_price);
        TextView originalPrice = convertView.findViewById(R.id.item_vip_recharge_original_price);
        TextView tag = convertView.findViewById(R.id.item_vip_recharge_tag);
        title.setText(vipPackage.title);
        desc.setText(vipPackage.desc);
        price.setText("¥" + vipPackage.price);
        originalPrice.setText(TextUtils.isEmpty(vipPackage.original_price) ? "" : "¥" + vipPackage.original_price);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tag.setText(vipPackage.tag);
        tag.setVisibility(TextUtils.isEmpty(vipPackage.tag) ? View.GONE : View.VISIBLE);
        convertView.setSelected(position == selectPosition);
        convertView.setBackgroundResource(position == selectPosition ? R.drawable.login_item_selected : R.drawable.login_item_normal);
        return convertView;
    }
}
