/*
 * Wraps each NetService endpoint in a static method. Each method builds the call's Observable from
 * a request bean and passes it to setSubscribe together with a caller-chosen tag and an
 * HttpCallBack. setSubscribe runs the request on an RxJava io thread and delivers results on the
 * Android main thread. It turns failures into a code and a message through ExceptionHandle. One
 * NetService instance, created when the class loads, is shared by every call. The tag comes back
 * in both onSuccess and onError, so one callback object can serve many requests and still tell
 * them apart.
 */
package com.pelralor.app.retrofit.network;

import android.content.Context;

import com.pelralor.app.mvp.bean.DeliveryRequest;
import com.pelralor.app.mvp.bean.HttpAwardIdBean;
import com.pelralor.app.mvp.bean.HttpCouponsBean;
import com.pelralor.app.mvp.bean.HttpDirectionBean;
import com.pelralor.app.mvp.bean.HttpPayBean;
import com.pelralor.app.mvp.bean.HttpRongBean;
import com.pelralor.app.mvp.bean.HttpRoomIdBean;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.bean.HttpSendBean;
import com.pelralor.app.mvp.bean.HttpUpdateBean;
import com.pelralor.app.mvp.bean.LoginRequest;
import com.pelralor.app.mvp.bean.ToyId;
import com.pelralor.app.mvp.bean.User;
import com.pelralor.app.mvp.bean.UserId;
import com.pelralor.app.mvp.bean.UserInVite;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.retrofit.services.NetService;
import com.pelralor.app.retrofit.utils.ExceptionHandle;
import com.pelralor.app.retrofit.utils.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The raw Observable locals below would otherwise raise unchecked warnings when they are passed to
 * the generic setSubscribe.
 */
@SuppressWarnings({"unchecked", "deprecation", "ResultOfMethodCallIgnored", "CharsetObjectCanBeUsed"})
public class NetWorks extends RetrofitUtils {

    // Built once during class initialisation from getRetrofit("bean"). If that throws, the class
    // fails to initialise and none of the static methods here can be used.
    protected final static NetService service = getRetrofit("bean").create(NetService.class);

    /**
     * 网络缓存的请求头。
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";
    /**
     * okHttp Caching 有效时间
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24L;
    /**
     * 缓存控制，only-if-cached：如果有缓存就使用,max-stale=xxx 设置缓存的过期时间
     */
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;


