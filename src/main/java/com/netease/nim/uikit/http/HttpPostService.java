/*
 * Declares the client's HTTP API as a Retrofit service interface: each abstract method describes
 * one endpoint by verb, relative path and how its arguments are encoded, and Retrofit builds the
 * working implementation at runtime. Arguments travel in four shapes: query parameters for GET,
 * form fields for @FormUrlEncoded POST, multipart parts for uploads, and JSON carried in a
 * prebuilt RequestBody. Callers must build the matching map, part or body before calling. Every
 * method returns an RxJava 1 Observable of the raw response text, so JSON parsing and checking
 * result codes are left to the caller. No state is kept here; the base URL, converters and call
 * adapter all come from the Retrofit instance that creates the service.
 */
package com.netease.nim.uikit.http;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HttpPostService {
    //公共接口
    //幸运大屏
    @GET("mobile/activity/getactivityuser")
    Observable<String> getactivityuser(@QueryMap Map<String, Object> params);

    //获取活动配置
    @GET("mobile/activity/getactivityconfig")
    Observable<String> getactivityconfig();

    //请求验证码(忘记密码，注册，绑定手机号)
    @GET("mobile/login/getloginverificationcode")
    Observable<String> getloginverificationcode(@QueryMap Map<String, String> params);

    //手机号登录
    @FormUrlEncoded
    @POST("mobile/login/loginbyphonenumber")
    Observable<String> loginbyphonenumber(@FieldMap Map<String, String> params);


    //微信登录
    @FormUrlEncoded
    @POST("mobile/login/loginbywechat")
    Observable<String> loginbywechat(@FieldMap Map<String, String> params);

    //QQ登录
    @FormUrlEncoded
    @POST("mobile/login/loginbyqq")
    Observable<String> loginbyqq(@FieldMap Map<String, String> params);

    //一键登录
    @FormUrlEncoded
    @POST("mobile/login/loginbyshanyanmobile")
    Observable<String> loginbyshanyanmobile(@Field("flashToken") String flashToken);

    //隐私协议初始化
    @GET("mobile/login/privateinit")
    Observable<String> privateinit();

    //获取验证码ID
    @POST("pc/login/getcaptchaid")
    Observable<String> getCaptchaidApi();

    //检查更新
    @GET("mobile/global/checkupdate")
    Observable<String> isupdata();

    //获取应用版本
    @GET("mobile/usercenter/getappversion")
    Observable<String> getappversion();

    //保存设备ID
    @GET("AndroidEquipmentInfo/UserCenter/SaveEquipmentId")
    Observable<String> saveEquipmentId(@QueryMap Map<String, Object> params);

    //================（首页接口）=====================================

    //首页接口
    @GET("mobile/index/queryindex")
    Observable<String> queryhomeindex();

    //首页热门陪练
    @GET("mobile/index/queryhotcompanion")
    Observable<String> queryhotcompanion();

    //首页聊天室列表
    @GET("mobile/index/querychatlist")
    Observable<String> queryhomechatroom();

    //可能感兴趣的陪练
    @GET("mobile/interested/querycompanion")
    Observable<String> querycompanion();

    //更多可能感兴趣的
    @GET("mobile/interested/morecomofmayinterested")
    Observable<String> morecomofmayinterested();

    //全局搜索
    @GET("mobile/index/globalsearch")
    Observable<String> globalsearch(@QueryMap Map<String, String> params);

    //我的服务列表
    @GET("mobile/usercenter/myservicelist")
    Observable<String> myservicelist();

    //我的服务-设置是否线上
    @FormUrlEncoded
    @POST("mobile/usercenter/productonsale")
    Observable<String> productonsale(@FieldMap Map<String, String> params);

    //我的服务-停止服务
    @FormUrlEncoded
    @POST("mobile/usercenter/productstopsale")
    Observable<String> productstopsale(@FieldMap Map<String, String> params);

    //我的服务-查询服务管理界面数据
    @GET("mobile/usercenter/servicemanageinit")
    Observable<String> servicemanageinit();

    //我的服务-初始化服务认证界面
    @GET("mobile/usercenter/servicecertifyinit")
    Observable<String> servicecertifyinit(@QueryMap Map<String, String> params);

    //上传文件（多文件）
    @Multipart
    @POST("upload/fileuploadmany")
    Observable<String> fileUploadMany(@Part List<MultipartBody.Part> files);

    //我的服务-提交服务认证
    @FormUrlEncoded
    @POST("mobile/usercenter/submitservicecertify")
    Observable<String> submitservicecertify(@FieldMap Map<String, String> params);

    //我的服务-删除服务
    @FormUrlEncoded
    @POST("mobile/usercenter/deleteservice")
    Observable<String> deleteservice(@FieldMap Map<String, String> params);

    //我的服务-修改价格
    @FormUrlEncoded
    @POST("mobile/usercenter/updatediscountconfig")
    Observable<String> updatediscountconfig(@FieldMap Map<String, String> params);

    //我的服务-修改价格-重新认证开放
    @FormUrlEncoded
    @POST("mobile/usercenter/resetservicecertify")
    Observable<String> resetservicecertify(@Field("categoryId") String categoryId);

    //上传文件
    @Multipart
    @POST("upload/fileupload")
    Observable<String> uploadFile(@Part MultipartBody.Part file, @Query("voiceDuration") String voiceDuration);

    //上传视频文件
    @Multipart
    @POST("dynamicupload/fileupload")
    Observable<String> uploadVideoFile(@Part MultipartBody.Part file, @Query("width") String width,
            @Query("height") String height);

    //保存个人用户信息
    @FormUrlEncoded
    @POST("mobile/usercenter/saveuserinfo")
    Observable<String> saveuserinfo(@FieldMap Map<String, Object> params);

    //发布动态时用户关联技能
    @GET("mobile/dynamic/skill")
    Observable<String> getassociateskill(@QueryMap Map<String, Object> params);

    //创建动态
    @Multipart
    @POST("mobile/dynamic/releasedynamic")
    Observable<String> releasedynamic(
            @Part MultipartBody.Part image, @Part MultipartBody.Part audio, @Part MultipartBody.Part video,
            @PartMap Map<String, String> parts
    );

    //动态点赞
    @FormUrlEncoded
    @POST("mobile/dynamic/dynamiclike")
    Observable<String> querydynamiclike(@Field("id") String id, @Field("type") String type);


    //评论动态
    @FormUrlEncoded
    @POST("mobile/dynamic/comment")
    Observable<String> sendcomment(@FieldMap Map<String, Object> params);

    //获取评论列表
    @GET("mobile/dynamic/queryCommentlist")
    Observable<String> getcommentlist(@QueryMap Map<String, Object> params);

    //回复评论
    @FormUrlEncoded
    @POST("mobile/dynamic/reply")
    Observable<String> replycomment(@FieldMap Map<String, Object> params);

    //获取回复评论列表
    @GET("mobile/dynamic/queryReplylist")
    Observable<String> getreplylist(@QueryMap Map<String, Object> params);

    //点赞回复
    @FormUrlEncoded
    @POST("mobile/dynamic/commentLike")
    Observable<String> commentlike(@FieldMap Map<String, Object> params);

    //删除评论
    @FormUrlEncoded
    @POST("mobile/dynamic/deleteComment")
    Observable<String> deletecomment(@FieldMap Map<String, Object> params);

    //获取评论详情
    @GET("mobile/dynamic/commentInfo")
    Observable<String> getcommentinfo(@QueryMap Map<String, Object> params);

    //获取我的动态
    @GET("mobile/mymine/dynamic")
    Observable<String> querydynamic(@QueryMap Map<String, Object> params);

    //我的礼物
    @GET("mobile/mymine/gift")
    Observable<String> querygift(@QueryMap Map<String, Object> params);

    //我的技能
    @GET("mobile/mymine/skill")
    Observable<String> queryskill(@QueryMap Map<String, Object> params);

    //获取个人信息数据
    @GET("mobile/usercenter/getroomuserinfo")
    Observable<String> querychatroominfo(@QueryMap Map<String, Object> params);

    //获取主页
    @GET("mobile/mymine/homepage")
    Observable<String> queryhomepage(@QueryMap Map<String, Object> params);

    //获取个人中心首页信息
    @GET("mobile/usercenter/queryindex")
    Observable<String> queryindex();

    //转发动态
    @FormUrlEncoded
    @POST("mobile/dynamic/forward")
    Observable<String> dynamicforward(@FieldMap Map<String, Object> params);

    //获取单个动态数据详情
    @GET("mobile/dynamic/dynamicdetail")
    Observable<String> dynamicdetail(@Query("id") String id);

    //删除动态
    @FormUrlEncoded
    @POST("mobile/dynamic/deletedynamic")
    Observable<String> deletedynamic(@Field("id") String id);

    //选择艺人不选时间显示的主页
    @GET("mobile/usercenter/queryuserindex")
    Observable<String> queryuserindex(@QueryMap Map<String, Object> params);

    //查询用户的服务
    @GET("mobile/usercenter/queryuserproduct")
    Observable<String> queryuserproduct(@Query("personId") String personId);

    //===========================接单接口============================

    //分类频道列表 获取所有频道列表
    @GET("mobile/index/queryallcategory")
    Observable<String> queryallcategory();

    //根据条件获取陪练
    @GET("mobile/index/querycompanionbycondition")
    Observable<String> querycompanionbycondition(@QueryMap Map<String, Object> params);

    //派单-根据条件获取陪练
    @GET("mobile/dispatch/querycompanionbycondition")
    Observable<String> querycompanionbyconditionApi(@QueryMap Map<String, String> params);

    //派单-获取分类属性
    @GET("mobile/dispatch/getcategoryattribute")
    Observable<String> categoryattributeApi(@QueryMap Map<String, String> params);

    //查询陪练首页
    @GET("mobile/companion/querycompanionindex")
    Observable<String> changecompanionindex(@QueryMap Map<String, String> params);

    //获取能否聊天
    @GET("mobile/privatechat/canChat")
    Observable<String> querycanchat(@QueryMap Map<String, Object> params);

    /**
     * Sends a bare GET with no parameters and no comment of its own. It sits beside the canChat
     * and isPlayer lookups in the same path group and, like them, hands back the response text
     * without parsing it.
     */
    @GET("mobile/privatechat/getBoss")
    Observable<String> querygetboss();

    //获取聊天是不是一个陪练聊天
    @GET("mobile/privatechat/isPlayer")
    Observable<String> isPlayer();

    //静音
    @FormUrlEncoded
    @POST("mobile/message/isonshelf")
    Observable<String> isonshelf(@FieldMap Map<String, Object> params);

    //获取快捷短语列表
    @GET("mobile/commonuseage/list")
    Observable<String> querycommonumessage();

    //删除快捷短语
    @GET("mobile/commonuseage/delete")
    Observable<String> deletecommonuseage(@QueryMap Map<String, Object> params);

    //保存快捷短语
    @GET("mobile/commonuseage/save")
    Observable<String> savecommonumessage(@QueryMap Map<String, Object> params);

    //获取敏感词
    @GET("mobile/message/getsensitive")
    Observable<String> getsensitive();

    //获取陪聊经典配置
    @GET("mobile/message/getnote")
    Observable<String> getnote(@QueryMap Map<String, Object> params);

    //开启心跳—正在聊天
    @FormUrlEncoded
    @POST("mobile/message/updateactivetime")
    Observable<String> updateactivetime(@Field("onlineType") String onlineType);

    //获取未读聊天消息
    @GET("mobile/message/getchannel")
    Observable<String> getchannel(@QueryMap Map<String, Object> params);

    //删除聊天消息
    @POST("mobile/message/delete")
    Observable<String> deletechannel(@QueryMap Map<String, Object> params);

    //删除消息分类
    @GET("mobile/message/deletecategory")
    Observable<String> deletecategory(@QueryMap Map<String, Object> params);

    //获取未读数量
    @GET("mobile/message/getunreadnum")
    Observable<String> getunreadnum();

    //清空消息
    @FormUrlEncoded
    @POST("mobile/message/emptymessage")
    Observable<String> emptymessage(@FieldMap Map<String, Object> params);

    //互动消息
    @GET("mobile/message/eachother")
    Observable<String> geteachother(@QueryMap Map<String, Object> params);

    //互动消息初始化
    @GET("mobile/message/eachotherinit")
    Observable<String> geteachotherinit();

    //互动消息列表
    @GET("mobile/message/eachotherlist")
    Observable<String> geteachotherlist(@QueryMap Map<String, Object> params);

    //清空互动消息
    @POST("mobile/message/emptyeachother")
    Observable<String> emptyeachother();

    //提醒
    @GET("mobile/wangyi/reminder")
    Observable<String> reminder();

    //我的关注
    @GET("mobile/usercenter/queryattentionlist")
    Observable<String> queryattentionlist(@QueryMap Map<String, Object> params);

    //我的粉丝
    @GET("mobile/usercenter/queryfanslist")
    Observable<String> queryfanslist(@QueryMap Map<String, Object> params);

    //我的足迹
    @GET("mobile/usercenter/queryfootprintlist")
    Observable<String> queryfootprintlist(@QueryMap Map<String, Object> params);

    //我的访客
    @GET("mobile/usercenter/queryvisitorlist")
    Observable<String> queryvisitorslist(@QueryMap Map<String, Object> params);

    //点赞列表
    @GET("mobile/usercenter/querythumbsupList")
    Observable<String> querythumbsupList(@QueryMap Map<String, Object> params);

    //清空访客
    @POST("mobile/usercenter/clearvisitorlist")
    Observable<String> clearvisitorlist();

    //清空足迹
    @POST("mobile/usercenter/clearfootprint")
    Observable<String> clearfootprint();

    //获取访客接口数量
    @GET("api/User/GetVisitorInfo")
    Observable<String> getVisitorInfo();

    //查询陪练详情
    @GET("mobile/companion/querycompaniondetail")
    Observable<String> querycompaniondetail(@QueryMap Map<String, String> params);

    //改变互关状态
    @FormUrlEncoded
    @POST("mobile/usercenter/changefansstatus")
    Observable<String> changefansstatus(@FieldMap Map<String, String> params);

    //改变关注状态
    @FormUrlEncoded
    @POST("mobile/usercenter/changeattentionstatus")
    Observable<String> changeattentionstatus(@FieldMap Map<String, String> params);

    //屏蔽
    @FormUrlEncoded
    @POST("mobile/eachother/joinblacklist")
    Observable<String> joinblacklist(@FieldMap Map<String, Object> params);

    //查看该用户的评论列表
    @GET("mobile/companion/querycommentlist")
    Observable<String> querycommentlist(@QueryMap Map<String, Object> params);

    //打赏礼物名称
    @GET("mobile/eachother/querygiftlist")
    Observable<String> querygiftlist(@Query("otherUserId") String otherUserId);

    //送礼
    @FormUrlEncoded
    @POST("mobile/eachother/givegift")
    Observable<String> givegift(@FieldMap Map<String, Object> params);

    //关注接口与取消关注接口
    @FormUrlEncoded
    @POST("mobile/eachother/payattention")
    Observable<String> payattention(@FieldMap Map<String, Object> params);

    //点赞接口（礼物）
    @FormUrlEncoded
    @POST("mobile/eachother/thumbsup")
    Observable<String> thumbsup(@FieldMap Map<String, Object> params);


    //===============（充值接口）=====================================

    @FormUrlEncoded
    @POST("mobile/wechatpay/checkorder")
    Observable<String> checkOrder(@Field("orderNumber") String orderNumber);

    /**
     * Asks for the WeChat prepay data of an order that already exists, named by its order number
     * in a single form field. A null orderNumber is dropped by Retrofit, so the server would
     * receive an empty form rather than the call failing locally.
     */
    @FormUrlEncoded
    @POST("mobile/wechatpay/getprepayinfo")
    Observable<String> getPrepayInfo(@Field("orderNumber") String orderNumber);


    /**
     * The Alipay counterpart of the WeChat prepay call above: it takes the same single orderNumber
     * form field and returns the signed order information as raw text, which the caller must parse
     * before handing it on.
     */
    @FormUrlEncoded
    @POST("mobile/alipay/getalipaysignedorderinfo")
    Observable<String> getAlipaySignedOrderInfo(@Field("orderNumber") String orderNumber);


    /**
     * Unlike the neighbouring payment calls, this one takes a caller-built RequestBody and
     * declares no Content-Type header. The media type of the request is therefore whatever the
     * caller gave that body, and the caller also chooses the body's format.
     */
    @POST("mobile/alipay/checkalipay")
    Observable<String> checkAlipay(@Body RequestBody requestBody);

    //===============（个人设置接口-提现状态）==================================
    @GET("mobile/usercenter/recordTypeEnum")
    Observable<String> recordtypeenum(@QueryMap Map<String, Object> params);

    //===============（公共接口---> 获取充值配置）==================================

    //钻石充值（钻石充值接口）----》 充值接口配置文件
    @GET("mobile/usercenter/crystalrechargeinit")
    Observable<String> crystalrechargeinit();

    //钻石充值（钻石记录详情  扣费和回收）
    @GET("mobile/usercenter/crystalbalancerecord")
    Observable<String> crystalbalancerecord(@QueryMap Map<String, Object> params);

    //余额----> 余额配置文件
    @GET("mobile/usercenter/accountbalanceinit")
    Observable<String> accountbalanceinit();

    //余额 记录接口
    @GET("mobile/usercenter/accountbalancerecord")
    Observable<String> accountbalancerecord(@QueryMap Map<String, Object> params);

    //魅力值 ----> 魅力值接口配置文件
    @GET("mobile/usercenter/charminit")
    Observable<String> charminit();

    //魅力值记录详情
    @GET("mobile/usercenter/charmrecord")
    Observable<String> charmrecord(@QueryMap Map<String, Object> params);

    //礼物记录详情
    @GET("mobile/usercenter/giftrecord")
    Observable<String> giftrecord(@QueryMap Map<String, Object> params);

    //我的钱包初始化
    @GET("mobile/usercenter/mywalletinit")
    Observable<String> mywalletinit();

    //提现初始化
    @GET("mobile/usercenter/withdrawcashinit")
    Observable<String> withdrawcashinit();

    //提现
    @FormUrlEncoded
    @POST("mobile/usercenter/withdrawcash")
    Observable<String> withdrawcash(@FieldMap Map<String, Object> params);

    //设置---> 个人信息设置界面配置
    @GET("mobile/usercenter/edituserinit")
    Observable<String> edituserinit();

    //设置---> 保存头像
    @FormUrlEncoded
    @POST("mobile/usercenter/editalbumorder")
    Observable<String> editalbumorder(@FieldMap Map<String, Object> params);

    //设置-----> 初始化屏蔽名单
    @GET("mobile/usercenter/blacklistinit")
    Observable<String> blacklistinit();

    //设置-----> 屏蔽名单移除
    @FormUrlEncoded
    @POST("mobile/usercenter/moveoutblacklist")
    Observable<String> moveoutblacklist(@FieldMap Map<String, String> params);

    //设置-----> 个人设置配置
    @GET("mobile/usercenter/personconfiginit")
    Observable<String> personconfiginit();

    //设置----->意见反馈
    @FormUrlEncoded
    @POST("mobile/usercenter/opinionfeedbacksubmit")
    Observable<String> opinionfeedbacksubmit(@FieldMap Map<String, Object> params);

    //退出登陆
    @POST("mobile/usercenter/logout")
    Observable<String> logout();

    //账号绑定---》手机号绑定状态
    @FormUrlEncoded
    @POST("mobile/usercenter/phonebindingsubmit")
    Observable<String> phonebindingsubmit(@FieldMap Map<String, String> params);

    //账号绑定----> 取消微信或QQ绑定
    @FormUrlEncoded
    @POST("mobile/usercenter/removebindingwechatqq")
    Observable<String> removeBindingWechatQQ(@Field("type") String type);

    //账号绑定----> 微信绑定回调
    @FormUrlEncoded
    @POST("mobile/usercenter/bindingwechat")
    Observable<String> bindingWechat(@Field("code") String code);

    //账号绑定----> QQ绑定
    @FormUrlEncoded
    @POST("mobile/usercenter/bindingqq")
    Observable<String> bindingqq(@Field("openid") String openid, @Field("accessToken") String accessToken);

    //账号绑定----> 查询绑定状态
    @GET("mobile/usercenter/getverifycode")
    Observable<String> getverifyisbindcode(@QueryMap Map<String, String> params);


    //查询默认支付宝账号
    @GET("mobile/usercenter/queryalipayaccount")
    Observable<String> queryAlipayAccount();

    //检查提现验证码
    @FormUrlEncoded
    @POST("mobile/usercenter/checkphonevcodeforwithdrawcash")
    Observable<String> checkphonevcodeforwithdrawcash(@Field("verificationCode") String verificationCode);

    //获取提现验证码
    @GET("mobile/usercenter/getphonevcodeforwithdrawcash")
    Observable<String> getphonevcodeforwithdrawcash();

    //===========（分享邀请码）================================
    //默认推荐分享模板配置
    @GET("mobile/usercenter/recommendinit")
    Observable<String> recommendinit();

    //服务语音设置---》查询会员产品服务配置
    @GET("mobile/usercenter/productskillconfiginit")
    Observable<String> productskillconfiginit(@QueryMap Map<String, String> params);

    //服务语音设置---》 留言板服务语音设置第一次进来需要查询后台开通默认值的开通或关闭
    @FormUrlEncoded
    @POST("mobile/usercenter/saveproductskillconfig")
    Observable<String> saveproductskillconfig(@FieldMap Map<String, String> params);

    //服务语音设置---》 留言板服务语音设置第一次进来需要查询后台开通默认值的开通或关闭
    @FormUrlEncoded
    @POST("mobile/usercenter/saveproductactive")
    Observable<String> saveproductactive(@FieldMap Map<String, Object> params);

    //查询服务开通状态
    @GET("mobile/usercenter/getproductactive")
    Observable<String> getproductactive(@QueryMap Map<String, Object> params);

    //钱包---》优惠券
    @GET("mobile/usercenter/querycouponlist")
    Observable<String> querycouponlist();

    //优惠---》忙碌折扣接口商品里面的配置
    @GET("mobile/usercenter/discountconfiginit")
    Observable<String> discountconfiginit();

    //查询我的接单时间列表（byId）
    @GET("mobile/usercenter/receiptordertimeinit")
    Observable<String> receiptordertimeinit();

    //修改我的接单时间
    @FormUrlEncoded
    @POST("mobile/usercenter/updatereceiptordertime")
    Observable<String> updatereceiptordertime(@FieldMap Map<String, String> params);

    //开始或停止接单
    @FormUrlEncoded
    @POST("mobile/usercenter/startorendreceiptorder")
    Observable<String> startorendreceiptorder(@FieldMap Map<String, String> params);

    //获取绑定手机验证码
    @GET("mobile/usercenter/getphoneverificationcode")
    Observable<String> getphoneverificationcode(@QueryMap Map<String, String> params);

    //检查绑定手机中的校验码
    @FormUrlEncoded
    @POST("mobile/usercenter/checkphoneverify")
    Observable<String> varPhoneCode(@FieldMap Map<String, String> params);

    //===========（关于平台我们）=========================================

    //关于平台我们-
    @GET("pc/config/protocolinfo")
    Observable<String> protocolinfo(@QueryMap Map<String, String> params);

    //关于平台我们-
    @GET("mobile/login/protocolinit")
    Observable<String> protocolinit();

    //=================（轮播图）===================================
    //轮播图  mobile/index/queryscrollbarlist
    @GET("mobile/index/queryscrollbarlist")
    Observable<String> queryscrollbarlist();

    //广告一级分类轮播图
    @GET("mobile/index/queryadvertiselistofservicecategory")
    Observable<String> queryAdvertiseListOfServiceCategory(@Query("categoryId") String categoryId);

    //获取一级分类
    @GET("mobile/index/menufunctionlist")
    Observable<String> querymenulist();

    // 获取欢迎页图片
    @GET("mobile/login/querywelcomepictures")
    Observable<String> querywelcomepictures(@Query("categoryType") String categoryType);

    //===========（聊天---进行中订单列表）=====================================

    //聊天---进行中订单列表
    @GET("mobile/order/getorderinit")
    Observable<String> getorderinit(@Query("productId") String productId);

    //提交订单
    @FormUrlEncoded
    @POST("mobile/order/submitorder")
    Observable<String> submitorder(@FieldMap Map<String, Object> params);

    //===========（订单列表联网接口）=====================================

    //订单列表
    @GET("mobile/order/placeorderlist")
    Observable<String> placeorderlist(@QueryMap Map<String, Object> params);

    //拒单接单列表
    @GET("mobile/order/receiptorderlist")
    Observable<String> receiptorderlist(@QueryMap Map<String, Object> params);

    /**
     * Reads the comment attached to one order with a GET, and the order number goes in the query
     * string. For example, orderNumber "A1" yields mobile/order/ordercomment?orderNumber=A1
     * relative to the base URL.
     */
    @GET("mobile/order/ordercomment")
    Observable<String> ordercomment(@Query("orderNumber") String orderNumber);

    /**
     * Posts a reply to an order comment as form fields taken from the caller's map. Each map value
     * is turned to text with its toString form before encoding, so numbers and strings can be
     * mixed in the same map.
     */
    @FormUrlEncoded
    @POST("mobile/order/ordereply")
    Observable<String> ordereply(@FieldMap Map<String, Object> params);

    /**
     * Pays an existing order with exactly two form fields. The amount is a String, so its
     * formatting (decimal places, separator) is fixed by the caller and sent to the server
     * unchanged.
     */
    @FormUrlEncoded
    @POST("mobile/order/orderpayment")
    Observable<String> orderpayment(@Field("orderNumber") String orderNumber, @Field("amount") String amount);


    /**
     * Confirms an order. All fields come from the caller's map, so which keys the server needs is
     * set by the callers and not by this declaration.
     */
    @FormUrlEncoded
    @POST("mobile/order/confirmorder")
    Observable<String> confirmorder(@FieldMap Map<String, Object> params);

    /**
     * Refuses an order given only its number. It pairs with receiptorder below, which sends the
     * same single form field to a different path.
     */
    @FormUrlEncoded
    @POST("mobile/order/refuseorder")
    Observable<String> refuseorder(@Field("orderNumber") String orderNumber);

    /**
     * Accepts an order given only its number, in the same form-field shape as refuseorder above.
     * Only the path differs between the two.
     */
    @FormUrlEncoded
    @POST("mobile/order/receiptorder")
    Observable<String> receiptorder(@Field("orderNumber") String orderNumber);

    //发表评论
    @FormUrlEncoded
    @POST("mobile/order/buyercomment")
    Observable<String> buyercomment(@FieldMap Map<String, Object> params);

    //删除订单
    @FormUrlEncoded
    @POST("mobile/order/delete")
    Observable<String> delete(@Field("orderNumber") String orderNumber);

    //删除评价回复
    @FormUrlEncoded
    @POST("mobile/order/deletereply")
    Observable<String> deletereply(@Field("orderNumber") String orderNumber);

    //查看接单流程
    @GET("api/Guild/UserCenter/GetOrderFlow")
    Observable<String> getorderflow(@QueryMap Map<String, Object> params);

    //查询订单信息
    @GET("mobile/order/info")
    Observable<String> getorderinfo(@QueryMap Map<String, Object> params);


    //=====================聊天室首页===========================
    //获取分类列表
    @GET("mobile/chatroomindex/categorylist")
    Observable<String> getcategorylist();

    //获取聊天室广告栏
    @GET("mobile/chatroomindex/advertiselist")
    Observable<String> getadvertise();

    //获取拉取音乐列表
    @GET("mobile/chatroomoperate/musiclist")
    Observable<String> chatRoomMusic();

    //聊天室广告栏根据分类查询聊天室列表
    @GET("mobile/chatroomindex/querylist")
    Observable<String> queryroomlist(@QueryMap Map<String, Object> params);

    //加入聊天室
    @GET("mobile/chatroomoperate/getbasicinfo")
    Observable<String> queryroombase(@QueryMap Map<String, Object> params);

    //获取聊天室礼物列表
    @GET("mobile/chatroomoperate/getgiftlist")
    Observable<String> getchatroomgirf();

    //获取聊天室贡献榜
    @GET("mobile/chatroomoperate/getcontributionlist")
    Observable<String> contributionlist(@Query("roomIdcode") String roomIdcode);

    //修改聊天室公告
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updatenotice")
    Observable<String> alterroomnotice(@FieldMap Map<String, Object> params);

    //修改聊天室房间名称
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updatename")
    Observable<String> alterroomname(@FieldMap Map<String, Object> params);

    //修改聊天室欢迎语
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updatewelcome")
    Observable<String> alterroomwelcome(@FieldMap Map<String, Object> params);

    //修改聊天室房间属性
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updateispublic")
    Observable<String> alterroompression(@FieldMap Map<String, Object> params);

    //修改聊天室房间背景
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updatebackgroud")
    Observable<String> alterroomBgImg(@FieldMap Map<String, Object> params);

    //获取聊天室背景列表
    @GET("mobile/chatroomoperate/backgroudlist")
    Observable<String> getRoomBgImgList(@QueryMap Map<String, Object> params);

    //获取聊天室魅力榜
    @GET("mobile/chatroomoperate/getcharmlist")
    Observable<String> meililist(@Query("roomIdcode") String roomIdcode);

    //发送聊天室礼物
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/sendgift")
    Observable<String> giveroomgift(@FieldMap Map<String, Object> params);

    //获取背包礼物
    @GET("mobile/mybackpack/giftlist")
    Observable<String> backpackGiftList(@QueryMap Map<String, Object> params);

    //聊天室发送背包礼物
    @FormUrlEncoded
    @POST("mobile/mybackpack/sendpackgift")
    Observable<String> giveroompackgift(@FieldMap Map<String, Object> params);

    //赠送背包礼物
    @FormUrlEncoded
    @POST("mobile/mybackpack/givecommongift")
    Observable<String> givebackpackgift(@FieldMap Map<String, Object> params);

    //背包消耗明细
    @GET("mobile/mybackpack/consumedetail")
    Observable<String> backpackconsumedetail(@QueryMap Map<String, Object> params);

    //获取聊天室发送礼包礼物
    @GET("mobile/mybackpack/chatrewardpack")
    Observable<String> getchatrewardpackgift();

    //获取公共发送礼包礼物
    @GET("mobile/mybackpack/commonrewardpack")
    Observable<String> getcommonrewardpackgift();

    //我的礼包
    @GET("mobile/mybackpack/getdetail")
    Observable<String> backpackgetdetail(@QueryMap Map<String, Object> params);


    //超级用户操作
    //获取当前在调度中心
    @GET("mobile/chatroomoperate/getDispatchByUserId")
    Observable<String> getDispatchByUserId(@QueryMap Map<String, Object> params);

    //更新当前调度中出话筒中的任务
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updateDispatch")
    Observable<String> updateDispatch(@FieldMap Map<String, Object> params);

    //调度中心获取入麦信息
    @GET("mobile/chatroomoperate/dispatchInfo")
    Observable<String> dispatchInfo(@Query("dispatchId") String dispatchId);

    //下麦
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/micdisconnect")
    Observable<String> getMicDisconnectApi(@FieldMap Map<String, Object> params);

    //根据H5给的标记获取陪聊
    @GET("mobile/chatroomoperate/getunitbyserverid")
    Observable<String> getunitbyserverid(@QueryMap Map<String, Object> params);

    //获取调度
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/dispatch")
    Observable<String> dispatch(@FieldMap Map<String, Object> params);

    //调度中心提交订单
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/submitorder")
    Observable<String> submitDispatchOrder(@FieldMap Map<String, Object> params);

    //是否有派单服务
    @FormUrlEncoded
    @POST("pc/home/hasdispatchservice")
    Observable<String> hasdispatchservice(@FieldMap Map<String, Object> params);

    //是否接单
    @GET("pc/home/isrceiveorder")
    Observable<String> getisrceiveorder();

    //正在聊天中-----》更新队列信息
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updatequeuelist")
    Observable<String> updatequeuelist(@FieldMap Map<String, Object> params);

    //上麦
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/micconnect")
    Observable<String> getMicconnectApi(@FieldMap Map<String, Object> params);

    //获取所有服务分类
    @GET("mobile/chatroomoperate/getallserviceCategory")
    Observable<String> getallserviceCategory();

    //获取会员认证协议信息
    @GET("mobile/usercenter/querycertifyprotocol")
    Observable<String> querycertifyprotocol();

    //一键已读
    @POST("mobile/message/oneclickread")
    Observable<String> oneclickread();

    //折扣陪练查询
    @GET("mobile/discount/querycompanion")
    Observable<String> discountquerycompanion(@QueryMap Map<String, Object> params);

    //折扣服务列表
    @GET("mobile/discount/servicelist")
    Observable<String> serviceList();

    //会员中心
    @GET("mobile/welfarecenter/signuppacklist")
    Observable<String> querygiftpacklist();

    //兑换魅力点
    @FormUrlEncoded
    @POST("mobile/usercenter/charmtobalance")
    Observable<String> charmToBalance(@Field("balance") String balance);

    //提交钻石充值
    @FormUrlEncoded
    @POST("mobile/usercenter/submitcrystalrecharge")
    Observable<String> submitcrystalrecharge(@FieldMap Map<String, Object> params);

    //查询支付宝认证进展接口
    @GET("api/AliPay/QueryAlipyUserCertifyResult")
    Observable<String> queryAlipyUserCertifyResult(@QueryMap Map<String, Object> params);

    //设置支付宝账号和昵称
    @FormUrlEncoded
    @POST("mobile/usercenter/setdrawcashaccount")
    Observable<String> setDrawcashAccount(@FieldMap Map<String, Object> params);

    /**
     * Posts form fields from the caller's map to the chat-room operation group to change the
     * room's compere id. Like the other chat-room calls, the response is returned as raw text.
     */
    @FormUrlEncoded
    @POST("mobile/chatroomoperate/updatecompereId")
    Observable<String> updateCompereId(@FieldMap Map<String, Object> params);

    /**
     * Sends the caller's map to the mobile/alipay path. A second method, alipayCertInitResponse,
     * sends a map of the same shape to api/AliPay/AlipayCertInitResponse. The two names differ
     * only in letter case, so a caller must pick the intended one carefully.
     */
    @FormUrlEncoded
    @POST("mobile/alipay/alipaycertinitresponse")
    Observable<String> alipaycertinitresponse(@FieldMap Map<String, Object> params);


    //========================聊天室二级页面========================

    //加入家族
    @GET("api/Guild/UserCenter/ApplyJoinGuild")
    Observable<String> applyjoinguild(@QueryMap Map<String, Object> params);

    //家族是否存在
    @GET("api/Guild/UserCenter/Exists")
    Observable<String> queryguildexists(@QueryMap Map<String, Object> params);

    //家族成员信息
    @GET("api/Guild/UserCenter/GetGuildMemberInfo")
    Observable<String> getguildmemberinfo();

    //家族成员列表
    @GET("api/Guild/UserCenter/GetGuildMemberList")
    Observable<String> getguildmemberlist(@QueryMap Map<String, Object> params);

    //家族申请列表
    @GET("api/Guild/UserCenter/GetGuildApplyList")
    Observable<String> getguildapplylist(@QueryMap Map<String, Object> params);

    //家族枚举
    @GET("api/Guild/UserCenter/GetGuildEnum")
    Observable<String> getguildenum(@QueryMap Map<String, Object> params);

    //成员订单统计列表
    @GET("api/Guild/UserCenter/MemberOrderStatisticsList")
    Observable<String> memberorderstatisticslist(@QueryMap Map<String, Object> params);


    //升级版支付宝授权登陆

    //根据支付宝授权码查询支付宝实名协议
    @FormUrlEncoded
    @POST("api/AliPay/AlipayCertInitResponse")
    Observable<String> alipayCertInitResponse(@FieldMap Map<String, Object> params);


    /**
     * Phone-number login under the api/ path group, sending a JSON body instead of the form fields
     * used by loginbyphonenumber. The two method names differ only in letter case, which Java
     * treats as separate methods. The declared Content-Type header takes the place of any media
     * type carried by the passed RequestBody.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/Login/LoginByPhoneNumber")
    Observable<String> loginByPhoneNumber(@Body RequestBody requestBody);

    /**
     * JSON counterpart of getloginverificationcode: a POST with a caller-serialized body instead
     * of a GET with a query map. The method names again differ only by case, so the right call
     * must be chosen by the encoding the server expects.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/Login/GetLoginVerificationCode")
    Observable<String> getLoginVerificationCode(@Body RequestBody requestBody);


    /**
     * Fetches chat-room statistics for the guild group. All filters come from the caller's map as
     * query parameters, and an empty map sends the bare path.
     */
    @GET("api/Guild/UserCenter/ChatroomStatistics")
    Observable<String> chatroomstatistics(@QueryMap Map<String, Object> params);

    /**
     * Approves a guild join request with a GET whose parameters come from the map. Because it is a
     * GET, every value shows up in the request URL.
     */
    @GET("api/Guild/UserCenter/AgreeJoinGuild")
    Observable<String> agreejoinguild(@QueryMap Map<String, Object> params);

    /**
     * Removes a member from a guild, again as a GET with the caller's parameters in the query
     * string, in the same shape as agreejoinguild above.
     */
    @GET("api/Guild/UserCenter/RemoveGuild")
    Observable<String> removeguild(@QueryMap Map<String, Object> params);

    /**
     * Parameterless GET for the list of header pictures on the discount page.
     */
    @GET("mobile/discount/headerpiclist")
    Observable<String> headerPicList();

    /**
     * Parameterless GET that queries the stored Alipay certification, as opposed to the two
     * certification-init calls that send a map.
     */
    @GET("mobile/alipay/queryalipaycert")
    Observable<String> queryalipaycert();

    /**
     * Checks real-name authentication with parameters supplied by the caller. The result comes
     * back as text, and the caller decides what counts as authenticated.
     */
    @GET("api/RealNameAuthentication/IsRealNameAuthentication")
    Observable<String> isRealNameAuthentication(@QueryMap Map<String, Object> params);

    /**
     * Loads the global configuration used by real-name authentication. It takes no arguments, so
     * the same request is sent every time.
     */
    @GET("api/RealNameAuthentication/GetGlobalConfigurationInfo")
    Observable<String> getGlobalConfigurationInfo();

    /**
     * Asks whether an account-cancellation request may be submitted. It is meant to be checked
     * before cancelAccountApply below, but nothing here enforces that order.
     */
    @GET("api/CancelAccount/userCenter/CheckCancelAccountSubmit")
    Observable<String> getcansubmit();

    /**
     * Submits account cancellation as form fields taken from the map, in the same path group as
     * the check above.
     */
    @FormUrlEncoded
    @POST("api/CancelAccount/userCenter/CancelAccountSubmit")
    Observable<String> cancelAccountApply(@FieldMap Map<String, Object> params);

    /**
     * Paged or filtered dynamic list under the api/ group; the paging keys are whatever the caller
     * puts in the map.
     */
    @GET("api/MobileDynamic/usercenter/DynamicList")
    Observable<String> dynamiclist(@QueryMap Map<String, Object> params);

    /**
     * Fetches one dynamic by id from the api/ group. A null id is dropped from the query rather
     * than sent, so the server would receive a request with no id.
     */
    @GET("api/MobileDynamic/usercenter/DynamicDetail")
    Observable<String> queryDynamicDetail(@Query("id") String id);

    /**
     * Looks up the available cashier pay types, with filter parameters from the caller's map.
     */
    @GET("api/Cashier/GetPayType")
    Observable<String> getpaytype(@QueryMap Map<String, Object> params);

    /**
     * Parameterless GET to the SysConfig GetIDByIDCode path, whose answer is read as the online
     * customer-service configuration.
     */
    @GET("api/SysConfig/GetIDByIDCode")
    Observable<String> getOnlineCustomerServiceConfig();

    /**
     * Parameterless GET for the Android audit configuration from the SysConfig group.
     */
    @GET("api/SysConfig/GetAndroidAuditConfig")
    Observable<String> getAndroidAuditConfig();

    /**
     * Parameterless GET for the user's funds. Its capitalised name does not change how Retrofit
     * maps it.
     */
    @GET("api/User/GetUserFunds")
    Observable<String> GetUserFunds();

    /**
     * Lists the managers of one room, chosen by the roomId query value.
     */
    @GET("api/ChatRoom/GetRoomManager")
    Observable<String> getRoomManager(@Query("roomId") String roomId);

    /**
     * Adds a room manager by posting a JSON body that the caller has already serialized. The
     * declared Content-Type header governs the request's media type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoom/AddRoomManager")
    Observable<String> addRoomManager(@Body RequestBody requestBody);

    /**
     * Deletes a room manager with a GET and a query key spelled "Id" with a capital letter. Query
     * names are sent exactly as written, so the server sees Id, not id.
     */
    @GET("api/ChatRoom/DeleteRoomManager")
    Observable<String> deleteRoomManager(@Query("Id")String Id);

    /**
     * Reads the active treasure-chest configuration. That configuration presumably supplies the
     * activeId that OpenTreasurechest below needs, though nothing here links the two.
     */
    @GET("api/Treasureches/GetActiveConfig")
    Observable<String> getActiveConfig();
    /**
     * Opens a treasure chest for the given activeId with a GET, so the action itself is carried in
     * the query string rather than in a body.
     */
    @GET("api/Treasureches/OpenTreasurechest")
    Observable<String> OpenTreasurechest(@Query("activeId")String activeId);
    /**
     * Parameterless GET for the user's treasure-chest opening records.
     */
    @GET("api/Treasureches/GetOpenTreasurechestRecord")
    Observable<String> getOpenTreasurechestRecord();

    /**
     * Puts a user on a room microphone. This and the following queue methods all post
     * caller-serialized JSON to the ChatRoomQueue group with the same pair of JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoomQueue/userCenter/UpMic")
    Observable<String> upMic(@Body RequestBody requestBody);

    /**
     * Takes a user off the microphone; same JSON shape as upMic, and only the path differs.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoomQueue/userCenter/DownMic")
    Observable<String> downMic(@Body RequestBody requestBody);


    /**
     * Sends an update to the chat-room queue as JSON; which fields change is decided by the body
     * the caller builds.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoomQueue/userCenter/UpdateChatRoomQueue")
    Observable<String> updateChatRoomQueue(@Body RequestBody requestBody);

    /**
     * Sets the mute state of a microphone slot through a JSON body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoomQueue/userCenter/SetMicMute")
    Observable<String> setMicMute(@Body RequestBody requestBody);

    /**
     * Bans a microphone slot; the slot and target are named inside the caller's JSON body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoomQueue/userCenter/BannedMic")
    Observable<String> bannedMic(@Body RequestBody requestBody);

    /**
     * Locks a microphone slot; same JSON shape and headers as the other queue calls.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoomQueue/userCenter/LockMic")
    Observable<String> lockMic(@Body RequestBody requestBody);

    /**
     * Withdraws a queued request for the microphone, in the same JSON form as the rest of this
     * group.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ChatRoomQueue/userCenter/CancelQueueUp")
    Observable<String> cancelQueueUp(@Body RequestBody requestBody);

    /**
     * The query string is fixed in the path itself, repeating pubConfigKeys[] once for each of
     * four configuration keys. Changing which keys are fetched means editing this annotation,
     * because the method takes no arguments.
     */
    @GET("DDConfig/getPubConfig?pubConfigKeys[]=applogAccessKeyID&pubConfigKeys[]=applogAccessKeySecret&pubConfigKeys[]=applogproject&pubConfigKeys[]=applogandroidlogstore")
    Observable<String> getPubConfig();

    /**
     * Asks the cashier for payment parameters with a JSON body. It is the JSON-based path beside
     * the older form-encoded prepay calls.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/Cashier/GetPayParams")
    Observable<String> getPayParams(@Body RequestBody requestBody);

    /**
     * Starts a crystal recharge through the cashier, with the details in the query string taken
     * from the caller's map.
     */
    @GET("api/Cashier/CrystalRecharge")
    Observable<String> crystalRecharge(@QueryMap Map<String, Object> params);

    /**
     * Recharge version of checkAlipay: it also takes a caller-built RequestBody with no declared
     * Content-Type, so the body keeps its own media type.
     */
    @POST("mobile/alipay/rechargecheckalipay")
    Observable<String> rechargeCheckAlipay(@Body RequestBody requestBody);

    /**
     * Recharge version of checkOrder, sending the same single orderNumber form field to the
     * recharge-specific WeChat path.
     */
    @FormUrlEncoded
    @POST("mobile/wechatpay/rechargecheckorder")
    Observable<String> rechargeCheckOrder(@Field("orderNumber") String orderNumber);

    /**
     * Loads the data needed before an order is created, with parameters supplied by the caller.
     */
    @GET("api/Order/CreateOrderInit")
    Observable<String> createOrderInit(@QueryMap Map<String, Object> params);

    /**
     * Queries a third-party payment status through the cashier with the caller's parameters in the
     * query string; the caller decides from the text whether the payment is settled.
     */
    @GET("api/Cashier/QueryThirdPayStatus")
    Observable<String> querythirdpaystatus(@QueryMap Map<String, Object> params);

    /**
     * Unlike getPrepayInfo, which takes an existing order number, this sends only the amount to
     * pay as a String. For example, actualPayment "9.90" is posted as the form field
     * actualPayment=9.90 and returns WeChat prepay data for a recharge.
     */
    @FormUrlEncoded
    @POST("mobile/wechatpay/getprepayinfoforrecharge")
    Observable<String> getPrepayInfoForRecharge(@Field("actualPayment") String actualPayment);

    /**
     * Alipay twin of the WeChat recharge call above: the amount as text in one form field, and
     * back comes the signed order information as raw text.
     */
    @FormUrlEncoded
    @POST("mobile/alipay/getalipaysignedorderinfoforrecharge")
    Observable<String> getAlipaySignedOrderInfoForRecharge(@Field("actualPayment") String actualPayment);
}
