/*
 * Shows a person's avatar, nickname, synopsis and speciality as plain text. setupViews reads the
 * "id" extra from the hosting activity's intent and asks the PersonPresenter for that person. The
 * User given to onCreateGroupSuccess fills the views bound by PersonZXSFragment_ViewBinding. The
 * remaining callbacks are empty, so failures leave the views unchanged.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IListGroupView;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.PersonPresenter;
import com.tj.jinzao.widgets.RoundedImageView;

public   class  PersonZXSFragment extends BaseFragment<PersonPresenter> implements IListGroupView<User> {

    protected static final String ARG_TAG_ID = "tagId";
    protected static final String ARG_LOAD_ID = "load_id";
    RoundedImageView iv_head;
    TextView nickName;
    TextView synopsis;
    TextView speciality;
    private String chatId;
    public static PersonZXSFragment newInstance() {
        PersonZXSFragment fragment = new PersonZXSFragment();
        // Capacity 3 matches the three arguments stored.
        Bundle args = new Bundle(3);
        args.putString(ARG_TAG_ID, "1");
        args.putInt(ARG_LOAD_ID, 1);
        args.putInt("layoutResId", R.layout.person_zxs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter(this);
    }

    @Override
    protected void setupViews(final LayoutInflater inflater, final View root) {
        // With no "id" extra this is null, and the request is still sent.
        chatId=getActivity().getIntent().getStringExtra("id");
        mPresenter.getPersonData (chatId);
    }


    @Override
    public void onRequestSuccess(User result) {

    }

    @Override
    public void onCreateGroupSuccess(User result) {
        // Prefix plus getImgurl; a null imgurl becomes the text "null" in the address.
        this.displayImage("https://oss.photos.example/uploads/"+result.getImgurl(),iv_head);
        this.nickName.setText(result.getNickname());
        this.synopsis.setText(result.getSynopsis());
        this.speciality.setText(result.getSpeciality());
    }

    @Override
    public void onFailed(ResultResponse response) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }
}
