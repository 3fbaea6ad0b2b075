package com.tj.jinzao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tj.jinzao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView adapter base. Subclasses inflate and bind rows in getView and read their
 * items through getItem or the list field.
 * <p>
 * The boolean constructor flag (entriesUpdateAble, named isList by some subclasses) says whether
 * the adapter keeps its own copy of the entries. With false, which every screen passes, the
 * adapter holds the caller's list instance, so changes the caller makes to that list show after
 * setData or notifyDataSetChanged. With true, the entries are copied and only setData changes them.
 */
public abstract class Base_Adapter extends BaseAdapter {
    protected Context context;
    protected List<?> list;
    protected boolean entriesUpdateAble;

    public Base_Adapter(Context context, List<?> list, boolean entriesUpdateAble) {
        this.context = context;
        this.entriesUpdateAble = entriesUpdateAble;
        this.list = entriesUpdateAble && list != null ? new ArrayList<Object>(list) : list;
    }

    /**
     * Replaces the entries and redraws. Callers often pass back the very list the adapter already
     * holds, so the list is re-pointed (or copied) instead of cleared and refilled.
     */
    public void setData(List<?> data) {
        list = entriesUpdateAble && data != null ? new ArrayList<Object>(data) : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        if (list != null && position > -1 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    protected void displayImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(R.color.ucrop_color_grey).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
