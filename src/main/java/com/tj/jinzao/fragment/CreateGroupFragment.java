/*
 * Runs the screen for creating a group chat: a grid shows the photos of the picked friends plus
 * one trailing "fin" cell, and tapping that cell opens SearchFriendActivity. The friend ids and
 * photos it returns arrive in onActivityResult, which rebuilds list_friend and list_photo. The
 * create button turns list_friend into a comma-separated id string without the user's own id,
 * checks the group name, and hands both to GroupPresenter.createGroup. The presenter reports back
 * through onCreateGroupSuccess or onFailed, and both close the host activity.
 */
package com.tj.jinzao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.SearchFriendActivity;
import com.tj.jinzao.adapter.GroupAdapter;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IListGroupView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.GroupBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.GroupPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CreateGroupFragment extends BaseFragment<GroupPresenter> implements IListGroupView<GroupBean> {
    /**
     * Keys for the arguments newInstance stores in the fragment's Bundle.
     */
    protected static final String ARG_LOAD_ID = "load_id";
    protected static final String ARG_TAG_ID = "tagId";

    @BindView(R.id.create)
    TextView create;
    @BindView(R.id.groupName)
    TextView groupName;
    @BindView(R.id.grid_lv)
    GridView grid_lv; //网格显示缩略图

    private GroupAdapter mAdapter;
    /**
     * Friend ids from the last search result. onActivityResult replaces this reference with the
     * returned list instead of filling the old one.
     */
    private ArrayList<String> list_friend = new ArrayList<>();
    private String userFriend; //选择的朋友
    /**
     * The adapter's data: photo entries, then the "fin" entry as the last element, so the grid's
     * last position is always the add cell.
     */
    private LinkedList<String> list_photo = new LinkedList<>(); //照片墙
    private User user; //用户



    @Override
    protected GroupPresenter createPresenter() {
        // Cached here because the create click handler reads user.getId() to build the request and
        // to skip the user's own id.
        user = UserManager.getInstance().getUser();
        return new GroupPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();


        // 切换软键盘
        InputMethodManager imm = (InputMethodManager)(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        // toggleSoftInput flips the keyboard on each resume. It shows the keyboard if hidden and
        // hides it if shown, with HIDE_NOT_ALWAYS as the hide flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }



    public static CreateGroupFragment newInstance() {
        CreateGroupFragment fragment = new CreateGroupFragment();
        // The capacity of 3 matches the three entries put below: tag id "1", load id 1 and the
        // create_group layout.
        Bundle bundle = new Bundle(3);
        bundle.putString(ARG_TAG_ID, "1");
        bundle.putInt(ARG_LOAD_ID, 1);
        bundle.putInt("layoutResId", R.layout.create_group);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        // Runs before any friend is picked, so the grid starts with just the single "fin" cell at
        // position 0.
        list_photo.addLast("fin");
        mAdapter = new GroupAdapter(getActivity(), list_photo, false);
        grid_lv.setAdapter(mAdapter);

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (list_friend.size() > 0) { //好友列表大于0
                    userFriend = "";
                    for (int i = 0; i < list_friend.size(); i++) {
                        // The current user's own id is skipped. For example, ids ["5","7","9"]
                        // with user id 7 give "5,9". If only the user's own id was picked,
                        // userFriend stays "" and the user is asked to pick a friend.
                        if (!list_friend.get(i).equals(String.valueOf(user.getId()))) {
                            if (TextUtils.isEmpty(userFriend)) {
                                userFriend=list_friend.get(i);
                            } else {
                                userFriend=userFriend+","+list_friend.get(i);
                            }

                        }
                    }
                    if (TextUtils.isEmpty(userFriend)) {
                        ToastUtils.showToast(getActivity(), "请至少选择一位好友");
                        return;
                    }
                    // The name must be non-empty before a request is built; otherwise the user is
                    // asked to enter a group name.
                    if (!TextUtils.isEmpty(groupName.getText())&&!groupName.getText().equals("")) {
                        HashMap<String, Object> options = new HashMap<>();
                        options.put("name", groupName.getText().toString());
                        // The request carries the group name, the owner's id and the comma-joined
                        // friend ids, for example "5,9".
                        options.put("ownId", user.getId());
                        options.put("userIds", userFriend);
                        mPresenter.createGroup(options);
                    } else {
                        ToastUtils.showToast(getActivity(), "请输入群名称");
                    }
                } else {  //好友列表=0
                    ToastUtils.showToast(getActivity(), "请至少选择一位好友");

                }

            }
        });


        grid_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the "fin" entry, reacts. Request code 101 is the one
                // onActivityResult checks.
                if (position == list_photo.size() - 1) {
                    Intent it = new Intent();
                    it.putExtra("type","2");
                    it.setClass(getActivity(), SearchFriendActivity.class);
                    startActivityForResult(it, 101);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, so the previous selection and
        // grid stay as they were.
        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            list_photo.clear();
            list_friend.clear();
            list_friend = data.getStringArrayListExtra("RESULT_DATA");
            // Copies the returned photos in order, then re-adds "fin". For example, two photos
            // give [p1, p2, "fin"], and the add cell moves to position 2.
            for (int i = 0; i < data.getStringArrayListExtra("friendListPhoto").size(); i++) {
                list_photo.add(data.getStringArrayListExtra("friendListPhoto").get(i));
            }

            list_photo.addLast("fin");
            // Passes the rebuilt list back to the adapter so the grid redraws with the new photos.
            mAdapter.setData(list_photo);
        }
    }



    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestSuccess(GroupBean bean) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onCreateGroupSuccess(GroupBean groupBean) {
        ToastUtils.showToast(getActivity(),"创建成功");
        // Creation ends this screen by closing the hosting activity.
        getActivity().finish();
    }

    @Override
    public void onFailed(ResultResponse result) {
        // A failed request also closes the activity, and no message is shown here.
        getActivity().finish();
    }
}
