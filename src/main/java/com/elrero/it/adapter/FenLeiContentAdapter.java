/*
 * Feeds an AdapterView from the sub-category list it is given. getCount and getItem read that list
 * directly, and getView fills a reused or newly inflated item_fenlei_gv cell with that entry's
 * logo and name.
 */
package com.elrero.it.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrero.it.R;
import com.elrero.it.entity.FenLeiBean;
import com.elrero.it.utils.YtzImageutils;

import java.util.List;

/**
 * Sub-category grid of a category: logo and name per cell.
 */
public class FenLeiContentAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is stored by reference, not copied, so changes the caller makes appear once
     * notifyDataSetChanged is called. A null list makes getCount throw.
     */
    private List<FenLeiBean.CatsDetailsEntity> datas;

    public FenLeiContentAdapter(Context context, List<FenLeiBean.CatsDetailsEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the AdapterView has no cell to recycle. Passing false leaves
        // attaching the cell to the parent to the AdapterView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_gv, parent, false);
        }
        FenLeiBean.CatsDetailsEntity item = datas.get(position);
        // No view holder is kept, so both views are looked up again on every bind.
        ImageView ivLogo = convertView.findViewById(R.id.ivLogo);
        TextView tvName = convertView.findViewById(R.id.tvName);
        YtzImageutils.setFenLeiImg(ivLogo, item.getLogo());
        tvName.setText(item.getCat_datail_name());
        return convertView;
    }
}
