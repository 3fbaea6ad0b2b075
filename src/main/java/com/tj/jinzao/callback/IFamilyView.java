package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.FamilyMember;

/**
 * Family member screens: the member list, uploaded avatars and added members.
 */
public interface IFamilyView<T> extends IBaseView<T> {
    void onUploadSuccess(String localPath, String remotePath);

    void onAddFamily(FamilyMember member);
}
