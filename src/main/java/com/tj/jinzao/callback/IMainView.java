package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.FamilyMember;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.util.List;

/**
 * Home screen: location, user info and family members.
 */
public interface IMainView<T> extends IBaseView<T> {
    void onLocation(String location);

    void getFamily(List<FamilyMember> members);

    void addFamily(FamilyMember member);

    void onUserInfoSuccess(User user);

    /**
     * @param response the failed answer, or null when there was none
     */
    void onUserInfoFailed(ResultResponse response);
}
