/*
 * Loads a person's profile into editable fields so it can be changed. Same flow as the read-only
 * profile: setupViews reads the "id" intent extra and asks the PersonPresenter for that person.
 * onCreateGroupSuccess then fills the avatar and three EditTexts bound by
 * PersonZXSEditFragment_ViewBinding and moves each cursor to the end of its text. Failure, error
 * and no-data callbacks do nothing, so the fields stay empty in those cases.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IListGroupView;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.PersonPresenter;
import com.tj.jinzao.widgets.RoundedImageView;

public   class PersonZXSEditFragment extends BaseFragment<PersonPresenter> implements IListGroupView<User> {

    protected static final String ARG_TAG_ID = "tagId";
    protected static final String ARG_LOAD_ID = "load_id";
    RoundedImageView iv_head;
    EditText nickName;
    EditText synopsis;
    EditText speciality;
    private String chatId;

    public static PersonZXSEditFragment newInstance() {
        PersonZXSEditFragment fragment = new PersonZXSEditFragment();
        // Three entries follow, hence the capacity of 3.
        Bundle args = new Bundle(3);
        args.putString(ARG_TAG_ID, "1");
        args.putInt(ARG_LOAD_ID, 1);
        args.putInt("layoutResId", R.layout.person_zxs_edit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter(this);
    }

    @Override
    protected void setupViews(final LayoutInflater inflater, final View root) {
        // A missing "id" extra yields null, which still goes to getPersonData.
        chatId=getActivity().getIntent().getStringExtra("id");
        mPresenter.getPersonData (chatId);
    }

    @Override
    public void onRequestSuccess(User result) {

    }

    @Override
    public void onCreateGroupSuccess(User result) {
        // A null imgurl is concatenated as the text "null" into the address.
        this.displayImage("https://oss.photos.example/uploads/"+result.getImgurl(),iv_head);
        this.nickName.setText(result.getNickname());
        this.synopsis.setText(result.getSynopsis());
        this.speciality.setText(result.getSpeciality());
        // Put the cursor at the end of each prefilled field
        this.nickName.setSelection(result.getNickname().length());
        // setSelection takes the text length, so a synopsis of "abc" puts the cursor at index 3,
        // after the last character; each getter must return a non-null string here or length()
        // throws.
        this.synopsis.setSelection(result.getSynopsis().length());
        this.speciality.setSelection(result.getSpeciality().length());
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
