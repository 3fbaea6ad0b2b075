/*
 * Serves the family-member screens: listing, adding, updating and fetching one member through the
 * API service, always reporting success to the view as a list. Add and update wrap the returned
 * member in a one-element list tagged with type 2 or 3, so the view can tell which call answered.
 * A single fetch leaves the type as the server sent it. BasePresenter's upload results are
 * forwarded to the view's onUploadSuccess.
 */
package com.tj.jinzao.presenter;

import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IFamilyView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.model.ResultResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyPresenter extends BasePresenter<IFamilyView<List<FamilyMember>>>{

    public FamilyPresenter(IFamilyView<List<FamilyMember>> mView) {
        super(mView);
    }

    public void getFamilyList(){
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.getFamilyMemberList(userId), new SubscriberCallBack<List<FamilyMember>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<FamilyMember> familyMembers) {
                if (mView != null) {
                    mView.onRequestSuccess(familyMembers);
                }
                return;
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Changes the caller's map by putting the current user's id under "uid" before sending, so
     * that map still carries the key afterwards.
     */
    public void addFamily(Map<String,Object> info){
        final long adoperId = UserManager.getInstance().getUser().getId();
        info.put("uid",adoperId);
        Log.w("数据更新添加","qqq"+info.toString());
        addSubscription(mApiService.addFamilyMember(info), new SubscriberCallBack<FamilyMember>(mView.getContext()) {
            @Override
            protected void onSuccess(FamilyMember s) {
                Log.w("数据更新添加","fff"+s.toString());
                List<FamilyMember> familyList = new ArrayList<>();
                // Type 2 marks the member as the result of an add, in contrast with 3 for an
                // update.
                s.setType(2);
                familyList.add(s);
                if (mView != null) {
                    mView.onRequestSuccess(familyList);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                Log.w("数据更新添加","wwww"+resultResponse.toString());
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Sends the changed fields for the given member id. The server's returned member, tagged with
     * type 3, goes to the view as a one-element list.
     */
    public void updateFamily(final long familyId,Map<String,Object> info){
        addSubscription(mApiService.updateFamilyMember(familyId,info), new SubscriberCallBack<FamilyMember>(mView.getContext()) {
            @Override
            protected void onSuccess(FamilyMember s) {
                List<FamilyMember> familyList = new ArrayList<>();
                s.setType(3);
                familyList.add(s);
                if (mView != null) {
                    mView.onRequestSuccess(familyList);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Wraps the single member in a list because the view's success callback only accepts lists.
     */
    public void getFamilyMember(long familyId){
        addSubscription(mApiService.getFamilyMember(familyId), new SubscriberCallBack<FamilyMember>(mView.getContext()) {
            @Override
            protected void onSuccess(FamilyMember familyMember) {
                List<FamilyMember> members = new ArrayList<>();
                members.add(familyMember);
                if (mView != null) {
                    mView.onRequestSuccess(members);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Overrides BasePresenter's upload hook and passes url and file unchanged to the family view.
     */
    @Override
    protected void onUploadSuccess(String url, String file) {
        if (mView != null) {
            mView.onUploadSuccess(url, file);
        }
        return;
    }
}
