/*
 * Results the daily sign-in screen receives: the sign result, the current mission, and the task
 * list or its failure message.
 */
package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.NewTask;
import com.tj.jinzao.model.Sign;
import com.tj.jinzao.model.TaskBean;

import java.util.List;

/**
 * Daily sign-in screen.
 */
public interface ISignView<T> extends IBaseView<T> {
    void onSignSuccess(Sign sign);

    void onGetMission(NewTask task);

    void onTaskSuccess(List<TaskBean> list);

    void onTaskFailed(String msg);
}
