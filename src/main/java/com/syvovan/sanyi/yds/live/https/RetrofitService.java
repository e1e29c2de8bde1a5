/*
 * Declares the live-class backend calls as a Retrofit interface. RetrofitHelper.initService()
 * turns it into a proxy bound to the shared client. Each method pairs a path from RetrofitConstant
 * with named form fields and the bean type that Gson fills from the reply. A returned Call sends
 * nothing until execute() or enqueue() is invoked, and each Call object can run once. Field names
 * that contain "token" or "password" have their values blanked in the interceptor's log.
 */
package com.syvovan.sanyi.yds.live.https;

import com.syvovan.sanyi.yds.https.entity.ForbiddenOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.ChatHistoryOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveUserTokenOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.LiveListOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.MemberInfoOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.RaiseUpListOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.SignInListOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.SigninOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.TalkerInfoOutputBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RetrofitService {
    //获取课程直播参数
    @FormUrlEncoded
    @POST(RetrofitConstant.getCourseEase)
    Call<LiveListOutputBean> getCourseEase(@Field("X-Auth-Token") String X_Auth_Token);

    //获取直播参数
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_info)
    Call<EaseLiveInfoOutputBean> ease_live_info(@Field("ease_live_info_id") String ease_live_info_id);

    /**
     * Sends a GET with no fields to the root of the base URL's host, so unlike the other methods
     * it has no form body. The interceptor still adds the common headers.
     */
    @GET("/")
    Call<String> getBaidu();

    //获取聊天室人员列表
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_chatroomslist)
    Call<MemberInfoOutputBean> ease_live_chatroomslist(@Field("ease_live_chatroomslist_id") String ease_live_chatroomslist_id);

    //获取聊天室人员列表
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_chatroomslist)
    Call<MemberInfoOutputBean> ease_live_chatroomslist(@Field("ease_live_chatroomslist_id") String ease_live_chatroomslist_id,
                                                       @Field("ease_live_chatroomslist_tel") String ease_live_chatroomslist_tel);

    /**
     *  登录环信服务器
     * @param ease_live_login_username 电话号码
     * @param ease_live_login_password 密码
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_login)
    Call<EaseLiveUserTokenOutputBean> ease_live_login(@Field("ease_live_login_username") String ease_live_login_username,
                                                      @Field("ease_live_login_password") String ease_live_login_password);
    /**
     *  登录环信服务器
     * @param ease_live_user_token .本地缓存保存的user_token
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_user)
    Call<EaseLiveUserTokenOutputBean> ease_live_user(@Field("ease_live_user_token") String ease_live_user_token);
    /**
     * 获取登录信息
     * @param ease_live_getuser_tel  :电话号码
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_getuser)
    Call<TalkerInfoOutputBean> ease_live_getuser(@Field("ease_live_getuser_tel") String ease_live_getuser_tel);


    /**
     * 心跳
     * @param ease_live_pant_id  :房间号
     * @param ease_live_pant_tel  :当前用户
     * @param ease_live_pant_time  :时间戳
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_pant)
    Call<BaseOutputBean> ease_live_pant(@Field("ease_live_pant_id") String ease_live_pant_id,
                                                               @Field("ease_live_pant_tel") String ease_live_pant_tel,
                                                             @Field("ease_live_pant_time") String ease_live_pant_time);

    /**
     * 查询全局禁言
     * @param ease_live_myforbidden_id  :房间号id
     * @param ease_live_myforbidden_tel  :当前用户tel
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_myforbidden)
    Call<ForbiddenOutputBean> ease_live_myforbidden(@Field("ease_live_myforbidden_id") String ease_live_myforbidden_id,
                                                    @Field("ease_live_myforbidden_tel") String ease_live_myforbidden_tel);

    /**
     * 查询个人禁言
     * @param ease_live_forbidden_id  :房间号id
     * @param ease_live_forbidden_type  :当前TYPE
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_forbidden)
    Call<BaseOutputBean> ease_live_forbidden(@Field("ease_live_forbidden_id") String ease_live_forbidden_id,
                                             @Field("ease_live_forbidden_type") String ease_live_forbidden_type);

    /**
     * 设置全局禁言
     * @param ease_live_useforbidden_id  :当前聊天室
     * @param ease_live_useforbidden_tel  :当前电话号码
     * @param ease_live_useforbidden_type  :当前type
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_useforbidden)
    Call<BaseOutputBean> ease_live_useforbidden(@Field("ease_live_useforbidden_id") String ease_live_useforbidden_id,
                                                @Field("ease_live_useforbidden_tel") String ease_live_useforbidden_tel,
                                                @Field("ease_live_useforbidden_type") String ease_live_useforbidden_type);

    /**
     * 设置用户禁言
     * @param ease_live_checkmsg_content  :用户id
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_checkmsg)
    Call<BaseOutputBean> ease_live_checkmsg(@Field("ease_live_checkmsg_content") String ease_live_checkmsg_content);

    /**
     * 设置网络链接状态
     * @param ease_live_link_id  :聊天室
     * @param ease_live_link_start
     * @param ease_live_link_end
     * @param ease_live_link_tel
     * @param ease_live_link_is_teacher
     * @param ease_live_link_uniqueness
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_link)
    Call<BaseOutputBean> ease_live_link(@Field("ease_live_link_id") String ease_live_link_id,
                                       @Field("ease_live_link_start") String ease_live_link_start,
                                       @Field("ease_live_link_end") String ease_live_link_end,
                                       @Field("ease_live_link_tel") String ease_live_link_tel,
                                       @Field("ease_live_link_is_teacher") String ease_live_link_is_teacher,
                                       @Field("ease_live_link_uniqueness") String ease_live_link_uniqueness);

    /**
     * 切换主讲状态
     * @param ease_live_speaker_id  :聊天室
     * @param ease_live_speaker_type  1主讲就摄像头直接过来 上麦是还有等待状态 0挂起 1上讲
     * @param ease_live_speaker_user  摄像头用户
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_speaker)
    Call<BaseOutputBean> ease_live_speaker(@Field("ease_live_speaker_id") String ease_live_speaker_id,
                                        @Field("ease_live_speaker_type") String ease_live_speaker_type,
                                        @Field("ease_live_speaker_user") String ease_live_speaker_user);


    /**
     * 切换摄像头状态
     * @param ease_live_camera_id  :聊天室
     * @param ease_live_camera_type
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_camera)
    Call<BaseOutputBean> ease_live_camera(@Field("ease_live_camera_id") String ease_live_camera_id,
                                        @Field("ease_live_camera_type") String ease_live_camera_type);


    /**
     * 设置是否允许扬声器发言
     * @param ease_live_raisehand_id  :聊天室
     * @param ease_live_raisehand_status
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_raisehand)
    Call<BaseOutputBean> ease_live_raisehand(@Field("ease_live_raisehand_id") String ease_live_raisehand_id,
                                          @Field("ease_live_raisehand_status") String ease_live_raisehand_status);

    /**
     * 申请扬声器
     * @param ease_live_goraisehand_id  :聊天室
     * @param ease_live_goraisehand_tel
     * @param ease_live_goraisehand_type 状态  1正式开始 2取消发言 3我要板书 4帮助 0申请
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_goraisehand)
    Call<RaiseUpListOutputBean> ease_live_goraisehand(@Field("ease_live_goraisehand_id") String ease_live_goraisehand_id,
                                             @Field("ease_live_goraisehand_tel") String ease_live_goraisehand_tel,
                                              @Field("ease_live_goraisehand_type") String ease_live_goraisehand_type);
    /**
     * 创建签到
     * @param ease_live_sign_id  :聊天室
     * @param ease_live_sign_title
     * @param ease_live_sign_length 签到时间
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_sign)
    Call<SigninOutputBean> ease_live_sign(@Field("ease_live_sign_id") String ease_live_sign_id,
                                                      @Field("ease_live_sign_title") String ease_live_sign_title,
                                                      @Field("ease_live_sign_length") String ease_live_sign_length);

    /**
     * 设置聊天室id
     * @param ease_live_setid_confrid  :聊天室id
     * @param ease_live_setid_id  :房标记id
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_setid)
    Call<BaseOutputBean> ease_live_setid(@Field("ease_live_setid_confrid") String ease_live_setid_confrid,
                                        @Field("ease_live_setid_id") String ease_live_setid_id);

    /**
     * 签到列表
     * @param ease_live_signlist_id  :标记
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_signlist)
    Call<SignInListOutputBean> ease_live_signlist(@Field("ease_live_signlist_id") String ease_live_signlist_id);

    /**
     * 签到
     * @param ease_live_sign_in_id  :标记
     * @param ease_live_sign_in_token  :一次性的sign
     * @param ease_live_sign_in_sid  :具体签到人信息拼接
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_sign_in)
    Call<BaseOutputBean> ease_live_sign_in(@Field("ease_live_sign_in_id") String ease_live_sign_in_id,
                                          @Field("ease_live_sign_in_sid") String ease_live_sign_in_sid,
                                          @Field("ease_live_sign_in_token") String ease_live_sign_in_token);

    /**
     * 拉去聊天历史
     * @param ease_live_gettalk_id  :标记
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_gettalk)
    Call<ChatHistoryOutputBean> ease_live_gettalk(@Field("ease_live_gettalk_id") String ease_live_gettalk_id);

    /**
     * 上传聊天
     * @param ease_live_talk_token  :标记
     * @param ease_live_talk_content  :标记
     * @param ease_live_talk_id  :标记
     * @return
     */
    @FormUrlEncoded
    @POST(RetrofitConstant.ease_live_talk)
    Call<BaseOutputBean> ease_live_talk(@Field("ease_live_talk_token") String ease_live_talk_token,
                                          @Field("ease_live_talk_content") String ease_live_talk_content,
                                          @Field("ease_live_talk_id") String ease_live_talk_id);
}
