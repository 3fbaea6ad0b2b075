/*
 * Lists family members as buttons in a dialog, each labelled with the member's name. One click
 * listener is shared by every button, and the member id is stored on the button as a tag so the
 * listener can tell which member was chosen.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.FamilyMember;

import java.util.concurrent.CopyOnWriteArrayList;

public class ChooseFamilyMemberDialogAdapter extends BaseListAdapter<FamilyMember, ChooseFamilyMemberDialogAdapter.ViewHolder> {

    public ChooseFamilyMemberDialogAdapter(Context context,CopyOnWriteArrayList<FamilyMember> data) {
        super(context, data);
    }

    /**
     * Attached to each button when its holder is built, so setListener has to run before the list
     * creates its rows.
     */
    private View.OnClickListener mListener;

    public void setListener(View.OnClickListener l) {
        mListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family_member_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChooseFamilyMemberDialogAdapter.ViewHolder holder, int position) {
        FamilyMember familyMember = mData.get(position);
          holder.name.setText(familyMember.getName());
        // The member id goes under R.id.data so that the shared click listener can read it back
        // from the clicked view.
        holder.name.setTag(R.id.data,familyMember.getId());
       
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Button name;

        public ViewHolder(View view) {
            super(view);
            name = (Button) view.findViewById(R.id.btn_name);
            name.setOnClickListener(mListener);
        }
    }
}
