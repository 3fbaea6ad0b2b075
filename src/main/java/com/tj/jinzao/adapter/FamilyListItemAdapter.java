/*
 * Shows family members as rows with a name and an avatar, using a placeholder chosen by gender
 * while the avatar loads. Long-pressing a row reports that member's id through the OnLongLinstener
 * callback if one is set. The callback is read at press time, so it can be set before or after the
 * rows are bound.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.widgets.RoundedImageView;

import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyListItemAdapter extends BaseListAdapter<FamilyMember, FamilyListItemAdapter.ViewHolder> {

    public FamilyListItemAdapter(Context context,CopyOnWriteArrayList<FamilyMember> data) {
        super(context, data);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FamilyListItemAdapter.ViewHolder holder, int position) {
        // Declared final so the anonymous long-click listener below can capture this row's member.
        final FamilyMember familyMember = mData.get(position);
        holder.name.setText(familyMember.getName());
        // Gender 1 gets the women's default head as placeholder; any other value gets the men's.
        RequestOptions options = new RequestOptions().placeholder(familyMember.getGender()==1?R.mipmap.default_head_women:R.mipmap.default_head_man);
        Glide.with(mContext).load("https://oss.media-store.example/files/" + familyMember.getImgurl()).apply(options).into(holder.head);
        // Each bind installs a fresh listener that captures the current member, so a reused row
        // reports the id of the member it now shows.
        holder.content_lay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongLinstener!=null){
                    onLongLinstener.onLongClick(familyMember.getId());
                }
                // Returning false leaves the long click unconsumed, so the view's other handling
                // still runs.
                return false;
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RoundedImageView head;
        RelativeLayout content_lay;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            head=(RoundedImageView)view.findViewById(R.id.iv_head);
            content_lay = (RelativeLayout)view.findViewById(R.id.content_lay);
        }
    }
    public interface OnLongLinstener{
        void onLongClick(int id);
    }
    /**
     * Optional callback; when it is null a long press does nothing.
     */
    public OnLongLinstener onLongLinstener;

    public void setOnLongLinstener(OnLongLinstener onLongLinstener) {
        this.onLongLinstener = onLongLinstener;
    }
}
