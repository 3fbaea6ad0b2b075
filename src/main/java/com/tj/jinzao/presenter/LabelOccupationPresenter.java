/*
 * Loads the occupation groups once and then serves one group's items by index from memory.
 * getOccupations stores the list in mList and hands it to onLabelList. getOccupationListByLabel
 * reads only that stored list, so it does nothing until a load has succeeded.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IJobView;
import com.tj.jinzao.model.Occupation;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

public class LabelOccupationPresenter extends BasePresenter<IJobView<List<Occupation.ItemsBean>>> {
    private List<Occupation> mList;

    public LabelOccupationPresenter(IJobView<List<Occupation.ItemsBean>> mView) {
        super(mView);
    }

    public void getOccupations() {

        addSubscription(mApiService.getOccupationList(),
                new SubscriberCallBack<List<Occupation>>(mView.getContext()) {
                    @Override
                    protected void onSuccess(List<Occupation> result) {
                        // mList is stored before the view check, so later lookups still work even
                        // if the view was gone when the reply arrived.
                        mList = result;
                        if (mView != null) {
                            mView.onLabelList(result);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse t) {
                        if (mView != null) {
                            mView.onRequestError(t.getMessage());
                        }
                    }

                    @Override
                    protected boolean isShowProgress() {
                        return true;
                    }
                }
        );
    }


    public void getOccupationListByLabel(int label) {
        // label must be below the list size. With 3 groups, label 2 returns the third group's
        // items and label 3 does nothing. A negative label passes this check and makes get throw.
        if (mView != null && mList != null && mList.size() > label) {
            mView.onRequestSuccess(mList.get(label).getItems());
        }
    }
}
