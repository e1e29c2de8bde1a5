/*
 * The relative paths of the live-class backend endpoints, kept as String constants.
 * RetrofitService reads them in its @POST annotations, and RetrofitHelper supplies the base URL
 * they are joined to. Each value begins with "/", so Retrofit resolves it against the host of the
 * base URL and replaces any path that base URL has.
 */
package com.syvovan.sanyi.yds.live.https;

/**
 * Every field must stay a static final String built from literals: Java accepts only compile-time
 * constants as annotation values, so a path computed at run time would not compile in
 * RetrofitService. Most paths share the "/admin_api/Surface/" prefix, and getCourseEase sits under
 * "/app/".
 */
public class RetrofitConstant {

    /**
     * 课程直播参数
     */
    public static final String getCourseEase = "/app/CourseController/getCourseEase";

    /**
     * 系统消息公告
     */
    public static final String ease_live_info = "/admin_api/Surface/ease_live_info";

    /**
     * 聊天室人员列表
     */
    public static final String ease_live_chatroomslist = "/admin_api/Surface/ease_live_chatroomslist";

    /**
     * 登录
     */
    public static final String ease_live_login = "/admin_api/Surface/ease_live_login";

    /**
     * 获取用户信息
     */
    public static final String ease_live_user = "/admin_api/Surface/ease_live_user";

    /**
     * 获取存在的用户信息
     */
    public static final String ease_live_getuser = "/admin_api/Surface/ease_live_getuser";


    /**
     * 心跳
     */
    public static final String ease_live_pant = "/admin_api/Surface/ease_live_pant";

    /**
     * 查询全局禁言
     */
    public static final String ease_live_myforbidden = "/admin_api/Surface/ease_live_myforbidden";

    /**
     * 查询个人禁言
     */
    public static final String ease_live_forbidden = "/admin_api/Surface/ease_live_forbidden";

    /**
     * 设置全局禁言
     */
    public static final String ease_live_useforbidden = "/admin_api/Surface/ease_live_useforbidden";

   /**
    * 设置个人禁言
    */
   public static final String ease_live_checkmsg  = "/admin_api/Surface/ease_live_checkmsg";

    /**
     * 设置连接网络状态
     */
    public static final String ease_live_link = "/admin_api/Surface/ease_live_link";

    /**
     * 切换主讲状态
     */
    public static final String ease_live_speaker = "/admin_api/Surface/ease_live_speaker";

    /**
     * 切换摄像头状态
     */
    public static final String ease_live_camera = "/admin_api/Surface/ease_live_camera";


    /**
     * 设置是否允许扬声器发言
     */
    public static final String ease_live_raisehand = "/admin_api/Surface/ease_live_raisehand";

    /**
     * 申请扬声器
     */
    public static final String ease_live_goraisehand = "/admin_api/Surface/ease_live_goraisehand";


    /**
     * 创建签到
     */
    public static final String ease_live_sign = "/admin_api/Surface/ease_live_sign";


    /**
     * 签到列表
     */
    public static final String ease_live_signlist = "/admin_api/Surface/ease_live_signlist";


    /**
     * 签到
     */
    public static final String ease_live_sign_in = "/admin_api/Surface/ease_live_sign_in";

    /**
     * 聊天室ID
     */
    public static final String ease_live_setid = "/admin_api/Surface/ease_live_setid";


    /**
     * 历史聊天记录
     */
    public static final String ease_live_gettalk = "/admin_api/Surface/ease_live_gettalk";

    /**
     * 上传聊天记录
     */
    public static final String ease_live_talk = "/admin_api/Surface/ease_live_talk";


}
