package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Target;

import java.util.List;

/**
 * Screen that edits a user's case information and picks targets.
 */
public interface ICaseView<T> extends IBaseView<T> {
    void onCaseSuccess(List<Target> list);

    void onCaseFailed(String msg);
}
