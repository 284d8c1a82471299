// Stand-in for the host app: the user cache; a user asked for the first time gets an empty UserInfoKS.
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvo.UserInfoKS;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModule {
    public interface OnUserInfoCallback {
        void onUserInfo(UserInfoKS userInfo);
    }

    private final Map<Long, UserInfoKS> mUsers = new HashMap<>();

    public synchronized UserInfoKS getUserInfo(long uid, OnUserInfoCallback callback) {
        UserInfoKS userInfo = mUsers.get(uid);
        if (userInfo == null) {
            userInfo = new UserInfoKS();
            userInfo.uid = uid;
            mUsers.put(uid, userInfo);
        }
        if (callback != null) {
            callback.onUserInfo(userInfo);
        }
        return userInfo;
    }
}
