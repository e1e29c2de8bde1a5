/*
 * Holds the network addresses the app uses: one base address, BASE_URL, and many route strings.
 * Each route is a literal that starts with "/app/", followed by a controller segment and an action
 * segment. Only BASE_URL passes through server(), which lets the system property sanyi.server
 * point it at another host when the class initializes. The route strings are never rewritten here.
 * The HTTP methods and parameters noted above the constants are not checked by any code in this
 * class. BASE_URL_MINI is an int and server() does not read it.
 */
package com.syvovan.sanyi.httpTools.api;

/**
 * Some routes share one value under two names: INDEX_URL and indexbanner, getFindList and
 * getFindList_officia, and getUserCertificate and get_user_certificate. Changing one of a pair
 * leaves its twin on the old route, so edit both together.
 */
public class ApiConstanse {


    /**
     * 0外网正式版本
     */
    public static final int BASE_URL_MINI = 0;


    /**
     * 基础地址
     */
    public static final String BASE_URL =  server("https://app-backend.example/");

    /**
     * The server setting: when the system property sanyi.server is set (for example
     * http://127.0.0.1:8089/), it replaces the scheme and host of a server address and makes the
     * doubled slashes of its path single (the local server takes no "//app/..." path); unset, the
     * address stays as given.
     */
    public static String server(String url) {
        // The property is read on every call, but BASE_URL calls this method once while the class
        // initializes. It must therefore be set before ApiConstanse is first touched, and changing
        // it later leaves BASE_URL as it was.
        String server = System.getProperty("sanyi.server");
        // An empty value counts the same as an unset one, and the address is returned untouched.
        if (server == null || server.isEmpty()) {
            return url;
        }
        // indexOf finds the start of "://", and adding 3 skips past it. For an https address that
        // gives 5 + 3 = 8, the first character of the host name. An address without "://" makes
        // indexOf return -1, so host becomes 2.
        int host = url.indexOf("://") + 3;
        // The first slash found from the host start marks where the path begins; starting the
        // search at host keeps the slashes of "://" out of it. For the BASE_URL address the only
        // slash after the host is its last character, so the path is just "/". A result of -1
        // means the address has no path.
        int path = url.indexOf('/', host);
        // One trailing slash is dropped from the server value, so joining it to a path that starts
        // with "/" gives a single slash, and a server value written with or without the slash
        // gives the same result. Only one slash is removed, and the collapsing below touches only
        // the path. A server value ending in two slashes therefore still leaves a doubled slash at
        // the join.
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        // With no path the result is the server base plus "/". Otherwise the regex /{2,} turns
        // every run of two or more slashes into one across everything from the path slash to the
        // end, query included; "//app//x" becomes "/app/x". The regex runs on the path alone, so
        // the "//" after the scheme in the server base stays. Traced for BASE_URL with the
        // property set, the path is "/" and the result is the server base followed by one "/".
        return path < 0 ? base + "/" : base + url.substring(path).replaceAll("/{2,}", "/");
    }


    /**
     * Route under MeController. The constant name is camel case while the route text is snake
     * case, get_type_notice_num, so search by the value, not the name, when matching server
     * routes.
     */
    public static final String getTypeNoticeNum = "/app/MeController/get_type_notice_num";

    /**
     * 重置密码
     *
     * @POST
     * @Param phone :需要重置密码的手机号
     * @Param password:密码
     */
    public static final String FORGET_PWD = "/app/LoginController/passwordForget";

    /**
     * 获取服务器的时间戳
     */
    public static final String Punch_The_Clock_URL = "/app/IndexController/punchTheClock";


    /**
     * 登录接口
     *
     * @POST
     * @Param phone :用户名
     * @Param password:密码
     */
    public static final String LOGIN_URL = "/app/LoginController/Login";

    /**
     * 版本更新
     *
     * @GET
     */
    public static final String update = "/app/UpgradeController/android";


    /**
     * 退出登录
     *
     * @POST
     * @Param token:用户token
     */
    public static final String loginOut = "/app/LoginController/loginOut";

