/*
 * Binds the material list it is given to item_home_gv cells and shows only each material's name.
 * Count and items come straight from that list.
 */
package com.elrero.it.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrero.it.R;
import com.elrero.it.entity.HomeBean;

import java.util.List;

/**
 * Home category grid: one cell per material, showing its name.
 */
public class HomeGvAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is stored by reference, so after changing it the caller refreshes the grid with
     * notifyDataSetChanged.
     */
    private List<HomeBean.MaterialsBean> datas;

    public HomeGvAdapter(Context context, List<HomeBean.MaterialsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns the HomeBean.MaterialsBean at position.
     */
    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is passed in, so inflation happens only for the first
        // visible cells.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_gv, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tvName);
        tvName.setText(datas.get(position).getMaterial_name());
        return convertView;
    }
}
