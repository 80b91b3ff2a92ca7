/*
 * Holds one award's prize id and name.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class UserAward implements Serializable {
    private String prizeId;
    private String prizeName;
    /**
     * The prize_id argument is stored in the prizeId field, which getPrize_id and setPrize_id also
     * use.
     */
    public UserAward(String prize_id, String prizeName) {
        this.prizeId = prize_id;
        this.prizeName = prizeName;
    }

    public String getPrize_id() {
        return prizeId;
    }

    public void setPrize_id(String prize_id) {
        this.prizeId = prize_id;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    @Override
    public String toString() {
        // Prints only prizeId, under the label prize_id, and leaves prizeName out.
        return "UserAward{" +
                "prize_id='" + prizeId + '\'' +
                '}';
    }
}
