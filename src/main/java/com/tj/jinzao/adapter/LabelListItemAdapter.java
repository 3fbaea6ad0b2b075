/*
 * Lists Label items as rows with a name and a checkbox, and keeps the checked tag names in an
 * ArrayList that outlives row recycling. Each bind rebuilds the check state from that list, and
 * checkbox changes update it, so callers read the selection through getListLable.
 */
package com.tj.jinzao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseListAdapter;
import com.tj.jinzao.model.Label;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class LabelListItemAdapter extends BaseListAdapter<Label, LabelListItemAdapter.ViewHolder> {

    /**
     * Selected tag names in the order they were checked; getListLable returns this same list
     * object.
     */
    private ArrayList<String> listLable=new ArrayList<>();
    public LabelListItemAdapter(Context context, CopyOnWriteArrayList<Label> list) {
        super(context, list);
    }

    public ArrayList<String> getListLable() {
        return listLable;
    }
        @Override

        public ViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder (ViewHolder holder,int position){
            final Label label=mData.get(position);
            holder.name.setText(label.getTagName());
            // The old listener is removed before setChecked. Otherwise, restoring the state of a
            // recycled checkbox would fire the previous row's listener and add or remove the wrong
            // label.
            holder.check.setOnCheckedChangeListener(null);
            // Selection is keyed by name, so labels that share a tag name show as checked
            // together, and remove drops only one copy of a duplicate.
            holder.check.setChecked(listLable.contains(label.getTagName()));
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        listLable.add(label.getTagName());
                    } else {
                        listLable.remove(label.getTagName());
                    }
                }
            });

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name, number;
            CheckBox check;

            public ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                number = itemView.findViewById(R.id.tv_number);
                check = itemView.findViewById(R.id.check);
            }
        }


}
