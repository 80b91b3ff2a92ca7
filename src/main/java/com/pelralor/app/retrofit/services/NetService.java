/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method sends one POST to
 * a relative path constant from ZwwUrl, resolved against the base URL set in RetrofitUtils, and
 * most serialize one request bean as the JSON body. Every method returns an RxJava 2 Observable,
 * so the Retrofit instance that creates this service must carry the RxJava2 call adapter. Nothing
 * is sent until the Observable is subscribed. The converter of that instance maps the response
 * JSON onto the declared type, and failures reach the subscriber's onError, where ExceptionHandle
 * can turn them into coded messages.
 */
package com.pelralor.app.retrofit.services;

import com.pelralor.app.mvp.bean.AlipayBean;
import com.pelralor.app.mvp.bean.BannerBean;
import com.pelralor.app.mvp.bean.BaseBean;
import com.pelralor.app.mvp.bean.BillBean;
import com.pelralor.app.mvp.bean.CheckBean;
import com.pelralor.app.mvp.bean.DeliveryRequest;
import com.pelralor.app.mvp.bean.DollRecordBean;
import com.pelralor.app.mvp.bean.GoIdBean;
import com.pelralor.app.mvp.bean.GoldBean;
import com.pelralor.app.mvp.bean.GrabBean;
import com.pelralor.app.mvp.bean.HomeToyBean;
import com.pelralor.app.mvp.bean.HttpAwardIdBean;
import com.pelralor.app.mvp.bean.HttpCouponsBean;
import com.pelralor.app.mvp.bean.HttpDirectionBean;
import com.pelralor.app.mvp.bean.HttpPayBean;
import com.pelralor.app.mvp.bean.HttpRongBean;
import com.pelralor.app.mvp.bean.HttpRoomIdBean;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.bean.HttpSendBean;
import com.pelralor.app.mvp.bean.HttpUpdateBean;
import com.pelralor.app.mvp.bean.KeepBean;
import com.pelralor.app.mvp.bean.LoginBean;
import com.pelralor.app.mvp.bean.LoginRequest;
import com.pelralor.app.mvp.bean.PlayerShowBean;
import com.pelralor.app.mvp.bean.PrizeBean;
import com.pelralor.app.mvp.bean.QueueBean;
import com.pelralor.app.mvp.bean.RetnMesage;
import com.pelralor.app.mvp.bean.RongTokenBean;
import com.pelralor.app.mvp.bean.SendBean;
import com.pelralor.app.mvp.bean.ToyBean;
import com.pelralor.app.mvp.bean.ToyId;
import com.pelralor.app.mvp.bean.UpdateBean;
import com.pelralor.app.mvp.bean.User;
import com.pelralor.app.mvp.bean.UserId;
import com.pelralor.app.mvp.bean.UserInVite;
import com.pelralor.app.mvp.bean.UserPrizeBean;
import com.pelralor.app.mvp.bean.WxpayBean;
import com.pelralor.app.retrofit.utils.ZwwUrl;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Bean bodies need a Gson-backed Retrofit. One built by RetrofitUtils with the "string" converter
 * type has only the scalars converter, which handles strings and primitives, so creating the body
 * converter for these methods fails with an IllegalArgumentException.
 */
public interface NetService {

    /**
     * Only some methods set this Content-type header; the rest take the content type the converter
     * gives the body.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.LOGIN_LOGIN)
    Observable<LoginBean> getUserLogin(@Body LoginRequest loginRequest);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.USERINFO)
    Observable<UserPrizeBean> getUserPrizeList(@Body UserId user);

    /**
     * Both payment calls send the same HttpPayBean and differ only in path and response type.
     */
    @POST(ZwwUrl.ALIPAY)
    Observable<AlipayBean> getAlipay(@Body HttpPayBean HttpPayBean);

