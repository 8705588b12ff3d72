// Stand-in for zhy's TagFlowLayout (no registry serves it): tag views from a TagAdapter, with a tag-click listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter tagAdapter) {
        // Tags are added bare, with no selection state; zhy's TagFlowLayout wraps each in a
        // TagView and tracks selection.
        removeAllViews();
        for (int i = 0; i < tagAdapter.mTagDatas.size(); i++) {
            View v = tagAdapter.getView(this, i, tagAdapter.mTagDatas.get(i));
            final int position = i;
            v.setOnClickListener(x -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(x, position, this);
                }
            });
            addView(v);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
