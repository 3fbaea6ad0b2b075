package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Target;

import java.util.List;

/**
 * Screen that uploads files; onUploadSuccess gives the local path (or a caller tag) with the
 * server's answer.
 */
public interface IUploadView<T> extends IBaseView<T> {
    void onUploadSuccess(String localPath, String remotePath);

    void onCaseSuccess(List<Target> list);

    void onCaseFailed(String msg);
}
