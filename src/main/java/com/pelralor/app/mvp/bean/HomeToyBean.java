/*
 * Holds a home-list reply: an int return code, a description and a list of HomeToy entries. Each
 * HomeToy keeps id, prize, machine and red-packet status strings, plus consume, total and two push
 * fields. Both classes are built only through their full constructors, since neither declares a
 * no-argument one. HomeToy is a non-static inner class, so creating one needs an enclosing
 * HomeToyBean instance.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class HomeToyBean implements Serializable {


    /**
     * Unlike BaseBean and GoldBean, retnCode here is an int rather than a String.
     */
    private int retnCode;
    private String retnDesc;
    /**
     * The constructor always overwrites this null initializer and stores the list reference as
     * passed, without copying it.
     */
    private List<HomeToy> data = null;


    public HomeToyBean(int retnCode, String retnDesc, List<HomeToy> data) {
        this.retnCode = retnCode;
        this.retnDesc = retnDesc;
        this.data = data;
    }

    public int getRetnCode() {
        return retnCode;
    }

    public void setRetnCode(int retnCode) {
        this.retnCode = retnCode;
    }

    public String getRetnDesc() {
        return retnDesc;
    }

    public void setRetnDesc(String retnDesc) {
        this.retnDesc = retnDesc;
    }

    public List<HomeToy> getData() {
        return data;
    }

    public void setData(List<HomeToy> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Appends data through the list's toString, which for standard lists calls each HomeToy's
        // toString.
        return "HomeToyBean{" +
                "retnCode=" + retnCode +
                ", retnDesc='" + retnDesc + '\'' +
                ", data=" + data +
                '}';
    }

    public class HomeToy implements Serializable {
        private String consume;    //  每局用的币
        private String id;
        private String instroduce;
        private String machineStatus;
        private String prizeId;
        private String prizeName;
        private String redPacketStatus;
        /**
         * The HomeToy constructor does not set total, push1 or push2, so they stay null until
         * their setters run.
         */
        private String total;
        private String push1;
        private String push2;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInstroduce() {
            return instroduce;
        }

        public void setInstroduce(String instroduce) {
            this.instroduce = instroduce;
        }

        public String getMachineStatus() {
            return machineStatus;
        }

        public void setMachineStatus(String machineStatus) {
            this.machineStatus = machineStatus;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getRedPacketStatus() {
            return redPacketStatus;
        }

        public void setRedPacketStatus(String redPacketStatus) {
            this.redPacketStatus = redPacketStatus;
        }

        /**
         * consume is held as a String here, whereas GoIdDataBean keeps its consume as an int.
         */
        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPush1() {
            return push1;
        }

        public void setPush1(String push1) {
            this.push1 = push1;
        }

        public String getPush2() {
            return push2;
        }

        public void setPush2(String push2) {
            this.push2 = push2;
        }

        /**
         * Takes seven of the ten fields, with consume first and id second, so a call with two
         * strings swapped still compiles.
         */
        public HomeToy(String consume, String id, String instroduce, String machineStatus, String prizeId, String prizeName, String redPacketStatus) {
            this.consume = consume;
            this.id = id;
            this.instroduce = instroduce;
            this.machineStatus = machineStatus;
            this.prizeId = prizeId;
            this.prizeName = prizeName;
            this.redPacketStatus = redPacketStatus;
        }

        /**
         * Lists only the seven constructor fields and leaves total, push1 and push2 out of the
         * output.
         */
        @Override
        public String toString() {
            return "HomeToy{" +
                    "consume='" + consume + '\'' +
                    ", id='" + id + '\'' +
                    ", instroduce='" + instroduce + '\'' +
                    ", machineStatus='" + machineStatus + '\'' +
                    ", prizeId='" + prizeId + '\'' +
                    ", prizeName='" + prizeName + '\'' +
                    ", redPacketStatus='" + redPacketStatus + '\'' +
                    '}';
        }
    }
}
