/*
 * Binds saved postal addresses into RecyclerView rows, one row per entry in the shared list held
 * by BaseListAdapter. Each ViewHolder looks up its row views once and gives every clickable child
 * (edit icon, set-default and delete buttons, whole row) the same adapter-wide listener. On bind,
 * the row position is written into each clickable view's R.id.position tag, so that one listener
 * can tell which address and which action was tapped. setListener must be called before the first
 * rows are created, because a holder copies mListener only in its constructor.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.Address;

import java.util.concurrent.CopyOnWriteArrayList;

public class AddressListItemAdapter extends BaseListAdapter<Address, AddressListItemAdapter.ViewHolder> {
    private View.OnClickListener mListener;

    public AddressListItemAdapter(Context context, CopyOnWriteArrayList<Address> data) {
        super(context, data);
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Address address = mData.get(position);
        holder.name.setText(address.getName());
        holder.phone.setText(address.getMobile());
        // Province and area are joined with no separator between them.
        holder.address.setText(address.getProvince()+address.getArea());
        // The tag holds the adapter position at bind time; the shared listener reads it back to
        // index mData.
        holder.edit.setTag(R.id.position, position);
        // The label is set visible or gone on every bind, so a recycled row never keeps the label
        // from another address.
        holder.defaultLabel.setVisibility(address.isIsDefault()?View.VISIBLE:View.GONE);
        holder.setDefault.setTag(R.id.position, position);
        holder.delete.setTag(R.id.position, position);
        holder.itemLayout.setTag(R.id.position, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView defaultLabel;
        TextView phone;
        TextView address;
        ImageView edit;
        Button setDefault;
        Button delete;
        View itemLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_address_layout);
            name = itemView.findViewById(R.id.tv_name);
            defaultLabel = itemView.findViewById(R.id.tv_default);
            phone = itemView.findViewById(R.id.tv_phone);
            address = itemView.findViewById(R.id.tv_address);
            edit = itemView.findViewById(R.id.iv_edit);
            edit.setOnClickListener(mListener);
            setDefault = itemView.findViewById(R.id.btn_default);
            delete = itemView.findViewById(R.id.btn_delete);
            setDefault.setOnClickListener(mListener);
            delete.setOnClickListener(mListener);
            itemLayout.setOnClickListener(mListener);
        }
    }
}