    /**
     * 主页信息接口
     *
     * @POST
     * @Param :默认传2让后台返回小程序专用数据
     */
    public static final String INDEX_URL = "/app/IndexController/index";

    /**
     * 首页轮播图
     */
    public static final String indexbanner = "/app/IndexController/index";

    /**
     * 重点通知列表
     *
     * @GET
     */
    public static final String index_notice = "/app/IndexController/index_notice";


    /**
     * 我的课程
     *
     * @GET
     */
    public static final String indexCourseSearch = "/app/IndexController/indexCourseSearch";

    /**
     * Name and route match exactly here, all lower case. getindexbuttondata further down is a
     * separate CourseController route, and changing one does not change the other.
     */
    public static final String getindexbutton = "/app/CourseController/getindexbutton";

    /**
     * 我的培训列表
     *
     * @GET
     */
    public static final String courseTaskDoing = "/app/CourseController/courseTaskDoing";

    /**
     * 推荐课程列表
     *
     * @GET
     */
    public static final String recommendCourseList = "/app/CourseController/recommendCourseList";

    /**
     * 直播列表
     *
     * @GET
     */
    public static final String index_live = "/app/IndexController/index_live";

    /**
     * 推荐列表
     *
     * @GET
     */
    public static final String index_recommend = "/app/IndexController/index_recommend";


    /**
     * 用户获取课程列表
     *
     * @GET
     */
    public static final String tj_get_user_course = "/app/CourseController/get_user_course";

    /**
     * 首页当前任务列表
     *
     * @GET
     */
    public static final String index_task = "/app/IndexController/index_task";

    /**
     * 首页当前培训
     *
     * @GET
     */
    public static final String index_train = "/app/IndexController/index_train";

    /**
     * 获取通知列表（我的.消息通知）
     *
     * @GET
     */
    public static final String get_notice_list = "/app/MeController/get_notice_list";

    /**
     * 点击消息后是否消除红点
     *
     * @GET
     */
    public static final String clickJudgeMessage = "/app/MeController/clickJudgeMessage";

    /**
     * 获取通知详情
     *
     * @GET
     */
    public static final String get_notice_message = "/app/MeController/get_notice_message";

    /**
     * 意见反馈
     *
     * @POST
     */
    public static final String sendFeedback = "/app/MeController/getFeedback";

    /**
     * 我的积分
     *
     * @GET
     */
    public static final String ratingAllList = "/app/MeController/ratingAllList";

    /**
     * 获取用户等级/排名
     *
     * @POST {user_id}
     */
    public static final String getRankingList = "/app/MeController/getRankingList";


    /**
     * 积分记录
     *
     * @GET
     */
    public static final String Point_List_URL = "/app/MeController/pointList";


    /**
     * 注册用户
     *
     * @POST
     * @Param nick_name:用户昵称
     * @Param phone:手机号
     * @Param email:邮箱
     * @Param sex:用户性别
     * @Param password:密码
     * @Param repassword :再次输入密码
     * @Param code:验证码
     */
    public static final String Register_URL = "/app/LoginController/Register";

    /**
     * 发送验证码
     *
     * @POST
     * @Param phone:手机号
     * @Param type:区分两类用户
     * @Param org_id:所属公司
     */
    public static final String SEND_CODE_URL = "/app/LoginController/sendSms";

    /**
     * 获取新闻列表
     *
     * @GET
     */
    public static final String Get_News_List_URL = "/app/NewsController/getNewsList";

    /**
     * 获取用户线下课程列表
     *
     * @GET
     */
    public static final String GetOfflineAlbum_URL = "/app/OfflineController/getOfflineAlbum";

    /**
     * 获取用户信息接口
     *
     * @GET
     */
    public static final String GetUserInfo_URL = "/app/MeController/getUserInfo";


    //====================find==================================


    /**
     * 获取用户信息接口
     *
     * @GET
     */
    public static final String getUserInfo = "/app/FindController/getUserInfo";


