/*
 * Holds a player-show reply: a PlayerShowDataBean with the player's id, name, level and audience
 * count as strings, plus a list of AudienceListBean entries that each pair an id with a time
 * string. The three classes nest as non-static inner classes, so each AudienceListBean is bound to
 * a PlayerShowDataBean, which is bound to a PlayerShowBean.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class PlayerShowBean implements Serializable {


    private PlayerShowDataBean data;

    public PlayerShowDataBean getData() {
        return data;
    }

    public void setData(PlayerShowDataBean data) {
        this.data = data;
    }

    public class PlayerShowDataBean implements Serializable {

        private String playerId;
        private String playerName;
        private String audienceNum;
        private String playerLevel;
        private List<AudienceListBean> audienceList;

        /**
         * getPalyerLevel and setPalyerLevel are the accessors for the playerLevel field; no
         * getPlayerLevel is declared.
         */
        public String getPalyerLevel() {
            return playerLevel;
        }

        public void setPalyerLevel(String palyerLevel) {
            this.playerLevel = palyerLevel;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        /**
         * audienceNum is a string kept apart from audienceList, so nothing here keeps it equal to
         * the list's size.
         */
        public String getAudienceNum() {
            return audienceNum;
        }

        public void setAudienceNum(String audienceNum) {
            this.audienceNum = audienceNum;
        }

        /**
         * Returns the stored list itself, so changes the caller makes show up in this bean.
         */
        public List<AudienceListBean> getAudienceList() {
            return audienceList;
        }

        public void setAudienceList(List<AudienceListBean> audienceList) {
            this.audienceList = audienceList;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public class AudienceListBean implements Serializable {

            private String id;
            private String time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
