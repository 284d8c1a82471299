// Stand-in for the host app: a user's profile in the user cache.
package com.yy.appbase.kvo;

import java.io.Serializable;

public class UserInfoKS implements Serializable {
    public long uid;
    public String nick;
    public String avatar;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