    /**
     * 获取发现列表
     *
     * @GET
     */
    public static final String getFindList = "/app/FindController/getFindList";


    /**
     * 获取话题类型
     *
     * @GET
     */
    public static final String getTopicType = "/app/FindController/getTopicType";


    /**
     * 发现评论
     *
     * @GET
     * @Param id
     * @Param type 1留言 2回复
     * @Param content
     * @Param type_id 留言id 回复id
     * @Param to_user_id
     */
    public static final String addFindeReview = "/app/FindController/addFindeReview";

    /**
     * 删除发现
     *
     * @GET
     */
    public static final String delFind = "/app/FindController/delFind";

    /**
     * 发现详情(留言信息)
     *
     * @GET
     */
    public static final String getFindMessage = "/app/FindController/getFindMessage";


    /**
     * 发现回复列表
     *
     * @GET
     */
    public static final String getFindNextMessageList = "/app/FindController/getFindNextMessageList";

    /**
     * 发表评论、转发
     *
     * @GET
     */
    public static final String addFind = "/app/FindController/addFind";


    /**
     * 点赞留言
     *
     * @GET
     * @Param find_id：发现id 必传
     * @Param find_reviews_id：留言id
     */
    public static final String findReviewLike = "/app/FindController/findReviewLike";


    /**
     * 点赞好友列表
     *
     * @GET
     * @Param id：发现id 必传
     */
    public static final String FindLike = "/app/FindController/FindLike";

    /**
     * 我的收藏
     *
     * @GET
     * @Param user_id ：用户id
     */
    public static final String CollectionList = "/app/MeController/CollectionList";

    /**
     * 查询回复和回复
     *
     * @GET
     * @Param review_id：
     */
    public static final String get_find_review_id = "/app/FindController/get_find_review_id";


    /**
     * 拉黑（屏蔽）
     *
     */
    public static final String addBlacklist = "/app/FindController/addBlacklist";

    /**
     * 收藏
     *
     */
    public static final String addCollection = "/app/FindController/addCollection";


    /**
     * 关注（关注、取关、粉丝互粉）
     *
     */
    public static final String addFindFans = "/app/FindController/addFindFans";


    /**
     * 获取收藏发现
     *
     */
    public static final String getCollectionFind = "/app/FindController/getCollectionFind";


    /**
     * 获取关注的人的发现
     * att 关注 stu 学员 gov 官方
     */
    public static final String getFindList_officia = "/app/FindController/getFindList";


    /**
     * 获取关注
     *
     */
    public static final String getFansList = "/app/FindController/getFansList";


    /**
     * 获取我的发现
     *
     */
    public static final String getMyFind = "/app/FindController/getMyFind";


    /**
     * 我的发现
     *
     */
    public static final String myFind = "/app/FindController/myFind";


    /**
     * 官方话题(只官方发布)
     *
     */
    public static final String get_tpoic = "/app/FindController/get_tpoic";


    /**
     * 我的点赞
     *
     */
    public static final String getMyLikeFind = "/app/FindController/getMyLikeFind";


    /**
     * 我的学习任务回复
     *
     */
    public static final String getMyStudyHistory = "/app/FindController/getMyStudyHistory";


    /**
     * 上传图片接口
     *
     */
    public static final String upload_pic = "/app/overt/upload_pic";

    /**
     * 获取课程标签
     *
     */
    public static final String getCourseTags = "/app/CourseController/getCourseTags";


    /**
     * 课程列表
     *
     */
    public static final String courseList = "/app/CourseController/courseList";

    /**
     * 错题列表
     *
     */
    public static final String getErroeQuestion = "/app/TestpaperController/getErroeQuestion";
    /**
     * 单个题目的解析
     *
     */
    public static final String testpaperInfo = "/app/TestpaperController/testpaperInfo";

    /**
     * 获取阿里云STS
     *
     */
    public static final String get_upload_data = "/app/StsController/get_sts";