    @POST(ZwwUrl.WXPAY)
    Observable<WxpayBean> getWxpay(@Body HttpPayBean HttpPayBean);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.GOID)
    Observable<GoIdBean> getGoId(@Body HttpRoomIdUserIdBean body);

    @POST(ZwwUrl.GRAB)
    Observable<GrabBean> getGrabBean(@Body HttpRoomIdUserIdBean body);

    /**
     * Observable<Object> leaves the response shape open: with Gson the body becomes generic maps,
     * lists and primitives rather than a bean, and the same holds for getQuid.
     */
    @POST(ZwwUrl.DIRECTION)
    Observable<Object> getDirection(@Body HttpDirectionBean httpDirectionBean);

    @POST(ZwwUrl.CHECK)
    Observable<CheckBean> getCheck(@Body HttpRoomIdUserIdBean httpRoomIdUserIdBean);

    /**
     * getPrizeList is overloaded. This one takes a HttpRoomIdBean and calls room/prizeList, while
     * the one taking UserId calls prize/prizeList, so the argument's static type picks the
     * endpoint.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.PRIZELIST)
    Observable<DollRecordBean> getPrizeList(@Body HttpRoomIdBean httpRoomIdBean);

    @POST(ZwwUrl.PLAYERSHOW)
    Observable<PlayerShowBean> getPlayershow(@Body HttpRoomIdBean httpRoomIdBean);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.HOMEPAGE_SHOW)
    Observable<HomeToyBean> getHomePageShow();

    @POST(ZwwUrl.QUEUE)
    Observable<QueueBean> getQueue(@Body HttpRoomIdUserIdBean httpRoomIdUserIdBean);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.QUID)
    Observable<Object> getQuid(@Body HttpRoomIdUserIdBean httpRoomIdUserIdBean);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.PRIZE_PRIZELIST)
    Observable<PrizeBean> getPrizeList(@Body UserId userId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.PRIZE_EXCHANGE)
    Observable<GoldBean> getPrizeExchange(@Body ToyId toyId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.PRIZE_DELIVERY)
    Observable<GoldBean> getPrizeDelivery(@Body DeliveryRequest deliveryRequest);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.BILL_BILL)
    Observable<BillBean> getBillList(@Body UserId userId);

    @POST(ZwwUrl.PRIZE_TODETAILS)
    Observable<ToyBean> getPrizeToDetails(@Body HttpAwardIdBean httpAwardIdBean);

    @POST(ZwwUrl.BANNER)
    Observable<BannerBean> getBanner();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.PERSONAL_CENTER_INVITECODE)
    Observable<RetnMesage> getPersonLCenterInvite(@Body UserInVite userId);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.PERSONAL_CENTER_RENAME)
    Observable<RetnMesage> getPersonLCenterRename(@Body User user);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.PERSONAL_CENTER_SHOW)
    Observable<BaseBean> getPersonLCenterShow(@Body User user);

    @POST(ZwwUrl.SEND)
    Observable<SendBean> getSend(@Body HttpSendBean bean);

    @POST(ZwwUrl.COUPONS)
    Observable<RetnMesage> getCoupons(@Body HttpCouponsBean bean);

    @POST(ZwwUrl.RONGTOKEN)
    Observable<RongTokenBean> getRongToken(@Body HttpRongBean bean);

    @POST(ZwwUrl.NUMBER)
    Observable<UpdateBean> getUpdate(@Body HttpUpdateBean bean);

    /**
     * The five ranks calls share the HttpRoomIdUserIdBean request and the KeepBean response, so
     * only the path tells them apart.
     */
    @POST(ZwwUrl.START)
    Observable<KeepBean> getStart(@Body HttpRoomIdUserIdBean bean);

    @POST(ZwwUrl.ORDER)
    Observable<KeepBean> getOrder(@Body HttpRoomIdUserIdBean bean);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(ZwwUrl.KEEP)
    Observable<KeepBean> getKeep(@Body HttpRoomIdUserIdBean bean);

    @POST(ZwwUrl.GIVEUP)
    Observable<KeepBean> getGiveUp(@Body HttpRoomIdUserIdBean bean);

    @POST(ZwwUrl.CANCEL)
    Observable<KeepBean> getCancel(@Body HttpRoomIdUserIdBean bean);
}
