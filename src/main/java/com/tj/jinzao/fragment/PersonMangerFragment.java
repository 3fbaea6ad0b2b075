/*
 * Shows a read-only profile of the person whose id comes in as the "id" extra of the hosting
 * activity's intent. newInstance packs the layout id and two fixed arguments into the bundle.
 * setupViews reads the id and asks the PersonPresenter for that person. The User passed to
 * onCreateGroupSuccess fills the avatar and five text views, which
 * PersonMangerFragment_ViewBinding must have bound first. The other callbacks are empty, so a
 * failure or empty result leaves the views as the layout drew them.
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

public class PersonMangerFragment extends BaseFragment<PersonPresenter> implements IListGroupView<User> {

    protected static final String ARG_TAG_ID = "tagId";
    protected static final String ARG_LOAD_ID = "load_id";
    RoundedImageView iv_head;
    TextView nickName;
    TextView sex;
    TextView birthday;
    TextView height;
    TextView healthy;
    private String chatId;

    public static PersonMangerFragment newInstance() {
        PersonMangerFragment fragment = new PersonMangerFragment();
        // The capacity of 3 matches the three entries stored below.
        Bundle args = new Bundle(3);
        args.putString(ARG_TAG_ID, "1");
        args.putInt(ARG_LOAD_ID, 1);
        args.putInt("layoutResId", R.layout.person_fragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter(this);
    }

    @Override
    protected void setupViews(final LayoutInflater inflater, final View root) {
        // getStringExtra returns null when the intent has no "id" extra, and that null is passed
        // to the presenter unchanged.
        chatId=getActivity().getIntent().getStringExtra("id");
        mPresenter.getPersonData (chatId);
    }

    @Override
    public void onRequestSuccess(User result) {

    }

    @Override
    public void onCreateGroupSuccess(User result) {
        // Avatar address is a fixed prefix joined with getImgurl; by Java string concatenation a
        // null imgurl becomes the text "null" in the address.
        this.displayImage("https://oss.photos.example/uploads/"+result.getImgurl(),iv_head);
        this.nickName.setText(result.getNickname());
        // Only gender 1 shows the male label; 0, 2 or any other code falls to the female label.
        if(result.getGender()==1){
            this.sex.setText("男");
        }else {
            this.sex.setText("女");
        }
        this.birthday.setText(result.getBirthday());
        this.height.setText(result.getHeight());
        this.healthy.setText(result.getFamilyHealth());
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