    /**
     * 获取考试类型
     * <p>
     * index=0 考试列表 只返回考试ID和名称
     *
     */
    public static final String getTestpaper = "/app/TestpaperController/getTestpaper";

    /**
     * 获取考试列表
     * <p>
     * index=0 考试列表 只返回考试ID和名称
     *
     */
    public static final String getOfflineTestList = "/app/OfflineController/getOfflineTestList";

    /**
     * 根据id 查询考试标题和内容
     * <p>
     *
     */
    public static final String get_offline_test = "/app/OfflineController/get_offline_test";


    /**
     * 获取问卷调查列表
     * <p>
     * index=0 考试列表 只返回考试ID和名称
     *
     */
    public static final String getOfflinemessageIn = "/app/OfflineController/getOfflinemessageIn";

    /**
     * 考试类型
     * <p>
     * index=0 考试列表 只返回考试ID和名称
     *
     */
    public static final String getOfflineTestpaper = "/app/OfflineController/getOfflineTestpaper";


    /**
     * 创建上传凭证
     *
     */
    public static final String createUploadVideo = "/app/StsController/createUploadVideo";

    /**
     * 根据problemMessage.id返回视频播放数据
     *
     */
    public static final String getPlayInfo = "/app/StsController/getPlayInfo";


    /**
     * 获取课程详情
     *
     */
    public static final String getShopMessage = "/app/ShoppingController/getShopMessage";


    /**
     * 获取课程列表
     *
     */
    public static final String getShopList = "/app/ShoppingController/getShopList";

    /**
     * CourseController route. getShopMessage above also carries a course-detail note but lives
     * under ShoppingController, so the two names reach different server routes and cannot stand in
     * for each other.
     */
    public static final String getCourseMessage = "/app/CourseController/getCourseMessage";

    /**
     * 设置考试信息
     *
     */
    public static final String setOfflineUserTestpaper = "/app/OfflineController/setOfflineUserTestpaper";

    /**
     * Route under UpgradeController, the same controller used by update, get_user_protocol and
     * get_user_help. The camel-case name maps to the snake-case route get_object_message.
     */
    public static final String getObjectMessage = "/app/UpgradeController/get_object_message";


    /**
     * 根据问题删除试题的答案
     *
     */
    public static final String delErrorQuestion = "/app/TestpaperController/delErrorQuestion";

    /**
     * 课程收藏
     *
     */
    public static final String courseCollection = "/app/CourseController/courseCollection";


    /**
     * 收藏更新
     *
     */
    public static final String getindexbuttondata = "/app/CourseController/getindexbuttondata";

    /**
     * 创建评论
     *
     */
    public static final String addReview = "/app/ReviewController/addReview";

    /**
     * 删除评论
     *
     */
    public static final String delReview = "/app/ReviewController/delReview";

    /**
     * 获取评论列表
     *
     */
    public static final String getReviewList = "/app/ReviewController/getReviewList";

    /**
     * 评论点赞
     *
     */
    public static final String likeReview = "/app/ReviewController/likeReview";

    /**
     * 视频上传失败重试接口
     *
     */
    public static final String refreshUploadVideo = "/app/StsController/refreshUploadVideo";


    /**
     * 根据用户姓名筛选对应的端云人员
     *
     */
    public static final String searchUserLIst = "/app/ImController/searchUserLIst";


    /**
     * 个人中心修改头像
     *
     */
    public static final String editHeadimgCont = "/app/MeController/editHeadimgCont";


    /**
     * 更新线下培训数据
     *
     */
    public static final String updateeave = "/app/OfflineController/updateeave";


    /**
     * 添加线下培训评价
     *
     */
    public static final String addOfflineEave = "/app/OfflineController/addOfflineEave";


    /**
     * android问题日志
     *
     */
    public static final String androidlog = "/app/applog/androidlog";


    /**
     * 轮播图
     *
     */
    public static final String getBanner = "/app/ShoppingController/getBanner";


    /**
     * 获取IM用户信息--根据IM用户名
     *
     */
    public static final String getImUserLIst = "/app/ImController/getImUserLIst";

