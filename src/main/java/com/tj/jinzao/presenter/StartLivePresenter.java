/*
 * Presenter for a live view typed to friend lists; it adds nothing beyond the base constructor.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.ILiveView;
import com.tj.jinzao.model.FriendBean;

import java.util.List;

public class StartLivePresenter extends BasePresenter<ILiveView<List<FriendBean>>> {
    public StartLivePresenter(ILiveView<List<FriendBean>> view) {
        super(view);
    }

}
