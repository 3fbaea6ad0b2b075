/*
 * Fills a gift grid through Base_Adapter, reading the same GiftBean in one of two ways chosen at
 * construction. In peer-to-peer mode, a cell shows the gift's image, its name and its score
 * followed by "早币". Otherwise it shows the image and name from the gift's git fields, and its
 * count followed by "个". A selected gift gets the highlighted background and any other gift gets
 * the plain one.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tj.jinzao.R;
import com.tj.jinzao.model.GiftBean;

import java.util.List;

public class StartLiveAdapter extends Base_Adapter {

    /**
     * Fixed at construction, so every cell in one adapter uses the same set of fields.
     */
    private boolean mIsPeerToPeerMode;

    public StartLiveAdapter(Context context, List list,
                           boolean isList, boolean isPeerToPeerMode) {
        super(context, list, isList);
        this.mIsPeerToPeerMode = isPeerToPeerMode;
    }

    class ViewHolder {
        ImageView img;
        TextView name,money;
        LinearLayout lay_bot;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, then its holder is kept in the tag so recycled cells skip
            // the lookups.
            view = LayoutInflater.from(context).inflate(R.layout.start_live_bottom, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.lay_bot = (LinearLayout) view.findViewById(R.id.lay_bot);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null item skips binding, leaving the cell as it was last shown.
        GiftBean giftBean = (GiftBean) getItem(position);
        if (giftBean != null) {
            if (mIsPeerToPeerMode){
                Glide.with(context)
                        .load("https://oss.assets-host.example/media/"+giftBean.getImgurl())
                        .into(holder.img);
                holder.money.setText(giftBean.getScore()+"早币");
                holder.name.setText(giftBean.getName());
            }else {
                Glide.with(context)
                        .load("https://oss.assets-host.example/media/"+giftBean.getGitImgurl())
                        .into(holder.img);
                holder.name.setText(giftBean.getGitName());
                holder.money.setText(giftBean.getCount()+"个");
            }
            // Both backgrounds are set explicitly, so a recycled cell drops a previous highlight.
            if (giftBean.isSelect()){
                holder.lay_bot.setBackgroundResource(R.drawable.grid_gift_ground);
            }else {
                holder.lay_bot.setBackgroundResource(R.drawable.grid_un_gift_ground);
            }
        }
        return view;
    }
}