    /**
     * CourseController route whose name matches its route text. Like every route literal here it
     * does not pass through server(), so redirecting the host never alters this part.
     */
    public static final String getOrderData = "/app/CourseController/getOrderData";


    /**
     * 该方法是用于获取需要在首页跳转的参数
     *
     */
    public static final String indexFloatButton = "/app/IndexController/indexFloatButton";


    /**
     * 添加点赞和取消点赞
     *
     */
    public static final String addCourseLike = "/app/CourseController/addCourseLike";


    /**
     * 课程评价
     *
     */
    public static final String courseAppraise = "/app/CourseController/courseAppraise";


    /**
     * 课程报名
     *
     */
    public static final String shopBill = "/app/ShoppingController/shopBill";


    /**
     * 课程报名列表
     *
     */
    public static final String shopBillList = "/app/ShoppingController/shopBillList";


    /**
     * 查询课程状态
     *
     */
    public static final String get_course_status = "/app/CourseController/get_course_status";

    /**
     * 考试和问卷调查试题保存
     *
     */
    public static final String setUserTestpaper = "/app/TestpaperController/setUserTestpaper";

    /**
     * 公益线下培训线上签名查询线下信息
     *
     */
    public static final String getOfflinemessage = "/app/OfflineController/getOfflinemessage";

    /**
     * 查询打卡状态
     *
     */
    public static final String get_offline_status = "/app/OfflineController/get_offline_status";

    /**
     * 线上签名
     *
     */
    public static final String offline_sign = "/app/OfflineController/offline_sign";

    /**
     * 线下课程评价
     *
     */
    public static final String offlineAppraise = "/app/OfflineController/offlineAppraise";

    /**
     * 获取线下培训列表
     *
     */
    public static final String getOfflineList = "/app/OfflineController/getOfflineList";

    /**
     * 获取已结束的线下培训
     *
     */
    public static final String getOfflineFinish = "/app/OfflineController/getOfflineFinish";

    /**
     * 判断线下发布的评价
     *
     */
    public static final String getUserEveaList = "/app/OfflineController/getUserEveaList";

    /**
     * 获取我的资料线上任务信息
     *
     */
    public static final String get_testpaper_user_list = "/app/TestpaperController/get_testpaper_user_list";

    /**
     * 获取任务考试所属课程列表
     *
     */
    public static final String get_plan_list_byorg = "/app/TasksController/get_plan_list_byorg";

    /**
     * 获取任务数量
     *
     */
    public static final String tasksCount = "/app/TasksController/tasksCount";

    /**
     * 获取机构任务数量
     *
     */
    public static final String orgTasksCount = "/app/TasksController/orgTasksCount";


    /**
     * 查询该任务状态
     *
     */
    public static final String get_task_status = "/app/TasksController/get_task_status";


    /**
     * 查询任务信息
     *
     */
    public static final String get_testpaper_message = "/app/TestpaperController/get_testpaper_message";
    /**
     * The name says Task but the route says Tasks, getTasksList. Match server logs against the
     * route text, because renaming the constant would leave it unchanged.
     */
    public static final String getTaskList = "/app/TasksController/getTasksList";

    /**
     * Name and route differ: getTaskDetail sends requests to getTasksfind under TasksController.
     */
    public static final String getTaskDetail = "/app/TasksController/getTasksfind";

    /**
     * This constant reaches get_plan_course_tasklist, whose wording differs from the constant
     * name, so only the value identifies the endpoint.
     */
    public static final String getTaskCourse = "/app/TasksController/get_plan_course_tasklist";


    /**
     * Paired with delSearchHistory below. Both sit under IndexController, so a change to that
     * prefix must touch both.
     */
    public static final String getSearchHistoryList = "/app/IndexController/getSearchHistoryList";

    /**
     * Counterpart of getSearchHistoryList; the two routes differ only in the action segment.
     */
    public static final String delSearchHistory = "/app/IndexController/delSearchHistory";