    /**
     * 商品兑换
     **/
    public static void getPrizeExchange(Context context, ToyId object, String reqTag,
                                        HttpCallBack callBack) {
        // Each wrapper has this shape. The service method only builds the Retrofit call. The
        // request goes out when setSubscribe subscribes, not when this line returns.
        Observable observable = service.getPrizeExchange(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 登录
     **/
    public static void getUserLogin(Context context, LoginRequest loginRequest, String reqTag,
                                    HttpCallBack callBack) {
        // Because the Observable is raw, callBack.onSuccess receives the response untyped. The
        // caller must cast it to the bean it expects for this reqTag.
        Observable observable = service.getUserLogin(loginRequest);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 首页房间
     **/
    public static void getHomePageShow(Context context, String reqTag,
                                       HttpCallBack callBack) {
        // This endpoint takes no request bean, so only the tag and the callback vary between
        // calls.
        Observable observable = service.getHomePageShow();
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 检查更新
     **/
    public static void getUpdate(Context context, HttpUpdateBean object, String reqTag,
                                 HttpCallBack callBack) {
        // The result reaches callBack on the main thread, so a caller can build and show an
        // UpdateDialog directly from onSuccess.
        Observable observable = service.getUpdate(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 首页轮播图
     **/
    public static void getBanner(Context context, String reqTag,
                                 HttpCallBack callBack) {
        Observable observable = service.getBanner();
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取支付宝
     **/
    public static void getAlipay(Context context, HttpPayBean object, String reqTag,
                                 HttpCallBack callBack) {
        // Alipay and WeChat Pay both take an HttpPayBean. Only the service method differs.
        Observable observable = service.getAlipay(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取微信
     **/
    public static void getWxpay(Context context, HttpPayBean object, String reqTag,
                                HttpCallBack callBack) {
        Observable observable = service.getWxpay(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 优惠券
     **/
    public static void getCoupons(Context context, HttpCouponsBean object, String reqTag,
                                  HttpCallBack callBack) {
        Observable observable = service.getCoupons(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取抓娃娃信息
     **/
    public static void getGrabBean(Context context, HttpRoomIdUserIdBean object, String reqTag,
                                   HttpCallBack callBack) {
        // HttpRoomIdUserIdBean is also the request type for entering, leaving, keeping, giving up,
        // cancelling, ordering, starting, queueing and checking below.
        Observable observable = service.getGrabBean(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 发送
     **/
    public static void getSend(Context context, HttpSendBean object, String reqTag,
                               HttpCallBack callBack) {
        Observable observable = service.getSend(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取个人中心信息
     **/
    public static void getPersonLCenterShow(Context context, User object, String reqTag,
                                            HttpCallBack callBack) {
        Observable observable = service.getPersonLCenterShow(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取改名信息
     **/
    public static void getPersonLCenterRename(Context context, User object, String reqTag,
                                              HttpCallBack callBack) {
        // This takes the same User bean type as getPersonLCenterShow but calls a different service
        // endpoint.
        Observable observable = service.getPersonLCenterRename(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 个人中心邀请好友
     **/
    public static void getPersonLCenterInvite(Context context, UserInVite object, String reqTag,
                                              HttpCallBack callBack) {
        Observable observable = service.getPersonLCenterInvite(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取抓中列表
     **/
    public static void getPrizeList(Context context, UserId object, String reqTag,
                                    HttpCallBack callBack) {
        // This is overloaded with the HttpRoomIdBean version further down. Java picks the overload
        // by the declared type of object at compile time, and each overload forwards to the
        // service overload with the same parameter type.
        Observable observable = service.getPrizeList(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取兑换记录列表
     **/
    public static void getUserPrizeList(Context context, UserId object, String reqTag,
                                        HttpCallBack callBack) {
        Observable observable = service.getUserPrizeList(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 商品发货
     **/
    public static void getPrizeDelivery(Context context, DeliveryRequest object, String reqTag,
                                        HttpCallBack callBack) {
        Observable observable = service.getPrizeDelivery(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 商品详情
     **/
    public static void getPrizeToyDetails(Context context, HttpAwardIdBean object, String reqTag,
                                          HttpCallBack callBack) {
        // This delegates to the service method named getPrizeToDetails, whose name differs from
        // this wrapper's.
        Observable observable = service.getPrizeToDetails(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 玩家中心--账单详情
     **/
    public static void getBillList(Context context, UserId object, String reqTag,
                                   HttpCallBack callBack) {
        Observable observable = service.getBillList(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 奖品列表
     **/
    public static void getPrizeList(Context context, HttpRoomIdBean object, String reqTag,
                                    HttpCallBack callBack) {
        // A bare null literal for object would not compile here, because both getPrizeList
        // overloads would match it.
        Observable observable = service.getPrizeList(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 进入房间
     **/
    public static void getGoId(Context context, HttpRoomIdUserIdBean object, String reqTag,
                               HttpCallBack callBack) {
        Observable observable = service.getGoId(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 离开房间
     **/
    public static void getQuit(Context context, HttpRoomIdUserIdBean roomIduserId, String reqTag,
                               HttpCallBack callBack) {
        // This forwards to service.getQuid; the wrapper and service names differ.
        Observable observable = service.getQuid(roomIduserId);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 保存娃娃机用户记录
     **/
    public static void getKeep(Context context, HttpRoomIdUserIdBean object, String reqTag,
                               HttpCallBack callBack) {
        Observable observable = service.getKeep(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 方向
     **/
    public static void getDirection(Context context, HttpDirectionBean object, String reqTag,
                                    HttpCallBack callBack) {
        // Each call starts its own independent request on the io scheduler. Rapid presses can
        // therefore have their callbacks arrive in any order, because nothing here serialises
        // them.
        Observable observable = service.getDirection(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 结束娃娃机抓取
     **/
    public static void getGiveUp(Context context, HttpRoomIdUserIdBean object, String reqTag,
                                 HttpCallBack callBack) {
        Observable observable = service.getGiveUp(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 取消娃娃机抓取
     **/
    public static void getCancel(Context context, HttpRoomIdUserIdBean object, String reqTag,
                                 HttpCallBack callBack) {
        Observable observable = service.getCancel(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 确认抓取
     **/
    public static void getOrder(Context context, HttpRoomIdUserIdBean object, String reqTag,
                                HttpCallBack callBack) {
        // Like every wrapper here, this gives no handle for cancelling a request once it has been
        // sent.
        Observable observable = service.getOrder(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 获取融云token
     **/
    public static void getRongToken(Context context, HttpRongBean object, String reqTag,
                                    HttpCallBack callBack) {
        Observable observable = service.getRongToken(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 开始抓取
     **/
    public static void getStart(Context context, HttpRoomIdUserIdBean object, String reqTag,
                                HttpCallBack callBack) {
        Observable observable = service.getStart(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 排队
     **/
    public static void getQueue(Context context, HttpRoomIdUserIdBean object, String reqTag,
                                HttpCallBack callBack) {
        Observable observable = service.getQueue(object);
        setSubscribe(context, observable, reqTag, callBack);
    }

    /**
     * 查看状态
     **/
    public static void getCheck(Context context, HttpRoomIdUserIdBean object, String reqFlag,
                                HttpCallBack callBack) {
        // Here the tag parameter is named reqFlag, matching setSubscribe. It plays the same role
        // as reqTag in the methods above.
        Observable observable = service.getCheck(object);
        setSubscribe(context, observable, reqFlag, callBack);
    }

    /**
     * 观看用户
     **/
    public static void getPlayershow(Context context, HttpRoomIdBean object, String reqFlag,
                                     HttpCallBack callBack) {
        // This takes only a room id bean, unlike the room actions above, which also send a user
        // id.
        Observable observable = service.getPlayershow(object);
        setSubscribe(context, observable, reqFlag, callBack);
    }


    /**
     * @param reqFlag    区分那个请求
     */
    public static <T> void setSubscribe(Context context, Observable<T> observable,
                                        final String reqFlag, final HttpCallBack callBack
    ) {

        // subscribeOn(io) moves the network call off the calling thread. observeOn(mainThread)
        // posts every onNext and onError back to the Android main thread, so callBack may update
        // views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    // No Disposable is kept. Once started, a request runs until it completes or
                    // fails and then reports to callBack.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }


                    // This runs once for each emitted item and passes reqFlag back, so a shared
                    // callBack can tell which request answered.
                    @Override
                    public void onNext(@NonNull T t) {
                        callBack.onSuccess(reqFlag, t);
                    }

                    // Any Throwable the stream reports goes through ExceptionHandle, so
                    // callBack.onError receives a numeric code and a message instead of the raw
                    // exception.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        ExceptionHandle.ResponeThrowable responeThrowable =
                                ExceptionHandle.handleException(e);
                        // callBack must not be null. A null callBack fails only here or in onNext,
                        // on the main thread, after the request has already run.
                        callBack.onError(reqFlag, responeThrowable.code,
                                responeThrowable.message);
                    }

                    // A stream that completes without emitting calls neither callBack
                    // method.
                    @Override
                    public void onComplete() {

                    }
                });
    }


}
