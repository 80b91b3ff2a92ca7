package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Login answer.
 */
public class LoginBean implements Serializable {

    private Login data;

    public Login getData() {
        return data;
    }

    /**
     * sign is "0" on the first login of this user, "1" afterwards; tokenId is the chat token.
     */
    public static class Login implements Serializable {

        private String id;
        private String sign;
        private String tokenId;
        private String inviteCode;
        private String name;

        public String getId() {
            return id;
        }

        public String getSign() {
            return sign;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getName() {
            return name;
        }
    }
}
