/*
 * Central list of remote paths. It holds image folder prefixes under a media root and the relative
 * API endpoint paths that NetService passes to its @POST annotations. Endpoint paths have no
 * leading slash, so Retrofit resolves them under the base URL from RetrofitUtils. Each media
 * prefix ends in a slash, so a file name can be appended directly.
 */
package com.pelralor.app.retrofit.utils;

/**
 * Endpoint paths must stay string literals, because annotation values need compile-time constants.
 * The MEDIA-based fields are not constants, since they call System.getProperty.
 */
public class ZwwUrl {

    /**
     * Read when the class initializes, so zww.media must be set before a MEDIA-based field is
     * first used. The endpoint literals are inlined and do not trigger that step. The default ends
     * in a slash, which the folder names rely on.
     */
    private static final String MEDIA = System.getProperty("zww.media", "http://media.example/");

    /**
     * 商场内的玩具图
     */
    public static final String PrizeImg = MEDIA + "prize/";
    /**
     * 机器的实拍图
     */
    public static final String PrizeDetailsImg = MEDIA + "room/";

    /**
     * 店铺详情页面图片
     */
    public static final String PrizeDetails = MEDIA + "prizeDetails/";

    /**
     * 玩具缩略图
     */
    public static final String PrizeThumbnail = MEDIA + "prizeThumbnail/";

    /**
     * 轮播图图片
     */
    public static final String BannerImg = MEDIA + "banner/";

    /**
     * 用户头像
     */
    public static final String UserImg = MEDIA + "userAvatar/";


    /**
     * OSS根路径
     */
    public static final String OSS_URL = MEDIA;

    /**
     * 登录
     */
    public static final String LOGIN_LOGIN = "login/login";
    /**
     * 身份信息
     */
    public static final String USERINFO = "room/userInfo";
    /**
     * 支付宝支付
     */
    public static final String ALIPAY = "app/ali/placeOrder";
    /**
     * 微信支付
     */
    public static final String WXPAY = "app/wxPay/placeOrder";
    /**
     * 获取现在的金币
     */
    public static final String GOID = "room/gold";
    /**
     * 抓娃娃
     */
    public static final String GRAB = "operate/grab";
    /**
     * 点方向键
     */
    public static final String DIRECTION = "operate/direction";
    /**
     * 房间检查
     */
    public static final String CHECK = "room/check";
    /**
     * 娃娃机上的游戏记录
     */
    public static final String PRIZELIST = "room/prizeList";
    /**
     * 娃娃机详情页中央图片接口
     */
    public static final String PLAYERSHOW = "room/playerShow";
    /**
     * 主页商场数据接口
     */
    public static final String HOMEPAGE_SHOW = "homePage/show";
    /**
     * 排队
     */
    public static final String QUEUE = "room/getQueue";
    /**
     * 退出房间
     */
    public static final String QUID = "room/quit";
    /**
     * 获取奖品柜奖品列表
     */
    public static final String PRIZE_PRIZELIST = "prize/prizeList";
    /**
     * 兑换金币
     */
    public static final String PRIZE_EXCHANGE = "prize/exchange";
    /**
     * 娃娃申请发货
     */
    public static final String PRIZE_DELIVERY = "prize/delivery";
    /**
     * 钱包流水
     */
    public static final String BILL_BILL = "bill/bill";
    /**
     * 商场里的玩具详情
     */
    public static final String PRIZE_TODETAILS = "prize/toyDetails";
    /**
     * 轮播
     */
    public static final String BANNER = "personalCenter/banner/modify";
    /**
     * 邀请码
     */
    public static final String PERSONAL_CENTER_INVITECODE = "personalCenter/inviteCode";
    /**
     * 修改用户名
     */
    public static final String PERSONAL_CENTER_RENAME = "personalCenter/rename";
    /**
     * 个人中心大厅
     */
    public static final String PERSONAL_CENTER_SHOW = "personalCenter/show";

    /**
     * 发红包
     */
    public static final String SEND = "redPacket/send";

    /**
     * 领取优惠券
     */
    public static final String COUPONS = "coupons/getCoupons";

    /**
     * 融云的token
     */
    public static final String RONGTOKEN = "rong/user/getToken";

    /**
     * 版本号
     */
    public static final String NUMBER = "version/getNumber";

    /*排队相关接口*/
    public static final String START = "ranks/start";
    /**
     * These ranks paths back the queue calls in NetService, from getStart through getCancel.
     */
    public static final String ORDER = "ranks/order";
    public static final String KEEP = "ranks/keep";
    public static final String GIVEUP = "ranks/giveUp";
    public static final String CANCEL = "ranks/cancel";


}
