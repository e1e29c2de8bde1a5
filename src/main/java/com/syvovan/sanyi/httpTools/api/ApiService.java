package com.syvovan.sanyi.httpTools.api;

import com.google.gson.JsonElement;
import com.syvovan.sanyi.bean.AdvertisementBean;
import com.syvovan.sanyi.bean.Aulm;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.ChatSingleBean;
import com.syvovan.sanyi.bean.CollectionListBean;
import com.syvovan.sanyi.bean.CommentBean;
import com.syvovan.sanyi.bean.CommodityDetailsBean;
import com.syvovan.sanyi.bean.CourseBean;
import com.syvovan.sanyi.bean.CourseDetailBean;
import com.syvovan.sanyi.bean.CourseTJBean;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.FansListBean;
import com.syvovan.sanyi.bean.GetTestPaperBean;
import com.syvovan.sanyi.bean.HelpBean;
import com.syvovan.sanyi.bean.IndexBean;
import com.syvovan.sanyi.bean.IndexFloatButtonBean;
import com.syvovan.sanyi.bean.MallBannerListBean;
import com.syvovan.sanyi.bean.NewsBean;
import com.syvovan.sanyi.bean.OrderBean;
import com.syvovan.sanyi.bean.PersonBean;
import com.syvovan.sanyi.bean.PointListBean;
import com.syvovan.sanyi.bean.RainInfoBean;
import com.syvovan.sanyi.bean.RankListBean;
import com.syvovan.sanyi.bean.RuleListBean;
import com.syvovan.sanyi.bean.ShareImgBean;
import com.syvovan.sanyi.bean.ShopListBean;
import com.syvovan.sanyi.bean.ShoppingOpenBean;
import com.syvovan.sanyi.bean.TestDataBean;
import com.syvovan.sanyi.bean.TestHistoryBean;
import com.syvovan.sanyi.bean.TestPaperBean;
import com.syvovan.sanyi.bean.UpHeadRespBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.Map;

/**
 * RetrofitHelper.resetRetrofit() 返回的接口：表单 POST，路径取自 ApiConstanse；
 * 分页参数统一为 page（页码）与 limit（每页条数）
 */
public interface ApiService {

    /**
     * 版本与更新设置，data 以 JSON 读出（HomePresenter 再解析成 SetUpdateBean）
     */
    @POST(ApiConstanse.update)
    Observable<BaseBean<JsonElement>> update();

    /**
     * 首页弹窗广告
     */
    @POST(ApiConstanse.index_alert_banner)
    Observable<AdvertisementBean> index_alert_banner();

    /**
     * 线下培训（推送 rain）的参加状态
     */
    @FormUrlEncoded
    @POST(ApiConstanse.checkUserRain)
    Observable<RainInfoBean> checkUserRain(@Field("id") String id);

    /**
     * 单聊对象的资料
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getImUserInfo)
    Observable<ChatSingleBean> getImUserInfo(@Field("userid") String userid);

    /**
     * 单聊免打扰
     */
    @FormUrlEncoded
    @POST(ApiConstanse.SingleNodisturb)
    Observable<BaseBean> SingleNodisturb(@Field("user_id") String user_id, @Field("type") String type);

    /**
     * 拉黑（屏蔽）
     */
    @FormUrlEncoded
    @POST(ApiConstanse.addBlacklist)
    Observable<BaseBean> addBlacklist(@Field("black_uid") String black_uid, @Field("type") String type);

    /**
     * 关注 / 取消关注，like 为 add 或 cancel
     */
    @FormUrlEncoded
    @POST(ApiConstanse.addFindFans)
    Observable<BaseBean> addFindFansCallback(@Field("follow_userid") String follow_userid, @Field("like") String like);

    /**
     * 他人的个人主页
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getUserInfo)
    Observable<PersonBean> getFindUserInfoCallback(@Field("uid") String uid);

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getFansList)
    Observable<FansListBean> getFansListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * 课程列表：搜索词、筛选标签、排序，is_broadcast 为 1 时只要直播课
     */
    @FormUrlEncoded
    @POST(ApiConstanse.courseList)
    Observable<CourseBean> courseListCallback(@Field("search") String search, @Field("tags") String tags,
                                              @Field("order") String order, @Field("page") int page,
                                              @Field("limit") String limit, @Field("is_broadcast") int is_broadcast);

