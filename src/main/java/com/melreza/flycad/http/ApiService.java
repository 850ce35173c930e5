/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one request (verb,
 * URL, form fields, query values, multipart parts or a whole URL passed in) to a Call whose reply
 * is converted into a model from the pojo package, a raw ResponseBody, a String, or nothing for
 * Void. Most methods carry absolute URLs spread over several hosts, and these override the
 * builder's base URL, while the market/ and user/update paths are relative and resolve against
 * whatever base URL the Retrofit instance is built with. Nothing is sent until a caller executes
 * or enqueues the returned Call, and a Call object can run once, so a retry needs clone(). The
 * interface keeps no state: session context travels as a usertoken, token or account field in each
 * request, so callers must supply it every time.
 */
package com.melreza.flycad.http;

import com.melreza.flycad.pojo.AccessToken;
import com.melreza.flycad.pojo.Ad;
import com.melreza.flycad.pojo.AdvertiseView;
import com.melreza.flycad.pojo.Agree;
import com.melreza.flycad.pojo.CancelAccount;
import com.melreza.flycad.pojo.Category;
import com.melreza.flycad.pojo.Cloud;
import com.melreza.flycad.pojo.CloudUsage;
import com.melreza.flycad.pojo.DrawingDownload;
import com.melreza.flycad.pojo.DwgDownload;
import com.melreza.flycad.pojo.FeedBack;
import com.melreza.flycad.pojo.FeedbackMessage;
import com.melreza.flycad.pojo.Font;
import com.melreza.flycad.pojo.FreeTimes;
import com.melreza.flycad.pojo.Gallery;
import com.melreza.flycad.pojo.GalleryFolder;
import com.melreza.flycad.pojo.GalleryInfo;
import com.melreza.flycad.pojo.Income;
import com.melreza.flycad.pojo.InviteCode;
import com.melreza.flycad.pojo.Meeting;
import com.melreza.flycad.pojo.MeetingAccount;
import com.melreza.flycad.pojo.MeetingInfo;
import com.melreza.flycad.pojo.MeetingOrder;
import com.melreza.flycad.pojo.MyCustom;
import com.melreza.flycad.pojo.MyOrder;
import com.melreza.flycad.pojo.MyUser;
import com.melreza.flycad.pojo.Order;
import com.melreza.flycad.pojo.OssRole;
import com.melreza.flycad.pojo.Pay;
import com.melreza.flycad.pojo.PopView;
import com.melreza.flycad.pojo.Price;
import com.melreza.flycad.pojo.Search;
import com.melreza.flycad.pojo.ShareMessage;
import com.melreza.flycad.pojo.TransNum;
import com.melreza.flycad.pojo.User;
import com.melreza.flycad.pojo.VIP;
import com.melreza.flycad.pojo.Version;
import com.melreza.flycad.pojo.WXUserMsg;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {


    /**
     * Takes no parameters and reads a static JSON file from its own host into Agree.
     */
    @GET("https://pub.delta-pub.example/html/ft/privacy_tip.json")
    Call<Agree> getAgree();

    /**
     * Posts the same path and field names as folderList, which reads the reply as
     * List<GalleryFolder>. The two methods differ only in the model the converter fills, so the
     * reply must fit the list type of whichever method is called.
     */
    @FormUrlEncoded
    @POST("http://app.alpha-soft.example/gallery/get_u_collect")
    Call<List<Gallery.ListBean>> myGallery(@Field("type") String type, @Field("usertoken") String usertoken, @Field("kind") String kind);

    /**
     * Has no parameters. Its list holds the nested Gallery.ListBean type, while galleryCatagory
     * returns whole Gallery objects.
     */
    @GET("http://app.alpha-soft.example/oss/galleryhot_mobile")
    Call<List<Gallery.ListBean>> hotGallery();

    /**
     * Returns the outer Gallery type, one level above the ListBean items that hotGallery and
     * myGallery produce.
     */
    @GET("http://app.alpha-soft.example/oss/gallery_mobile")
    Call<List<Gallery>> galleryCatagory();

    /**
     * Uses the same sts/getrole path as getOssRole but on a different host. The h_ and m_ prefixed
     * methods pair with their unprefixed namesakes in the same way: same path, other host.
     */
    @GET("http://tzhv.alpha-soft.example/sts/getrole")
    Call<OssRole> h_getOssRole();

    /**
     * Posts usertoken and user_name to the ftapi account service. The reply is read into
     * InviteCode, the model most of that service's account calls share.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/updname")
    @FormUrlEncoded
    Call<InviteCode> resetName(@Field("usertoken") String usertoken, @Field("user_name") String userName);

    /**
     * 获取反馈消息
     *
     * @return
     */
    @GET("http://www.alpha-soft.example/sendmsg/getmsg.php")
    Call<FeedBack> getMessage(@Query("msgid") String msgId);

    /**
     * Hits the osstask path of noticeConversion on the other conversion host. It sends its
     * argument as fname, where noticeConversion's argument is named md5.
     */
    @GET("http://tzhv.alpha-soft.example/osstask")
    Call<ResponseBody> h_noticeConversion(@Query("fname") String fileName);

    //文件收藏
    @FormUrlEncoded
    @POST("market/file/like")
    Call<DrawingDownload> CollectUp(@Field("id") long id, @Field("type") String type);

    /**
     * 收入列表
     */
    @FormUrlEncoded
    @POST("market/account/income")
    Call<List<Income>> ListIncome(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 收入总额
     */
    @GET("market/account/total")
    Call<Double> Total();

    /**
     * 更新用户头像
     *
     * @param body
     * @return
     */
    @Multipart
    @PUT("user/update")
    Call<User> modifyUserAvater(@Part("avatar\"; filename=\"image.jpeg") RequestBody body);

    /**
     * 修改用户名
     *
     * @param username
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("http://app.alpha-soft.example/mobile/mobileNewUpdate")
    Call<User> modifyUserName(@Field("name") String username, @Field("token") String token);

    /**
     * 重置密码
     *
     * @param phone
     * @param pwd
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("https://m.alpha-soft.example/minicad/api/auth/newreset")
    Call<Void> resetPwd(@Field("mobile") String phone, @Field("password") String pwd, @Field("code") String code);

    /**
     * 修改密码
     *
     * @param pwd
     * @param newPwd
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("https://app.alpha-soft.example/mobile/newmodifypassword")
    Call<Void> modifyPwd(@Field("password") String pwd, @Field("newPassword") String newPwd, @Field("token") String token);

    /**
     * 上报消息状态
     *
     * @param msgId
     * @param status
     * @return
     */
    @GET("http://www.alpha-soft.example/sendmsg/msgtj.php")
    Call<ResponseBody> toMessage(@Query("msgid") String msgId, @Query("status") String status);

    /**
     * 发送反馈
     *
     * @param msg
     * @param type
     * @return
     */
    @GET("http://www.alpha-soft.example/sendmsg/message.php")
    Call<FeedbackMessage> sendMessage(@Query("msg") String msg, @Query("type") String type);

    /**
     * 静态消息
     *
     * @return
     */
    @GET("http://down.delta-pub.example/json/mobile/recv_mobile.json")
    Call<MyCustom> getStaticMessage();

    /**
     * 分享消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://beta-cloud.example/cloud/dwgapi/get_sharefile")
    Call<ShareMessage> getShareMessage(@Field("share_id") String share_id);

    /**
     * 版本更新
     *
     * @param code 版本号
     * @return
     */
    @GET("http://www.alpha-soft.example/version/get_version.php")
    Call<Version> update(@Query("ver_code") int code);

    /**
     * 查询字库
     *
     * @return
     */
    @GET("http://www.alpha-soft.example/mobilefont/mobilefont.xml")
    Call<Font> fontCheck();

    @GET("http://www.alpha-soft.example/mobilefont/{name}")
    Call<ResponseBody> fontDownload(@Path("name") String name);

    /**
     * Posts only the account to the loginsendcode path. codeLogin later posts that same account
     * field together with a code to the logincode path.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/loginsendcode")
    @FormUrlEncoded
    Call<InviteCode> sendCode(@Field("account") String account);

    /**
     * Sends the meeting id under the form field cadmeeting, like joinMeeting and getMeeting. The
     * reply stays raw, so the caller parses it.
     */
    @POST("http://app.alpha-soft.example/meeting/go_meeting")
    @FormUrlEncoded
    Call<ResponseBody> goMeeting(@Field("cadmeeting") String meetingId);

    /**
     * Overloads the no-argument getMeetingInfo that reads getmeetingtype. Java chooses between
     * them by argument count, so passing a meeting id selects this get_meeting_info request.
     */
    @POST("http://app.alpha-soft.example/meeting/get_meeting_info")
    @FormUrlEncoded
    Call<ResponseBody> getMeetingInfo(@Field("cadmeeting") String meetingId);

    /**
     * 加入云会议
     *
     * @param id
     * @return
     */
    @POST("http://app.alpha-soft.example/meeting/join_meeting")
    @FormUrlEncoded
    Call<ResponseBody> joinMeeting(@Field("cadmeeting") String id);

    /**
     * alipay_mobile
     *
     * @return
     */
    @POST("http://app.alpha-soft.example/meeting/alipay_mobile")
    @FormUrlEncoded
    Call<String> aLiCost(@Field("ordersn") String ordersn);

    /**
     * wxpay_mobile
     *
     * @return
     */
    @POST("http://app.alpha-soft.example/meeting/wxpay_mobile")
    @FormUrlEncoded
    Call<String> wxCost(@Field("ordersn") String ordersn);

    /**
     * getMeetingAccount
     *
     * @return
     */
    @POST("http://app.alpha-soft.example/meeting/get_account")
    @FormUrlEncoded
    Call<MeetingAccount> getMeetingAccount(@Field("p_limitl") String pType, @Field("time") String timeRange);

    /**
     * getMeeting会议列表
     *
     * @return
     */
    @POST("http://app.alpha-soft.example/meeting/get_meeting")
    @FormUrlEncoded
    Call<MeetingInfo> getMeeting(@Field("cadmeeting") String cadmeeting);

    /**
     * start_meeting
     *
     * @return
     */
    @POST("http://app.alpha-soft.example/meeting/start_meeting")
    @FormUrlEncoded
    Call<InviteCode> startMeeting(@Field("account_id") String accountId, @Field("userid") long userId,
                                  @Field("time") String time, @Field("p_limit") String p_limit);

    /**
     * 创建会议订单
     *
     * @return
     */
    @POST("http://app.alpha-soft.example/meeting/ordercreate")
    @FormUrlEncoded
    Call<MeetingOrder> getOrderCreate(@Field("meeting_type") String sn, @Field("usertoken") String usertoken);

    /**
     * 获取会议类型
     *
     * @return
     */
    @GET("http://app.alpha-soft.example/meeting/getmeetingtype")
    Call<Meeting> getMeetingInfo();


    /**
     * 根据分类获取列表
     */
    @GET("market/file/list")
    Call<List<DrawingDownload>> fileList(@Query("cat") String cat, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 文件列表
     */
    @GET("market/file/list")
    Call<List<DrawingDownload>> fileList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") String type, @Query("query") String query, @Query("sort") String sort);


    @GET("market/file/list")
    Call<List<DrawingDownload>> fileList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") String type, @Query("sort") String sort);

    /**
     * 通过userid查询
     */
    @GET("market/file/list")
    Call<List<DrawingDownload>> fileList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") long userId);

    /**
     * 通过关键字和userid查询
     *
     * @return
     */
    @GET("market/file/list")
    Call<List<DrawingDownload>> fileList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") String type, @Query("query") String queryType, @Query("userId") long userId);

    /**
     * 搜索联想
     */
    @GET("market/file/searchLink")
    Call<List<String>> searchLink(@Query("query") String query);


    /**
     * 通过id查询详情
     */
    @GET("market/file/detail")
    Call<DrawingDownload> drawingDetails(@Query("id") long id);

    /**
     * 购买文件
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("market/file/purchase")
    Call<Order> purchase(@Field("id") long id);

    /**
     * 类别查询
     */
    @GET("market/file/category")
    Call<List<Category>> category();

    /**
     * 上传文件到云空间
     */
    @Multipart
    @POST("http://app.alpha-soft.example/cloud/uploadFile")
    Call<Cloud> up(@Part MultipartBody.Part uid, @Part MultipartBody.Part file, @Part MultipartBody.Part path);

    @Multipart
    @POST("http://app.alpha-soft.example/cloudqy/uploadFile")
    Call<Cloud> upQy(@Part MultipartBody.Part uid, @Part MultipartBody.Part file, @Part MultipartBody.Part path);

    /**
     * 会员产品列表
     *
     * @return
     */
    @GET("http://app.alpha-soft.example/Mobile/productsSee")
    Call<List<VIP>> getOrder();

    /**
     * 使用转换次数
     *
     * @param token
     * @return
     */
    @GET("https://ftapi.beta-cloud.example/api/chargetk/use_frame")
    Call<ResponseBody> useTransNum(@Query("usertoken") String token);

    /**
     * The argument is named memberId but is sent as usertoken, the same key useTransNum sends.
     */
    @GET("https://ftapi.beta-cloud.example/api/chargetk/get_frame_nums")
    Call<TransNum> getTransNum(@Query("usertoken") String memberId);

    /**
     * Returns Call<Void>, so Retrofit discards any body. The caller can judge success only from
     * the HTTP status, for example through Response.isSuccessful().
     */
    @FormUrlEncoded
    @POST("http://m.alpha-soft.example/minicad/api/auth/sendVerifyCode")
    Call<Void> code(@Field("mobile") String phone, @Field("type") String type);

    /**
     * Also Void. The mobile and code pair is posted, and only the status shows whether the code
     * was accepted.
     */
    @FormUrlEncoded
    @POST("http://m.alpha-soft.example/minicad/api/auth/VerifyCode")
    Call<Void> validationCode(@Field("mobile") String phone, @Field("code") String code);

    /**
     * Registers on the ftapi account service, while regist registers through the older minicad
     * auth path. regCode posts the account for this flow's code.
     */
    @FormUrlEncoded
    @POST("https://ftapi.beta-cloud.example/apimob/account/reg")
    Call<InviteCode> mRegister(@Field("account") String phone, @Field("password") String password, @Field("code") String verifyCode);

    /**
     * Posts account, new password and code to updcode. modifyCode posts the account alone to
     * updsendcode.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/updcode")
    @FormUrlEncoded
    Call<InviteCode> resetPassword(@Field("account") String account, @Field("password") String password, @Field("code") String code);

    /**
     * Sends only the account field and reads the reply into InviteCode.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/updsendcode")
    @FormUrlEncoded
    Call<InviteCode> modifyCode(@Field("account") String account);

    /**
     * Posts the account and code pair and reads the reply into MyUser, the model every ftapi login
     * method returns.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/logincode")
    @FormUrlEncoded
    Call<MyUser> codeLogin(@Field("account") String account, @Field("code") String code);

    /**
     * Logs in with only a stored usertoken. No account or password is sent.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/logintoken")
    @FormUrlEncoded
    Call<MyUser> tokenLogin(@Field("usertoken") String token);

    /**
     * Posts the four values in the order unionid, openid, nickname, avatar. Retrofit sends fields
     * in parameter order, and the server matches them by key.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/wxlogin")
    @FormUrlEncoded
    Call<MyUser> wxLogin(@Field("unionid") String unionid, @Field("openid") String openid, @Field("nickname") String name, @Field("avatar") String url);

    /**
     * Posts the account and password as form fields and returns MyUser, like codeLogin and
     * tokenLogin.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/login")
    @FormUrlEncoded
    Call<MyUser> passLogin(@Field("account") String account, @Field("password") String password);

    /**
     * Posts the account alone to regsendcode, the code path used before mRegister.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/regsendcode")
    @FormUrlEncoded
    Call<InviteCode> regCode(@Field("account") String account);

    /**
     * Overloads the oderCreate at the Mobile/orderCreate path, which takes (long, String).
     * Argument order decides which host and model are used: oderCreate(token, 5L) lands here and
     * returns MyOrder, while oderCreate(5L, token) returns Order. The String goes out as usertoken
     * even though the parameter is named sn.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/pay/create_order")
    @FormUrlEncoded
    Call<MyOrder> oderCreate(@Field("usertoken") String sn, @Field("pid") long orderId);

    /**
     * Takes no arguments and reads the reply into Price.
     */
    @GET("https://ftapi.beta-cloud.example/apimob/pay/getprice")
    Call<Price> getPrice();

    /**
     * Sends the order serial as ordersn and returns the reply as a String. mwxPay posts the same
     * field to the wxpay path but reads its reply into Pay.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/pay/alipay")
    @FormUrlEncoded
    Call<String> maliPay(@Field("ordersn") String sn);

    /**
     * Uses the same ordersn field as maliPay, with a typed Pay model instead of a String.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/pay/wxpay")
    @FormUrlEncoded
    Call<Pay> mwxPay(@Field("ordersn") String sn);

    /**
     * Posts the account to cancelsendcode, the code path that codeCancellation consumes with the
     * same account.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/cancelsendcode")
    @FormUrlEncoded
    Call<InviteCode> sendCancelCode(@Field("account") String phone);

    /**
     * Cancels with a password. codeCancellation does it with a code and wxCancellation with a
     * token, and all three return CancelAccount.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/cancelaccount")
    @FormUrlEncoded
    Call<CancelAccount> cancelLation(@Field("account") String phone, @Field("password") String password);

    /**
     * Posts the account and code pair to cancelaccountnew.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/cancelaccountnew")
    @FormUrlEncoded
    Call<CancelAccount> codeCancellation(@Field("account") String phone, @Field("code") String code);

    /**
     * Sends its credential under the key token, not usertoken as most ftapi calls do.
     */
    @POST("https://ftapi.beta-cloud.example/apimob/account/cancelaccountwechat")
    @FormUrlEncoded
    Call<CancelAccount> wxCancellation(@Field("token") String token);


    /**
     * Requests the same URL as dailyDrawing but reads the reply into FeedBack rather than
     * DwgDownload. Each method gets whichever fields of the reply its model's converter can map.
     */
    @GET("http://app.alpha-soft.example/cad/phoneday/tid/1")
    Call<FeedBack> dailyTest();

    /**
     * 每日绘图
     *
     * @return
     */
    @GET("http://app.alpha-soft.example/cad/phoneday/tid/1")
    Call<DwgDownload> dailyDrawing();

    /**
     * 下载文件
     *
     * @return
     */
    @GET()
    Call<ResponseBody> downFileCall(@Url String url);

    @GET()
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Works the same as downloadFile. A relative url would resolve against the builder's base URL.
     */
    @GET()
    Call<ResponseBody> downloadLine(@Url String url);

    /**
     * The code is placed before the .dwg suffix, so code "abc" requests share/abc.dwg.
     */
    @GET("http://alpha-soft.example/share/{code}.dwg")
    Call<ResponseBody> download(@Path("code") String code);

    /**
     * Shares its folder and name with transResult, which fetches the matching .txt. The same name
     * serves both calls.
     */
    @GET("http://tz.alpha-soft.example/pdf2dxf/{name}.dwg")
    Call<ResponseBody> downloadDwg(@Path("name") String name);

    @GET("http://tz.alpha-soft.example/pdf2dxf/{name}.txt")
    Call<ResponseBody> transResult(@Path("name") String name);

    /**
     * Sends two unnamed-in-annotation parts, so the caller's Parts must carry the form names the
     * upload script reads.
     */
    @Multipart
    @POST("http://tz.alpha-soft.example/upload_pdf2dxf.php")
    Call<ResponseBody> upPDF(@Part MultipartBody.Part body, @Part MultipartBody.Part name);

    @Multipart
    @POST
    Call<ResponseBody> uploadDrawing(@Url String url, @Part MultipartBody.Part file);

    /**
     * Takes no parameters and returns the raw reply for the caller to parse.
     */
    @GET("http://app.alpha-soft.example/meeting/androidinit")
    Call<ResponseBody> cloudSwitch();

    /**
     * 转换状态轮询
     *
     * @param md5  文件的md5码
     * @return
     */
    @GET("http://tzol.alpha-soft.example/status")
    Call<ResponseBody> isConversion(@Query("id") String md5);

    /**
     * Polls status2 on the same host that isConversion polls at status, with the same id key.
     */
    @GET("http://tzol.alpha-soft.example/status2")
    Call<ResponseBody> isConversionNew(@Query("id") String md5);

    /**
     * Polls status2 on the alternate host that the other m_ methods use.
     */
    @GET("http://tzhv.alpha-soft.example/status2")
    Call<ResponseBody> m_isConversionNew(@Query("id") String md5);

    /**
     * 转换消息通知
     *
     * @param md5  文件MD5码
     * @return
     */
    @GET("http://tzol.alpha-soft.example/osstask")
    Call<ResponseBody> noticeConversion(@Query("fname") String md5);


    /**
     * Sends a single multipart part and returns the raw reply.
     */
    @Multipart
    @POST("http://app.alpha-soft.example/oss/Upload")
    Call<ResponseBody> upMarker(@Part MultipartBody.Part file);

    /**
     * 下载转换结果
     *
     * @param name
     * @return
     */
    @GET("http://tzol.alpha-soft.example/files/{name}")
    Call<ResponseBody> downloadConversion(@Path("name") String name);

    /**
     * Fetches from files/ on the alternate host, encoding name as one path segment.
     */
    @GET("http://tzhv.alpha-soft.example/files/{name}")
    Call<ResponseBody> m_downloadConversion(@Path("name") String name);

    /**
     * 获取OSS的role
     *
     * @return
     */
    @GET("http://tzol.alpha-soft.example/sts/getrole")
    Call<OssRole> getOssRole();

    /**
     * 检测文件是否被转换过
     *
     * @param md5
     * @param key
     * @return
     */
    @GET("http://tzol.alpha-soft.example/convert2")
    Call<ResponseBody> checkIsConvertNew(@Query("md5") String md5, @Query("key") String key);

    /**
     * Sends md5 and key to convert2 on the alternate host, mirroring checkIsConvertNew.
     */
    @GET("http://tzhv.alpha-soft.example/convert2")
    Call<ResponseBody> m_checkIsConvertNew(@Query("md5") String md5, @Query("key") String key);

    /**
     * Takes only the md5, with no key, and uses a third host.
     */
    @GET("http://tconvert.alpha-soft.example/convert")
    Call<ResponseBody> checkIsConvert(@Query("md5") String md5);


    /**
     * 获取收藏夹列表
     *
     * @param type
     * @param usertoken
     * @param kind
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/get_u_collect")
    @FormUrlEncoded
    Call<List<GalleryFolder>> folderList(@Field("type") String type, @Field("usertoken") String usertoken, @Field("kind") String kind);

    /**
     * 获取收藏明细
     *
     * @param type
     * @param usertoken
     * @param id
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/favorite_dwgs")
    @FormUrlEncoded
    Call<List<GalleryInfo>> folderDetail(@Field("type") String type, @Field("usertoken") String usertoken, @Field("favorites_id") long id);

    /**
     * 从收藏夹中删除dwg
     *
     * @param type
     * @param usertoken
     * @param operate
     * @param dwgId
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/dwg_collect")
    @FormUrlEncoded
    Call<ResponseBody> dwgCancelCollect(@Field("type") String type, @Field("usertoken") String usertoken, @Field("operate") String operate, @Field("dwg_id") String dwgId);

    /**
     * 添加dwg到收藏夹
     *
     * @param type
     * @param usertoken
     * @param operate
     * @param id
     * @param dwgId
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/dwg_collect")
    @FormUrlEncoded
    Call<ResponseBody> dwgCollect(@Field("type") String type, @Field("usertoken") String usertoken, @Field("operate") String operate, @Field("favorites_id") long id, @Field("dwg_id") String dwgId);

    /**
     * 收藏和取消收藏库
     *
     * @param type
     * @param usertoken
     * @param operate
     * @param galleryId
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/gallery_collect")
    @FormUrlEncoded
    Call<ResponseBody> galleryCollect(@Field("type") String type, @Field("usertoken") String usertoken, @Field("operate") String operate, @Field("gallery_id") String galleryId);

    /**
     * 库内dwg列表
     *
     * @param id
     * @param type
     * @param usertoken
     * @param page
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/gallery_dwgs_m")
    @FormUrlEncoded
    Call<List<GalleryInfo>> galleryList(@Field("gallery_id") String id, @Field("type") String type, @Field("usertoken") String usertoken, @Field("page") String page);

    /**
     * dwg计数
     *
     * @param dwgId
     * @param type
     * @param usertoken
     * @param operate
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/dwg_tj")
    @FormUrlEncoded
    Call<ResponseBody> galleryTJ(@Field("dwg_id") String dwgId, @Field("type") String type, @Field("usertoken") String usertoken, @Field("operate") String operate);

    /**
     * 获取总图库数量
     *
     * @return
     */
    @GET("http://app.alpha-soft.example/gallery/get_num")
    Call<ResponseBody> galleryTotall();

    /**
     * createFolder, delFolder and renameFolder all post to gallery/favorite. The server can tell
     * them apart only by the operate value the caller passes and by which fields are present:
     * favorites here, favorites_id for delete, and favorites_id plus newname for rename.
     */
    @POST("http://app.alpha-soft.example/gallery/favorite")
    @FormUrlEncoded
    Call<ResponseBody> createFolder(@Field("type") String type, @Field("usertoken") String usertoken, @Field("operate") String operate, @Field("favorites") String favorsName);

    /**
     * Sends favorites_id as a long, which Retrofit writes in decimal.
     */
    @POST("http://app.alpha-soft.example/gallery/favorite")
    @FormUrlEncoded
    Call<ResponseBody> delFolder(@Field("type") String type, @Field("usertoken") String usertoken, @Field("operate") String operate, @Field("favorites_id") long favoritesId);

    /**
     * Carries both favorites_id and newname. The operate value is supplied by the caller, not
     * fixed here.
     */
    @POST("http://app.alpha-soft.example/gallery/favorite")
    @FormUrlEncoded
    Call<ResponseBody> renameFolder(@Field("type") String type, @Field("usertoken") String usertoken, @Field("operate") String operate, @Field("favorites_id") long favoritesId, @Field("newname") String favorsName);

    /**
     * Uses the same path as upQy plus a fourth part, aKind, which the caller must build with its
     * own form name.
     */
    @POST("http://app.alpha-soft.example/cloudqy/uploadFile")
    @Multipart
    Call<Cloud> upInQy(@Part MultipartBody.Part uid, @Part MultipartBody.Part file, @Part MultipartBody.Part path,
                       @Part MultipartBody.Part aKind);


    /**
     * 搜索列表
     *
     * @param type
     * @param usertoken
     * @param content
     * @param searchType
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/search_gallery_m")
    @FormUrlEncoded
    Call<Search> searchDraw(@Field("type") String type, @Field("usertoken") String usertoken, @Field("search_content") String content, @Field("search_type") String searchType);

    /**
     * 搜索列表 page
     *
     * @param type
     * @param usertoken
     * @param content
     * @param searchType
     * @param page
     * @return
     */
    @POST("http://app.alpha-soft.example/gallery/search_gallery_m")
    @FormUrlEncoded
    Call<List<GalleryInfo>> searchAllDraw(@Field("type") String type, @Field("usertoken") String usertoken, @Field("search_content") String content, @Field("search_type") String searchType, @Field("page") int page);

    /**
     * 启动广告
     *
     * @return
     */
    @GET("http://www.gamma-shop.example/ecshop2/MobileAPI/h5/config/cad_ad.json")
    Call<JSONObject> ad();

    /**
     * 发送云端共享
     *
     * @param file
     * @param token
     * @param kind
     * @return
     */
    @POST("http://app.alpha-soft.example/Cloudqy/shareFile")
    @FormUrlEncoded
    Call<ResponseBody> shareQyInFile(@Field("path") String file, @Field("token") String token, @Field("kind") String kind);

    /**
     * Renames on the cloud path. reQyName and reQyInName send the same p, newname and token to
     * Cloudqy, and the latter adds kind.
     */
    @POST("http://app.alpha-soft.example/cloud/renameFile")
    @FormUrlEncoded
    Call<Void> reName(@Field("p") String p, @Field("newname") String newName, @Field("token") String token);

    /**
     * Differs from reQyName only by the kind field.
     */
    @POST("http://app.alpha-soft.example/Cloudqy/renameFile")
    @FormUrlEncoded
    Call<Void> reQyInName(@Field("p") String p, @Field("newname") String newName, @Field("token") String token, @Field("kind") String kind);

    /**
     * Works like reName but on the Cloudqy path.
     */
    @POST("http://app.alpha-soft.example/Cloudqy/renameFile")
    @FormUrlEncoded
    Call<Void> reQyName(@Field("p") String p, @Field("newname") String newName, @Field("token") String token);

    /**
     * Shares the Cloudqy path with shareQyInFile, which also sends kind.
     */
    @POST("http://app.alpha-soft.example/Cloudqy/shareFile")
    @FormUrlEncoded
    Call<ResponseBody> shareQyFile(@Field("path") String file, @Field("token") String token);

    /**
     * Takes no parameters and reads the reply into PopView.
     */
    @GET("http://app.alpha-soft.example/cadMobile/OpSoftware")
    Call<PopView> popImg();

    /**
     * Calls the WeChat OAuth token endpoint with appid, secret, code and grant_type as query
     * values and maps the JSON into AccessToken. getUserMsg then takes an access_token and openid
     * as query values.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Call<AccessToken> getAccessToken(@Query("appid") String appId, @Query("secret") String secret,
                                     @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * 获取微信用户信息
     *
     * @param access_token
     * @param openid
     * @return
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Call<WXUserMsg> getUserMsg(@Query("access_token") String access_token, @Query("openid") String openid);


    /**
     * Registers through the minicad auth path and returns User, unlike mRegister, which returns
     * InviteCode from another host.
     */
    @POST("https://m.alpha-soft.example/minicad/api/auth/newregister")
    @FormUrlEncoded
    Call<User> regist(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);

    /**
     * The account parameter is sent under the key mobile.
     */
    @POST("https://app.alpha-soft.example/mobile/mobilelogin")
    @FormUrlEncoded
    Call<User> login(@Field("mobile") String account, @Field("password") String password);

    /**
     * Logs in with an email field on Mobilenewlogin and returns User, like login.
     */
    @POST("https://app.alpha-soft.example/mobile/Mobilenewlogin")
    @FormUrlEncoded
    Call<User> email(@Field("email") String email, @Field("password") String password);

    /**
     * userid is a primitive long, so it is always sent, and zero goes out as "0".
     */
    @POST("http://app.alpha-soft.example/mobile/Mobilenewlogout")
    @FormUrlEncoded
    Call<ResponseBody> loginout(@Field("userid") long userId, @Field("type") String type);

    /**
     * Posts a single data field whose format the caller builds. The reply stays raw.
     */
    @POST("http://app.alpha-soft.example/mobile/emptyname")
    @FormUrlEncoded
    Call<ResponseBody> clearAllalias(@Field("data") String data);

    /**
     * Posts path and token to cloud/shareFile. The Cloudqy variants keep these keys and add kind.
     */
    @POST("http://app.alpha-soft.example/cloud/shareFile")
    @FormUrlEncoded
    Call<ResponseBody> shareFile(@Field("path") String file, @Field("token") String token);

    /**
     * The fixed g, m and a query values stay in the URL while the fields go in the form body.
     * clientfrom and duration are primitives, so they are always present.
     */
    @POST("https://www.gamma-shop.example/ecshop2/Payadmin/index.php?g=api&m=Minimarket&a=dwg_action")
    @FormUrlEncoded
    Call<ResponseBody> sendAction(@Field("action_info") String actionInfo, @Field("username") String userName, @Field("version") String version
            , @Field("mac") String mac, @Field("clientfrom") int clientfrom, @Field("duration") long duration);


    /**
     * This eight-argument sendStat posts to a stats host, adding isvip and userid. The
     * five-argument overload targets another host, and Java picks between them by argument count.
     */
    @POST("http://tj.beta-cloud.example/stat/dwg_action.php")
    @FormUrlEncoded
    Call<ResponseBody> sendStat(@Field("action_info") String actionInfo, @Field("username") String userName, @Field("version") String version
            , @Field("mac") String mac, @Field("clientfrom") int clientfrom, @Field("duration") long duration, @Field("isvip") int isvip, @Field("userid") long userId);

    /**
     * Sends dwg_name where the eight-argument overload sends action_info, and has no duration,
     * isvip or userid.
     */
    @POST("https://www.gamma-shop.example/ecshop2/Payadmin/index.php?g=api&m=Minimarket&a=dwg")
    @FormUrlEncoded
    Call<ResponseBody> sendStat(@Field("dwg_name") String dwgName, @Field("username") String userName, @Field("version") String version
            , @Field("mac") String mac, @Field("clientfrom") int clientfrom);

    /**
     * 查询全部
     *
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloud/getAllFileList")
    @FormUrlEncoded
    Call<List<Cloud>> cloudAllFile(@Field("token") String token);

    /**
     * 查询文件夹
     *
     * @param filepath
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloud/getFileList")
    @FormUrlEncoded
    Call<List<Cloud>> cloudFile(@Field("p") String filepath, @Field("token") String token);

    /**
     * 查询全部
     *
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloudqy/getAllFileList")
    @FormUrlEncoded
    Call<List<Cloud>> cloudAllQyFile(@Field("token") String token);

    /**
     * 查询文件夹
     *
     * @param filepath
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloudqy/getFileList")
    @FormUrlEncoded
    Call<List<Cloud>> cloudQyFile(@Field("p") String filepath, @Field("token") String token);

    /**
     * 查询团队文件
     *
     * @param filepath
     * @param token
     * @param kind
     * @return
     */
    @POST("http://app.alpha-soft.example/cloudqy/getFileList")
    @FormUrlEncoded
    Call<List<Cloud>> cloudQyFileList(@Field("p") String filepath, @Field("token") String token, @Field("kind") String kind);

    /**
     * 文件下载
     *
     * @param file
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloud/getDownloadUrl")
    @FormUrlEncoded
    Call<ResponseBody> downFile(@Field("p") String file, @Field("token") String token);

    /**
     * 新建文件夹
     *
     * @param filePath
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloud/createDirectory")
    @FormUrlEncoded
    Call<Void> createDir(@Field("p") String filePath, @Field("token") String token);

    /**
     * 删除
     *
     * @param p
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloud/deleteFile")
    @FormUrlEncoded
    Call<Void> delFile(@Field("p") String p, @Field("token") String token);

    /**
     * Returns the reply for ordersn as a String, like aliPay.
     */
    @POST("http://app.alpha-soft.example/Mobile/Wxpay")
    @FormUrlEncoded
    Call<String> wxPay(@Field("ordersn") String ordersn);

    /**
     * Posts ordersn to Mobile/Alipay, the pay path paired with the Order from oderCreate(long,
     * String).
     */
    @POST("http://app.alpha-soft.example/Mobile/Alipay")
    @FormUrlEncoded
    Call<String> aliPay(@Field("ordersn") String ordersn);

    /**
     * Takes (long, String), the reverse of the ftapi oderCreate. It sends productId first and
     * returns Order.
     */
    @POST("http://app.alpha-soft.example/Mobile/orderCreate")
    @FormUrlEncoded
    Call<Order> oderCreate(@Field("productId") long orderId, @Field("usertoken") String token);

    /**
     * 查询云空间
     *
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloud/getUsage")
    @FormUrlEncoded
    Call<CloudUsage> getCloud(@Field("token") String token);

    /**
     * Same request shape as getCloud, on the Cloudqy path.
     */
    @POST("http://app.alpha-soft.example/Cloudqy/getUsage")
    @FormUrlEncoded
    Call<CloudUsage> getQyCloud(@Field("token") String token);

    /**
     * 下载到本地
     *
     * @param p
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/cloudqy/getDownloadUrl")
    @FormUrlEncoded
    Call<ResponseBody> downQyFile(@Field("p") String p, @Field("token") String token);

    /**
     * Adds kind, named cKind here, to the downQyFile request.
     */
    @POST("http://app.alpha-soft.example/cloudqy/getDownloadUrl")
    @FormUrlEncoded
    Call<ResponseBody> downQyInFile(@Field("p") String p, @Field("token") String token, @Field("kind") String cKind);

    /**
     * 团队空间删除
     *
     * @param p
     * @param token
     * @return
     */
    @POST("http://app.alpha-soft.example/Cloudqy/deletefile")
    @FormUrlEncoded
    Call<Void> delQyFile(@Field("p") String p, @Field("token") String token);

    /**
     * Adds the kind field to delQyFile's request and likewise returns Void, so only the status
     * reports the result.
     */
    @POST("http://app.alpha-soft.example/Cloudqy/deletefile")
    @FormUrlEncoded
    Call<Void> delQyInFile(@Field("p") String p, @Field("token") String token, @Field("kind") String cKind);

    /**
     * 测试
     *
     * @param fid
     * @return
     */
    @GET("http://ol.epsilon-convert.example/api/convert")
    Call<Void> testShareFile(@Query("fid") String fid);


    /**
     * 检测是否为账号
     *
     * @return
     */
    @POST("http://app.alpha-soft.example/ios/isaccount")
    @FormUrlEncoded
    Call<CancelAccount> checkAccount(@Field("account") String account);

    /**
     * 查询服务使用次数
     */
    @POST("http://app.alpha-soft.example/ios/service_use_times")
    @FormUrlEncoded
    Call<FreeTimes> getUseTimes(@Field("usertoken") String usertoken, @Field("service") String service, @Field("type") String type);

    /**
     * 上报服务使用
     */
    @POST("http://app.alpha-soft.example/ios/service_use")
    @FormUrlEncoded
    Call<FreeTimes> setUseTimes(@Field("usertoken") String usertoken, @Field("service") String service, @Field("type") String type);


    /**
     * 广告统计
     *
     * @param username
     * @param position 广告位置
     * @return
     */
    @POST("http://app.alpha-soft.example/mobile/showadtj")
    @FormUrlEncoded
    Call<ResponseBody> indexadTJ(@Field("account") String username, @Field("type") String position, @Field("ad_id") int adId, @Field("kind") String kind);


    /**
     * 开屏广告统计
     *
     * @param username 用户名
     * @param position 广告位置
     * @return
     */
    @POST("http://app.alpha-soft.example/mobile/openadtj")
    @FormUrlEncoded
    Call<ResponseBody> openadTJ(@Field("account") String username, @Field("type") String position, @Field("ad_id") int adId, @Field("kind") String kind);

    /**
     * 开屏广告
     *
     * @param username 用户名
     * @param position 广告位置
     * @return
     */
    @POST("http://app.alpha-soft.example/mobile/openad")
    @FormUrlEncoded
    Call<Ad> openAD(@Field("account") String username, @Field("type") String position);

    /**
     * 发送文件到电脑
     *
     * @param usertoken
     * @param path
     * @param type
     * @return
     */
    @POST("http://app.alpha-soft.example/mobile/sendfile2pc")
    @FormUrlEncoded
    Call<ResponseBody> sendToPc(@Field("usertoken") String usertoken, @Field("path") String path, @Field("type") String type);

    /**
     * 广告
     *
     * @param username 用户名
     * @param position 广告位置
     * @return
     */
    @POST("http://app.alpha-soft.example/mobile/showad")
    @FormUrlEncoded
    Call<Ad> indexAD(@Field("account") String username, @Field("type") String position);


    /**
     * 发送文件到电脑
     *
     * @param usertoken
     * @param path
     * @return
     */
    @POST("http://app.alpha-soft.example/mobile/sendfile2pc")
    @FormUrlEncoded
    Call<ResponseBody> toPCFile(@Field("usertoken") String usertoken, @Field("path") String path);

    /**
     * 更新版本获取
     *
     * @param version
     * @param type
     * @return
     */
    @GET("http://www.alpha-soft.example/forceupdatenew.php")
    Call<AdvertiseView> advertisePop(@Query("version") int version, @Query("type") String type);
}
