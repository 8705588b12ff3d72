/*
 * Shows one image per url with a check box and keeps the ticked ones in params, keyed by position.
 * Each bind first sets the box from params and then attaches a click handler, so a recycled cell
 * shows its own state. A click adds or removes the entry and notifies the optional listener.
 * Callers read the selection through getParams, which returns the live map.
 */
package com.elrero.it.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.elrero.it.R;
import com.elrero.it.utils.YtzImageutils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Image grid with a check box per image. The selection maps position to url, in position order.
 */
public class GvShareAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageUrls;
    /**
     * A TreeMap keeps its keys sorted, so iteration gives urls in grid order: ticking 3 and then 0
     * iterates as 0, 3. Keys are not remapped if imageUrls changes.
     */
    private Map<Integer, String> params = new TreeMap<>();
    private CheckChangeListener checkChangeListener;

    public GvShareAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_gv, parent, false);
        }
        ImageView ivImage = convertView.findViewById(R.id.ivImage);
        final CheckBox cbSelect = convertView.findViewById(R.id.cbSelect);
        YtzImageutils.setGoodsImage(ivImage, imageUrls.get(position));
        // This runs before the listener is set, and setChecked does not fire an OnClickListener,
        // so restoring the state never changes params.
        cbSelect.setChecked(params.containsKey(position));
        // The box has already toggled itself when the click arrives.
        cbSelect.setOnClickListener(v -> {
            if (cbSelect.isChecked()) {
                params.put(position, imageUrls.get(position));
            } else {
                params.remove(position);
            }
            // The listener is optional. Without one, params is still updated but nobody is told.
            if (checkChangeListener != null) {
                checkChangeListener.onCheckChanged();
            }
        });
        return convertView;
    }

    public Map<Integer, String> getParams() {
        return params;
    }

    public void setCheckChangeListener(CheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public interface CheckChangeListener {
        void onCheckChanged();
    }
}
