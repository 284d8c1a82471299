// Stand-in for the host app: the IM module's chat history, held in memory in the order the messages came.
package com.yy.hiyo.im;

import com.yy.appbase.data.ImMessageDBBean;

import java.util.ArrayList;
import java.util.List;

public class ImService {
    public interface IGetHistoryCallback {
        void onHistory(List<ImMessageDBBean> list);
    }

    private final List<ImMessageDBBean> mMessages = new ArrayList<>();

    public synchronized void addMessage(ImMessageDBBean message) {
        mMessages.add(message);
    }

    /** At most count messages exchanged with uid, newest first; from is not used here. */
    public synchronized void getIMHistory(int count, long uid, int from, IGetHistoryCallback callback) {
        List<ImMessageDBBean> list = new ArrayList<>();
        for (int i = mMessages.size() - 1; i >= 0 && list.size() < count; i--) {
            ImMessageDBBean message = mMessages.get(i);
            if (message.getUid() == uid || message.getToUid() == uid) {
                list.add(message);
            }
        }
        callback.onHistory(list);
    }
}
