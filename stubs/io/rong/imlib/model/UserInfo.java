package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for the RongCloud user card: id, name and avatar of a message's sender.
 */
public class UserInfo {

    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }
}