    /**
     * OfflineController route with no note on method or parameters; the name matches the route
     * text exactly.
     */
    public static final String checkUserRain = "/app/OfflineController/checkUserRain";
    /**
     * Also under OfflineController. The name keeps the route's exact casing, getoffTestListOne, so
     * the name and value read the same.
     */
    public static final String getoffTestListOne = "/app/OfflineController/getoffTestListOne";


    /**
     * 获取我的任务线下课程列表
     *
     */
    public static final String get_rain_task_list = "/app/OfflineController/get_rain_task_list";

    /**
     * 签到课程列表
     *
     */
    public static final String check_user_in_ihifts = "/app/OfflineController/check_user_in_ihifts";

    /**
     * 添加线下班次信息
     *
     */
    public static final String add_offlint_shift_info = "/app/OfflineController/add_offlint_shift_info";

    /**
     * 首页弹窗广告
     *
     */
    public static final String index_alert_banner = "/app/IndexController/index_alert_banner";

    /**
     * 首页新闻
     *
     */
    public static final String index_news = "/app/IndexController/index_news";


    /**
     * The camel-case name getAllNoseeNum reaches the snake-case route get_all_nosee_num under
     * MeController, next to editAllMessageStatus, which follows it.
     */
    public static final String getAllNoseeNum = "/app/MeController/get_all_nosee_num";

    //修改全部消息状态
    public static final String editAllMessageStatus = "/app/MeController/editAllMessageStatus";
    /**
     * 采用心跳方式直接获取任务
     *
     */
    public static final String heartbeat_timer = "/app/MeController/heartbeat_timer";

    /**
     * 发放积分 已看过动画
     * <p>
     */
    public static final String get_user_action = "/app/MeController/get_user_action";

    /**
     * 用户规定接口
     * <p>
     */
    public static final String get_user_protocol = "/app/UpgradeController/get_user_protocol";

    /**
     * 获取线下考试信息
     * <p>
     */
    public static final String get_Offline_Test_MEssage = "/app/OfflineController/getOfflineTestMEssage";

    /**
     * 用户帮助
     * <p>
     */
    public static final String get_user_help = "/app/UpgradeController/get_user_help";

    /**
     * 线下培训成员
     * <p>
     */
    public static final String offlineMember = "/app/OfflineController/offlineMember";


    /**
     * 获取用户证书信息
     * <p>
     */
    public static final String getUserCertificate = "/app/MeController/get_user_certificate";

    /**
     * 获取积分详情
     * <p>
     */
    public static final String getGiveList = "/app/MeController/getGiveList";
    /**
     * 获取vr首页交互
     * <p>
     */
    public static final String getVr = "/app/MeController/getVr";
    /**
     * 获取我的班级信息（ps 线上加入企业后同属性情况加入班级）
     * <p>
     */
    public static final String my_class = "/app/MeController/my_class";

    /**
     * 获取用户证书信息
     * <p>
     */
    public static final String get_user_certificate = "/app/MeController/get_user_certificate";
    /**
     * 轨迹上传
     * <p>
     */
    public static final String EventTracking = "/app/EventTracking/index";

    /**
     * 根据demo获取所属群聊
     * <p>
     */
    public static final String getMeImGroup = "/app/ImController/getMeImGroup";

    /**
     * 根据群id获取群聊用户信息
     * <p>
     */
    public static final String getImUserInfo = "/app/ImController/getImUserInfo";
    /**
     * 根据群id获取群聊用户信息
     * <p>
     */
    public static final String GetGrroupUserList = "/app/ImController/getGrroupUserList";
    /**
     * 单聊免打扰
     * <p>
     */
    public static final String SingleNodisturb = "/app/ImController/SingleNodisturb";

    /**
     * 根据文件路径获取照片
     * <p>
     */
    public static final String getSearchimg = "/app/MeController/getSearchimg";

    /**
     * 站内信开关
     * <p>
     */
    public static final String setGroupNodisturb = "/app/ImController/GroupNodisturb";

}
