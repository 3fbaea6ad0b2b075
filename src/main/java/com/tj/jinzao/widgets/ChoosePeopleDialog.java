/*
 * A chooser built by the Builder, which inflates a layout holding a horizontal list of family
 * members, a self button and an other button. The other button swaps the choice panel for a
 * name-entry panel. A click on self, or on confirm with a non-empty typed name, goes to one
 * View.OnClickListener that tells them apart by view id; confirm carries the name as the view's
 * tag. setFamilyList and setOnClickListener must be called before create, since create reads both
 * fields once. Of the Builder's buttons, only the cancel icon dismisses the dialog.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.ChooseFamilyMemberDialogAdapter;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChoosePeopleDialog extends Dialog implements TextWatcher {
    private String mContent;

    public ChoosePeopleDialog(Context context) {
        super(context);
    }

    public ChoosePeopleDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the trimmed text, which getContent returns.
        mContent = s.toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getContent() {
        return mContent;
    }


    public static class Builder implements View.OnClickListener, TextWatcher {
        private Context mContext;
        private ChoosePeopleDialog mDialog;
        private String mName;
        private View mLayout;
        private View mAddLayout;
        private View mChooseLayout;
        private EditText mEditText;
        private View.OnClickListener mOnClickListener;
        private RecyclerView mRecyclerView;
        private CopyOnWriteArrayList<FamilyMember> mList;


        public Builder setFamilyList(List<FamilyMember> list) {
            // Copies the entries into a fresh list, so later changes to the caller's list do not
            // reach the adapter; a null argument gives an empty list. If this method is never
            // called, mList is still null when create hands it to the adapter.
            mList = new CopyOnWriteArrayList<>();
            if (list != null) {
                mList.addAll(list);
            }
            return this;

        }

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            mOnClickListener = listener;
            return this;
        }

        public ChoosePeopleDialog create() {
            return create(R.layout.dialog_choose_people);
        }

        public ChoosePeopleDialog create(int layoutId) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog with the R.style.Dialog theme and replaces mDialog, so
            // the cancel icon dismisses only the dialog from the latest create.
            mDialog = new ChoosePeopleDialog(mContext, R.style.Dialog);
            mLayout = inflater.inflate(layoutId, null);
            mChooseLayout = mLayout.findViewById(R.id.ll_choose_layout);
            mAddLayout = mLayout.findViewById(R.id.rl_add_layout);

            mLayout.findViewById(R.id.btn_self).setOnClickListener(this);
            mLayout.findViewById(R.id.btn_other).setOnClickListener(this);
            mLayout.findViewById(R.id.btn_confirm).setOnClickListener(this);
            mLayout.findViewById(R.id.iv_cancel).setOnClickListener(this);

            mEditText = (EditText) mLayout.findViewById(R.id.et_name);

            mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycler_view);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            ChooseFamilyMemberDialogAdapter adapter = new ChooseFamilyMemberDialogAdapter(mContext, mList);
            // The adapter gets the same listener as the buttons, read at this moment, so
            // setOnClickListener must come before create.
            adapter.setListener(mOnClickListener);
            mRecyclerView.setAdapter(adapter);


            mEditText.addTextChangedListener(this);
            // The inflated layout is added full-width and as tall as its content.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return mDialog;
        }

        public View getLayout() {
            return mLayout;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // mName holds the raw, untrimmed text, so a name made only of spaces is
                    // accepted.
                    if (!TextUtils.isEmpty(mName)) {
                        // The listener reads the typed name from v.getTag(), and the dialog stays
                        // open after confirm.
                        v.setTag(mName);
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(v);
                        }
                    } else {
                        ToastUtils.showToast(mContext, "请输入名字");
                    }
                    break;
                case R.id.iv_cancel:
                    mDialog.dismiss();
                    break;
                case R.id.btn_self:
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    break;
                case R.id.btn_other:
                    // Switches from the choice panel to the add-name panel, where et_name and
                    // confirm are used.
                    mAddLayout.setVisibility(View.VISIBLE);
                    mChooseLayout.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Tracks every edit of et_name so the confirm branch always reads the latest text.
            mName = s.toString();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
