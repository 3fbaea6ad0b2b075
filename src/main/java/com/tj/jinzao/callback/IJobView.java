package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Occupation;

import java.util.List;

/**
 * Occupation chooser: receives the occupation groups (labels) before their items.
 */
public interface IJobView<T> extends IBaseView<T> {
    void onLabelList(List<Occupation> list);
}
