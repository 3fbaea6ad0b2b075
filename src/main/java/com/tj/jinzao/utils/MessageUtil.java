package com.tj.jinzao.utils;

import android.text.TextUtils;

import com.tj.jinzao.model.MessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory chat history per live room (peer), kept while the process lives.
 */
public class MessageUtil {

    private static final List<MessageListBean> sMessageListBeanList = new ArrayList<>();

    /**
     * Keeps the room's messages; an earlier entry of the same room is replaced.
     */
    public static synchronized void addMessageListBeanList(MessageListBean bean) {
        if (bean == null) {
            return;
        }
        int index = indexOf(bean.getAccountOther());
        if (index > -1) {
            sMessageListBeanList.remove(index);
        }
        sMessageListBeanList.add(bean);
    }

    /**
     * Takes out the saved messages of the room, or null when there are none.
     */
    public static synchronized MessageListBean getExistMessageListBean(String accountOther) {
        int index = indexOf(accountOther);
        return index > -1 ? sMessageListBeanList.remove(index) : null;
    }

    private static int indexOf(String accountOther) {
        for (int i = 0; i < sMessageListBeanList.size(); i++) {
            if (TextUtils.equals(sMessageListBeanList.get(i).getAccountOther(), accountOther)) {
                return i;
            }
        }
        return -1;
    }
}
