/*
 * Start-live screen fragment that sets up its arguments and a StartLivePresenter, but each
 * presenter callback it implements is empty. newInstance stores tag id "1", load id 1 and the
 * start_live_fragment layout id in the arguments. createPresenter saves the current user from
 * UserManager and then passes this fragment to the presenter as its view.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.ILiveView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.StartLivePresenter;

import java.util.List;

/**
 * Description:开启直播
 * <p>
 */
public class StartLiveFragment extends BaseFragment<StartLivePresenter> implements ILiveView<List<FriendBean>> {

    protected static final String ARG_TAG_ID = "tagId";

    protected static final String ARG_LOAD_ID = "load_id";

    public static final String ARG_LAYOUT_RES_ID = "layoutResId";

    private FriendBean datas;
    private User user;
    /**
     * StartLiveFragment_ViewBinding binds this field to fl_list_layout.
     */
    View mListLayout;

    public static StartLiveFragment newInstance() {
        StartLiveFragment fragment = new StartLiveFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString(ARG_TAG_ID, "1");
        bundle.putInt(ARG_LOAD_ID, 1);
        bundle.putInt(ARG_LAYOUT_RES_ID, R.layout.start_live_fragment);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected StartLivePresenter createPresenter() {
        // Captured when the presenter is created, so this is whatever user UserManager holds at
        // that moment.
        user = UserManager.getInstance().getUser();
        return new StartLivePresenter(this);
    }

    @Override
    public void onStartLiveSuccess() {

    }

    @Override
    public void onRequestSuccess(List<FriendBean> data) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onFaileds() {

    }
}