    /**
     * 课程标签（筛选）
     */
    @POST(ApiConstanse.getCourseTags)
    Observable<CustomerBean> getCourseTagsCallback();

    /**
     * 排序方式
     */
    @POST(ApiConstanse.getOrderData)
    Observable<OrderBean> getOrderDataCallback();

    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getShopMessage)
    Observable<CommodityDetailsBean> getShopMessageCallback(@Field("shop_id") String shop_id);

    /**
     * 兑换商品
     */
    @FormUrlEncoded
    @POST(ApiConstanse.shopBill)
    Observable<BaseBean> shopBillCallback(@Field("shop_id") String shop_id);

    /**
     * 帮助信息（客服电话、微信）
     */
    @POST(ApiConstanse.get_user_help)
    Observable<HelpBean> getUserHelpCallback();

    /**
     * 意见反馈，imgs 为图片地址的 JSON 数组
     */
    @FormUrlEncoded
    @POST(ApiConstanse.sendFeedback)
    Observable<BaseBean> sendFeedback(@Field("content") String content, @Field("imgs") String imgs);

    /**
     * 上传一张图片，返回图片地址
     */
    @Multipart
    @POST(ApiConstanse.upload_pic)
    Observable<UpHeadRespBean> upload_picCallback(@Part MultipartBody.Part file);

    /**
     * 提交课程考试的答案
     */
    @FormUrlEncoded
    @POST(ApiConstanse.setUserTestpaper)
    Observable<BaseBean> setUserTestpaperCallback(@Field("answer") String answer, @Field("course_id") String course_id,
                                                  @Field("task_id") String task_id, @Field("result_id") String result_id,
                                                  @Field("test_id") String test_id);

    /**
     * 提交线下考试的答案
     */
    @FormUrlEncoded
    @POST(ApiConstanse.setOfflineUserTestpaper)
    Observable<BaseBean> setOfflineUserTestpaperCallback(@Field("answer") String answer, @Field("result_id") String result_id,
                                                         @Field("test_id") String test_id);

    /**
     * 课程考试的试卷
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getTestpaper)
    Observable<GetTestPaperBean> getTestCallback(@Field("course_id") String course_id, @Field("task_id") String task_id);

    /**
     * 线下考试的试卷
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getOfflineTestpaper)
    Observable<GetTestPaperBean> getSkillsTestpaerCallback(@Field("off_id") String off_id, @Field("shift_id") String shift_id,
                                                           @Field("test_id") String test_id);

    /**
     * 线下考试的作答记录
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getoffTestListOne)
    Observable<TestPaperBean> getoffTestListOneCallback(@Field("off_id") String off_id, @Field("shift_id") String shift_id,
                                                        @Field("test_id") String test_id);

    /**
     * 课程考试的作答记录（ApiConstanse 中没有此路径）
     */
    @FormUrlEncoded
    @POST("/app/TestpaperController/getHistory")
    Observable<TestPaperBean> getHistoryCallback(@Field("resultid") String resultid);

    /**
     * 培训考试的作答记录（ApiConstanse 中没有此路径）
     */
    @FormUrlEncoded
    @POST("/app/OfflineController/getPeixunHistory")
    Observable<TestPaperBean> getPeixunHistoryCallback(@Field("resultid") String resultid);

    /**
     * 线下培训相册
     */
    @FormUrlEncoded
    @POST(ApiConstanse.GetOfflineAlbum_URL)
    Observable<Aulm> getOfflineAlbumCallback(@Field("page") String page, @Field("limit") String limit, @Field("id") String id);

    /**
     * 学习统计：用户的课程
     */
    @FormUrlEncoded
    @POST(ApiConstanse.tj_get_user_course)
    Observable<CourseTJBean> tj_get_user_course(@Field("page") String page, @Field("limit") String limit);

    /**
     * 上传一条课件学习时长（秒）（ApiConstanse 中没有此路径）
     */
    @FormUrlEncoded
    @POST("/app/CourseController/uploadStudyInfo")
    Observable<BaseBean> uploadStudyInfo(@Field("course_id") String course_id, @Field("task_id") String task_id,
                                         @Field("time") long time, @Field("userid") String userid);

    /**
     * 上传用户行为统计，各项为 JSON 数组字符串，没有的项传空串（ApiConstanse 中没有此路径）
     */
    @FormUrlEncoded
    @POST("/app/MeController/upLoadUserLog")
    Observable<BaseBean> upLoadUserLog(@Field("homeOperationNum") String homeOperationNum, @Field("openClocks") String openClocks,
                                       @Field("openNum") String openNum, @Field("noOperationNum") String noOperationNum,
                                       @Field("appTime") String appTime, @Field("type") String type,
                                       @Field("findlistTime") String findlistTime, @Field("findDetailTime") String findDetailTime,
                                       @Field("course_find_log") String course_find_log);

    /**
     * 课程详情（含任务列表）
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getCourseMessage)
    Observable<CourseDetailBean> getCourseMessageCallback(@Field("course_id") String course_id);

    /**
     * 课程评论列表，type 为 course
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getReviewList)
    Observable<CommentBean> getReviewListCallback(@Field("course_id") String course_id, @Field("type") String type,
                                                  @Field("page") String page, @Field("limit") String limit);

    /**
     * 分享用的图片，type 为 course 等
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getSearchimg)
    Observable<ShareImgBean> getSearchimgCallback(@Field("type") String type);

    /**
     * 课程点赞，like 为 like 或 cancel
     */
    @FormUrlEncoded
    @POST(ApiConstanse.addCourseLike)
    Observable<BaseBean> addCourseLikeCallback(@Field("course_id") String course_id, @Field("like") String like);

    /**
     * 评论点赞，like 为 like 或 cancel
     */
    @FormUrlEncoded
    @POST(ApiConstanse.likeReview)
    Observable<BaseBean> likeReviewCallback(@Field("review_id") String review_id, @Field("like") String like);

    /**
     * 课程收藏，type 为 add 或 del
     */
    @FormUrlEncoded
    @POST(ApiConstanse.courseCollection)
    Observable<BaseBean> courseCollectionCallback(@Field("course_id") String course_id, @Field("type") String type);

    /**
     * 发表评论：review_id 为 0 时评论课程，否则回复该条评论；type 为 course
     */
    @FormUrlEncoded
    @POST(ApiConstanse.addReview)
    Observable<BaseBean> addReviewCallback(@Field("course_id") String course_id, @Field("review_id") String review_id,
                                           @Field("content") String content, @Field("type") String type);

    /**
     * 学完课程后的评价，like_type 为 like 或 notlike
     */
    @FormUrlEncoded
    @POST(ApiConstanse.courseAppraise)
    Observable<BaseBean> courseAppraiseCallback(@Field("course_id") String course_id, @Field("content") String content,
                                                @Field("like_type") String like_type);

    /**
     * 未读消息总数，data 为 {nosee}
     */
    @POST(ApiConstanse.getAllNoseeNum)
    Observable<IndexBean> getAllNoseeNumCallback();

    /**
     * 首页浮标
     */
    @POST(ApiConstanse.indexFloatButton)
    Observable<IndexFloatButtonBean> indexFloatButtonCallback();

    /**
     * 课程考试的说明（次数、时长、规则）
     */
    @FormUrlEncoded
    @POST(ApiConstanse.testpaperInfo)
    Observable<TestDataBean> testpaperInfoCallback(@Field("course_id") String course_id, @Field("task_id") String task_id);

    /**
     * 线下考试的说明
     */
    @FormUrlEncoded
    @POST(ApiConstanse.get_Offline_Test_MEssage)
    Observable<TestDataBean> getOfflineTestMessageCallback(@Field("off_id") String off_id, @Field("shift_id") String shift_id,
                                                           @Field("test_id") String test_id);

    /**
     * 课程考试的考试记录
     */
    @FormUrlEncoded
    @POST(ApiConstanse.get_testpaper_user_list)
    Observable<TestHistoryBean> getTestpaperUserListCallback(@Field("course_id") String course_id, @Field("task_id") String task_id,
                                                             @Field("page") String page, @Field("limit") String limit);

    /**
     * 某类消息的列表
     */
    @FormUrlEncoded
    @POST(ApiConstanse.get_notice_list)
    Observable<NewsBean> getNoticeListCallback(@Field("type") String type, @Field("page") String page, @Field("limit") String limit);

    /**
     * 某类消息全部标为已读
     */
    @FormUrlEncoded
    @POST(ApiConstanse.editAllMessageStatus)
    Observable<BaseBean> editAllMessageStatusCallback(@Field("type") String type);

    /**
     * 我的收藏（课程），search 为搜索词，可为空
     */
    @FormUrlEncoded
    @POST(ApiConstanse.CollectionList)
    Observable<CollectionListBean> getCollectionListCallback(@Field("user_id") String user_id, @Field("search") String search,
                                                             @Field("page") String page, @Field("limit") String limit);

    /**
     * 学分记录：学分总数 givecredit 与一页记录
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getGiveList)
    Observable<PointListBean> getGiveListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * 收到的赞：总数 rating 与一页记录
     */
    @FormUrlEncoded
    @POST(ApiConstanse.ratingAllList)
    Observable<PointListBean> ratingAllListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * 积分记录：积分总数 point 与一页记录
     */
    @FormUrlEncoded
    @POST(ApiConstanse.Point_List_URL)
    Observable<PointListBean> pointListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * 各功能的开关（其中积分商城是否开放）
     */
    @POST(ApiConstanse.getObjectMessage)
    Observable<ShoppingOpenBean> getObjectMessageCallback();

    /**
     * 自己的个人资料
     */
    @POST(ApiConstanse.GetUserInfo_URL)
    Observable<PersonBean> getUserInfoCallback();

    /**
     * 用户规定：各规则页的名称与地址
     */
    @POST(ApiConstanse.get_user_protocol)
    Observable<RuleListBean> getRuleListCallback();

    /**
     * 每日签到（打卡）
     */
    @POST(ApiConstanse.Punch_The_Clock_URL)
    Observable<BaseBean> punchTheClockCallback();

    /**
     * 修改头像与个性签名
     */
    @FormUrlEncoded
    @POST(ApiConstanse.editHeadimgCont)
    Observable<BaseBean> editHeadimgContCallback(@Field("head_img") String head_img, @Field("content") String content);

    /**
     * 排行榜，type 为 givecredit（学分）、rating（赞）或 time（学习时长）
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getRankingList)
    Observable<RankListBean> getRankingListCallback(@Field("user_id") String user_id, @Field("type") String type,
                                                    @Field("page") String page, @Field("limit") String limit);

    /**
     * 积分商城轮播图
     */
    @POST(ApiConstanse.getBanner)
    Observable<MallBannerListBean> getBannerCallback();

    /**
     * 积分商城商品列表
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getShopList)
    Observable<ShopListBean> getShopListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * 消息中心各类消息的未读数，data 为 {类型: 未读数}，类型即 NewsActivity 的 GONGGAO 等
     * （以及 PersonFragment 的 ReceiveLike、MyCredit）
     */
    @POST(ApiConstanse.getTypeNoticeNum)
    Observable<BaseBean<Map<String, Integer>>> getTypeNoticeNum();

    /**
     * 一条消息的详情（标题、时间、HTML 内容）；type 为 text 时 id 是 noticeid，推送打开时没有 type
     */
    @FormUrlEncoded
    @POST(ApiConstanse.get_notice_message)
    Observable<BaseBean<NewsBean.DataBean>> getNoticeMessage(@Field("id") String id, @Field("type") String type);

    /**
     * 兑换记录：用户兑换过的商品
     */
    @FormUrlEncoded
    @POST(ApiConstanse.shopBillList)
    Observable<ShopListBean> shopBillListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * 某用户的学习历史（学过的课程），uid 为该用户 id
     */
    @FormUrlEncoded
    @POST(ApiConstanse.getMyStudyHistory)
    Observable<CourseBean> getMyStudyHistory(@Field("uid") String uid, @Field("page") String page, @Field("limit") String limit);
}
