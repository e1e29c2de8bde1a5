/*
 * Shows one course: a header with its title, summary, counters, credit and task list, followed by
 * a paged list of student comments with folded reply threads, plus an inline player for video and
 * audio tasks. initView builds the header and both adapters first, then asks CourseDetailPresenter
 * for course data, comments and a share image; the presenter answers through the CourseDetailView
 * callbacks such as freshData, freshCommentData, setLike and setCommentLike. Tapping a task either
 * plays it inline, opens a test, web, PDF or document screen, or enters a live broadcast by
 * logging in to EMClient and joining its chat room. Study time for the open task is counted by one
 * UploadStudyTimeUtil at a time, paused and resumed from player touches, progress and lifecycle.
 * Shared state such as review_id, task_id, isPlaying and refuseDoubleClick links the click
 * handlers, network callbacks and lifecycle methods.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.CommentBean;
import com.syvovan.sanyi.bean.CommentsBean;
import com.syvovan.sanyi.bean.CourseDetailBean;
import com.syvovan.sanyi.bean.DetailEvent;
import com.syvovan.sanyi.bean.HomeEvent;
import com.syvovan.sanyi.bean.ShareImgBean;
import com.syvovan.sanyi.bean.StudyLogBean;
import com.syvovan.sanyi.bean.UserBean;
import com.syvovan.sanyi.contract.CourseDetailContract;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.MsgCallback;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.CourseDetailPresenter;
import com.syvovan.sanyi.ui.person.activity.FeedbackActivity;
import com.syvovan.sanyi.ui.person.activity.FindMyActivity;
import com.syvovan.sanyi.ui.train.activity.TestActivity;
import com.syvovan.sanyi.utils.Constants;
import com.syvovan.sanyi.utils.DialogUtils;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.LoggerUtils;
import com.syvovan.sanyi.utils.SoftKeyBoardListener;
import com.syvovan.sanyi.utils.TimerUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.utils.Util;
import com.syvovan.sanyi.view.BottomDialog;
import com.syvovan.sanyi.view.CommentsView;
import com.syvovan.sanyi.view.MyListView;
import com.syvovan.sanyi.yds.activity.function.course.BrowsePdfActivity;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.DownloadOrShareSuccessBean;
import com.syvovan.sanyi.yds.live.LiveAudienceActivity;
import com.syvovan.sanyi.yds.live.LiveHistoryActivity;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.sanyi.yds.utils.DpUtil;
import com.syvovan.sanyi.yds.utils.FillingPointUtil;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.syvovan.sanyi.yds.utils.UploadStudyTimeUtil;
import com.syvovan.sanyi.yds.view.CompleCourseDialog;
import com.syvovan.sanyi.yds.view.LoadingDialog;
import com.syvovan.sanyi.yds.view.video.JzvdStd;
import com.syvovan.sanyi.yds.webview.WebViewActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the CourseDetailView for its presenter, so its public callbacks run when the
 * presenter's requests finish.
 */
public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter> implements CourseDetailContract.CourseDetailView {

    @BindView(R.id.head_back)
    ImageView mHeadBack;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.right_icon_btn)
    ImageView mIvMore;
    @BindView(R.id.lv_comment)
    ListView mLvComment;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    /**
     * Everything below the player; hidden while the player is switched to landscape full screen so
     * the player can fill the window.
     */
    @BindView(R.id.cl_body)
    ConstraintLayout mCl_body;
    @BindView(R.id.videoPlayer)
    NormalGSYVideoPlayer mVideoPlayer;

    /**
     * Key for the course id, read from the incoming intent in initView and also written into the
     * bundle sent to TestActivity.
     */
    public static final String CourseId = "course_id";
    /**
     * Key for the task id in the bundle sent to TestActivity.
     */
    public static final String TaskId = "task_id";
    /**
     * Draws every comment row after index 0 of mCommentList.
     */
    private ItemViewDelegate<CommentBean.DataBean> commentDelegate;
    /**
     * Draws only index 0 of mCommentList, the placeholder row that carries the comment-count
     * heading.
     */
    private ItemViewDelegate<CommentBean.DataBean> topDelegate;
    /**
     * Header view of mLvComment, inflated once in initCommentListData; it holds the course text
     * fields and the nested task list, so freshData writes into it directly.
     */
    private View addHeaderView;
    private TextView title;
    private TextView introduce;
    private TextView xuefen;
    private TextView read;
    private TextView like;
    private TextView comment;
    private ImageView ivCredit;

    /**
     * Index 0 is an empty placeholder bean inserted on every FRESH load; real comments start at
     * index 1, which is why the delegates and click handlers offset by one.
     */
    private List<CommentBean.DataBean> mCommentList;
    /**
     * Tasks of the course, cleared and refilled from each freshData call and shown by
     * mCourseAdapter.
     */
    private List<CourseDetailBean.DataBean.TaskListBean> mCourseList;

    private CommonAdapter<CourseDetailBean.DataBean.TaskListBean> mCourseAdapter;
    private MultiItemTypeAdapter mCommentAdapter;
    private OrientationUtils orientationUtils;
    private LoadingDialog mLoadingDialog;
    private UploadStudyTimeUtil mUploadStudyTimeUtil;
    private TimerUtils mTimerUtils;
    private CompleCourseDialog compleCourseDialog;
    /**
     * Task list inside the header view, not a bound view of the activity layout.
     */
    private MyListView mLvCourseList;
    private String course_id;
    private String courseTitle;
    /**
     * Kept as strings from freshData; the value "1" means liked or collected, and giveCredit is
     * only replaced when the server credit is non-zero.
     */
    private String isLike,collectType,giveCredit;
    /**
     * Reply rows per comment, keyed by adapter position and rebuilt each time that row is bound.
     */
    private Map<Integer, List<CommentsBean>> mAllReplyList = new HashMap<>();
    private String shareTitle;
    private String shareImgUrl,filePath;
    /**
     * Set when the user chooses share in the bottom dialog and cleared after the share log is
     * posted, so only a share started here logs a share_success broadcast.
     */
    private boolean shareUpload = false;
    private String live_id;
    /**
     * Id of the task last opened from the task list, forwarded to the live, web and history
     * screens.
     */
    private String task_id = "";
    @BindView(R.id.iv_bg_details)
    ImageView mIvBgDetails;
    @BindView(R.id.iv_bg_comment)
    ImageView mIvBgComment;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    private int curScrollToPosition = 0;
    /**
     * "0" posts a top-level comment; any other value is the id of the comment being replied to. It
     * is reset after sending, after deleting and whenever the soft keyboard hides.
     */
    private String review_id = "0";
    /**
     * Index in mCommentList of the comment last tapped, sent along with a new review; starts at
     * -1.
     */
    private int number = -1;
    /**
     * Total comment count as text; the top delegate parses it with Integer.parseInt, so it has to
     * hold a plain integer.
     */
    private String commentTotal  = "0";
    /**
     * Position of the task last opened from the task list.
     */
    public int tag = 0;
    public boolean isShowcomment = false;
    /**
     * Start offset handed to web and file screens as "time"; 0 for finished web tasks.
     */
    private int needTime = 0;
    /**
     * True only until the first onResume, so the delayed reload in onResume is skipped when the
     * screen first opens.
     */
    private boolean isFirstLoadData = true;

    /**
     * Defaults only; initView overwrites both with the real display metrics.
     */
    private int widthPixels = 1080, heightPixels = 1920;

    /**
     * Whether study time is being counted for the inline player; flipped by taps on the start
     * button and cleared at 98 percent progress and in onPause.
     */
    private boolean isPlaying = false;
    /**
     * Gate that lets one live-room entry start at a time: cleared when initLiveInfo begins, set
     * again on any failure path and on every onResume.
     */
    private boolean refuseDoubleClick = true;

    /**
     * Path of the last share thumbnail written by saveBitmap.
     */
    String QQFilePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    /**
     * Attaches the presenter to this view so its results come back through the CourseDetailView
     * callbacks below.
     */
    @Override
    protected void createdPresenter() {
        mPresenter = new CourseDetailPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Setup order matters: the player and the comment list with its header must exist before any
     * request is sent, because freshData writes straight into the header's TextViews and into
     * mCourseList.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //设置状态栏显示深色 字体
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Real screen size replaces the 1080x1920 defaults.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        heightPixels = outMetrics.heightPixels;

        initVideoPlayer();
        initCommentListData();

        // The caller has to put the course id into the intent extras; getExtras() returning null
        // would throw here.
        course_id = getIntent().getExtras().getString(CourseId);
        Log.i("Trace", "course_id = " + course_id);
        // Loads course details; the result arrives in freshData.
        mPresenter.requestData(FreshType.FRESH, course_id);

        // Records a "courseinfo" visit point for this course; the same point is sent again on
        // every pull-to-refresh.
        FillingPointUtil fillingPointUtil = new FillingPointUtil();
        fillingPointUtil.uploadFillingPoint("courseinfo", course_id);

        // First page of comments; the result arrives in freshCommentData with FreshType.FRESH.
        mPresenter.requestCommentData(FreshType.FRESH, course_id);

        // Asks for share images of type "course"; the answer arrives in shareImageData.
        mPresenter.requestShareBitmap("course");
        // Pull-to-refresh reloads details, the visit point and comments from page one;
        // freshCompleted ends the refresh animation.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
                    mPresenter.requestData(FreshType.FRESH,course_id);
                    fillingPointUtil.uploadFillingPoint("courseinfo", course_id);
                    mPresenter.requestCommentData(FreshType.FRESH, course_id);
                }
        );
        // Load-more only fetches the next comment page, which freshCommentData appends;
        // LoadCompleted stops the footer.
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
                    mPresenter.requestCommentData(FreshType.LOAD_MORE, course_id);
                }
        );

        // Keeps the two tabs in sync with scrolling: while the header (item 0) is the first
        // visible item the detail tab is highlighted, otherwise the comment tab.
        mLvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Rebinds visible comment rows once scrolling stops, so recycled rows show current
                // like and reply state.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mCommentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    mIvBgComment.setVisibility(View.INVISIBLE);
                    mTvComment.setTextColor(UIUtils.getColor(R.color.gray_999999));
                    mIvBgDetails.setVisibility(View.VISIBLE);
                    mTvDetail.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                } else {
                    mIvBgDetails.setVisibility(View.INVISIBLE);
                    mTvDetail.setTextColor(UIUtils.getColor(R.color.gray_999999));
                    mIvBgComment.setVisibility(View.VISIBLE);
                    mTvComment.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
        // Any hide of the soft keyboard drops the reply target, so the next send becomes a
        // top-level comment unless a reply is chosen again.
        SoftKeyBoardListener.setListener(CourseDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                review_id = "0";
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
    }

    /**
     * Prepares the inline player: title shown, back button hidden, a custom full-screen toggle,
     * and listeners that start and stop study-time counting.
     */
    private void initVideoPlayer() {
        mVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        mVideoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrientationUtils is created lazily on the first full-screen tap and released in
                // onDestroy.
                if (orientationUtils == null) {
                    orientationUtils = new OrientationUtils(CourseDetailActivity.this, mVideoPlayer);
                }
                // Toggles orientation first, then reads the resulting screen type to decide how
                // big the player must be.
                orientationUtils.resolveByClick();
                ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
                // Landscape: body hidden and player fills the window; portrait: body shown again
                // and player height set back to 200dp.
                if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mCl_body.setVisibility(View.GONE);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    mCl_body.setVisibility(View.VISIBLE);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DpUtil.dpToPx(CourseDetailActivity.this, 200);
                }
                mVideoPlayer.setLayoutParams(layoutParams);
            }
        });
        mVideoPlayer.setIsTouchWiget(true);

        // Counts study time only while the user has the player running: each finger-up on the
        // start button flips isPlaying and pauses or resumes the upload timer. Returning false
        // lets the player still handle the tap itself.
        mVideoPlayer.getStartButton().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: isPlaying is true, the user taps, it becomes false and
                        // pauseUploadTime runs; the next tap resumes.
                        isPlaying = !isPlaying;
                        if (isPlaying == false) {
                            mUploadStudyTimeUtil.pauseUploadTime();
                        } else {
                            mUploadStudyTimeUtil.resumeUploadTime();
                        }
                        break;
                }
                return false;
            }
        });

        // When progress reports exactly 98 while counting, the timer is paused and the course is
        // reloaded so the task statuses shown in the header catch up with the server.
        mVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                if (progress == 98 && isPlaying) {
                    isPlaying = false;
                    mUploadStudyTimeUtil.pauseUploadTime();
                    mPresenter.requestData(FreshType.FRESH, course_id);
                }
            }
        });
    }

    /**
     * 课程学习完成
     */
    private void completeDialog(String credit) {
        if (compleCourseDialog == null) {
            compleCourseDialog = new CompleCourseDialog(this, 0.85, 0.00, credit);
        }
        compleCourseDialog.setOnSubmitAppraiseListener(new CompleCourseDialog.OnSubmitAppraiseListener() {
            @Override
            public void sendAppraise(String content, String likeType) {
                mPresenter.sendAppraise(course_id, content, likeType);
            }
        });

        if (!compleCourseDialog.isShowing()) {
            compleCourseDialog.show();
        }
    }

    /**
     * Builds the comment list: the header view with its text fields and task list, and a
     * two-delegate adapter over mCommentList. Runs once from initView before any data arrives.
     */
    private void initCommentListData() {
        mCommentList = new ArrayList<>();
        mAllReplyList.clear();
        addHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_course_detail_header, null);
        title = addHeaderView.findViewById(R.id.tv_title);
        introduce = addHeaderView.findViewById(R.id.tv_introduce);
        xuefen = addHeaderView.findViewById(R.id.tv_credit);
        read = addHeaderView.findViewById(R.id.tv_read);
        like = addHeaderView.findViewById(R.id.tv_like);
        ivCredit = addHeaderView.findViewById(R.id.iv_credit);
        comment = addHeaderView.findViewById(R.id.tv_comment_number);
        // Built on mCommentList; every later change to that list is followed by
        // notifyDataSetChanged on this adapter.
        mCommentAdapter = new MultiItemTypeAdapter<>(this, mCommentList);
        // Row 0 only: hides the comment body and shows the heading with the count from
        // commentTotal.
        topDelegate = new ItemViewDelegate<CommentBean.DataBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_comment_list;
            }

            @Override
            public boolean isForViewType(CommentBean.DataBean item, int position) {
                return position == 0 ? true : false;
            }

            @Override
            public void convert(ViewHolder holder, CommentBean.DataBean dataBean, int position) {
                holder.setVisible(R.id.layout_middle, false);
                holder.setText(R.id.tv_students_comment_number, "(" + commentTotal + ")");
                // With commentTotal "0" the whole heading is hidden; e.g. "12" shows "(12)".
                if (Integer.parseInt(commentTotal) > 0) {
                    holder.setVisible(R.id.layout_top, true);

                } else {

                    holder.setVisible(R.id.layout_top, false);
                }

            }

        };
        // Rows 1 and above: one real comment each, with avatar, like button and a reply thread
        // that folds to two replies.
        commentDelegate = new ItemViewDelegate<CommentBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_comment_list;
            }

            @Override
            public boolean isForViewType(CommentBean.DataBean item, int position) {
                return position > 0 ? true : false;
            }

            @Override
            public void convert(ViewHolder viewHolder, CommentBean.DataBean dataBean, int position) {
                // The reply area is shown only when the comment has replies.
                viewHolder.getView(R.id.iv_reply_list).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                viewHolder.getView(R.id.layout_content).setVisibility(mCommentList.get(position).getSon().size() > 0 ? View.VISIBLE : View.GONE);
                TextView textView = viewHolder.getView(R.id.tv_like);
                CommentsView replyList = viewHolder.getView(R.id.iv_reply_list);
                // The reply view is emptied first because rows are recycled and could still show
                // another comment's replies.
                replyList.setList(new ArrayList<CommentsBean>());
                replyList.notifyDataSetChanged();

                viewHolder.setVisible(R.id.layout_middle, true);
                // Only the last comment row gets the rounded bottom background so the list ends in
                // a rounded card.
                if (position == mCommentList.size() - 1) {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_round_white_bottom_25);
                } else {
                    viewHolder.setBackgroundRes(R.id.layout_middle, R.drawable.shape_white);
                }
                viewHolder.setText(R.id.tv_nickname, dataBean.getTruename());
                viewHolder.setText(R.id.tv_time, dataBean.getCreatedtime());
                viewHolder.setText(R.id.tv_content, dataBean.getContent());
                GlideUtils.setJoinPersonImg(viewHolder.getView(R.id.iv_avatar), dataBean.getHead_img());
                // Tapping the avatar opens FindMyActivity for the comment's author, passed as
                // USER_ID.
                viewHolder.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_ID",dataBean.getUser_id());
                        Intent intent = new Intent(CourseDetailActivity.this,FindMyActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                Drawable drawable = null;
                // Liked comments ("1") use one icon, all others the other.
                if (dataBean.getIs_like().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.z);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.x);
                }
                // 设置图片的大小
                if (drawable != null) {
                    // setCompoundDrawables draws using the drawable's bounds, so they must be set
                    // to the intrinsic size or nothing would appear.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                textView.setCompoundDrawables(drawable, null, null, null);
                // Sends like or cancel for this comment; the presenter reports back via
                // setCommentLike with the same position, which updates this row's state and count.
                textView.setOnClickListener(v -> {
                    mPresenter.setCommentLike(dataBean.getId(), position, dataBean.getIs_like().equals("1") ? "cancel" : "like");
                    hideKeyBoard(textView);

                });
                textView.setText(UIUtils.saveOne("" + dataBean.getRating()));
                // Each position gets its own reply list on first bind; it is cleared before being
                // filled again.
                if (mAllReplyList.get(position) == null) {
                    mAllReplyList.put(position, new ArrayList<CommentsBean>());
                }

                // Label for the fold link: "收起" when open, otherwise the full count, e.g. 5
                // replies gives "查看全部5条评论 >".
                viewHolder.setText(R.id.tv_see_more, dataBean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                mAllReplyList.get(position).clear();
                // Open thread: all replies are listed.
                if (dataBean.isiOopen()) {
                    viewHolder.setVisible(R.id.tv_see_more, true);
                    for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                        // Each reply row pairs the parent comment (its author's name and comment
                        // id) with the reply (its author's name, reply id and user_id).
                        CommentsBean bean = new CommentsBean();
                        bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                        UserBean userBean = new UserBean();
                        UserBean replyUser = new UserBean();
                        userBean.setUserName(mCommentList.get(position).getTruename());
                        userBean.setUserId(mCommentList.get(position).getId());
                        replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                        replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                        replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());

                        bean.setCommentsUser(userBean);
                        bean.setReplyUser(replyUser);
                        mAllReplyList.get(position).add(bean);
                    }

                    replyList.setList(mAllReplyList.get(position));
                    replyList.notifyDataSetChanged();
                } else {
                    // Closed thread: no replies shows nothing, one or two replies are all shown
                    // without the fold link, more than two show the first two with the link.
                    if (mCommentList.get(position).getSon() == null || mCommentList.get(position).getSon().size() == 0) {

                    } else if (mCommentList.get(position).getSon().size() <= 2) {
                        viewHolder.setVisible(R.id.tv_see_more, false);
                        for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                            CommentsBean bean = new CommentsBean();
                            bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean userBean = new UserBean();
                            UserBean replyUser = new UserBean();
                            userBean.setUserName(mCommentList.get(position).getTruename());
                            userBean.setUserId(mCommentList.get(position).getId());
                            replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());

                            bean.setCommentsUser(userBean);
                            bean.setReplyUser(replyUser);
                            mAllReplyList.get(position).add(bean);
                        }

                        replyList.setList(mAllReplyList.get(position));
                        replyList.notifyDataSetChanged();
                    } else {
                        viewHolder.setVisible(R.id.tv_see_more, true);
                        // In this closed branch isiOopen is false, so size is 2; e.g. 5 replies
                        // show replies 0 and 1.
                        int size = dataBean.isiOopen() ? mCommentList.get(position).getSon().size() : 2;
                        for (int i = 0; i < size; i++) {
                            CommentsBean bean = new CommentsBean();
                            bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                            UserBean userBean = new UserBean();
                            UserBean replyUser = new UserBean();
                            userBean.setUserName(mCommentList.get(position).getTruename());
                            userBean.setUserId(mCommentList.get(position).getId());
                            replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                            replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                            replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());

                            bean.setCommentsUser(userBean);
                            bean.setReplyUser(replyUser);
                            mAllReplyList.get(position).add(bean);
                        }
                        replyList.setList(mAllReplyList.get(position));
                        replyList.notifyDataSetChanged();
                        // The fold link rebuilds the thread from scratch: an open thread collapses
                        // to its first two replies, a closed one expands to all, and the open flag
                        // is written both to the bound bean and to the list entry so later binds
                        // keep the state.
                        viewHolder.setOnClickListener(R.id.tv_see_more, (v) -> {

                            mAllReplyList.get(position).clear();
                            if (dataBean.isiOopen()) {
                                for (int i = 0; i < 2; i++) {
                                    CommentsBean bean = new CommentsBean();
                                    bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean userBean = new UserBean();
                                    UserBean replyUser = new UserBean();
                                    userBean.setUserName(mCommentList.get(position).getTruename());
                                    userBean.setUserId(mCommentList.get(position).getId());
                                    replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());

                                    bean.setCommentsUser(userBean);
                                    bean.setReplyUser(replyUser);
                                    mAllReplyList.get(position).add(bean);
                                }
                                dataBean.setiOopen(false);
                                mCommentList.get(position).setiOopen(false);
                            } else {
                                for (int i = 0; i < mCommentList.get(position).getSon().size(); i++) {
                                    CommentsBean bean = new CommentsBean();
                                    bean.setContent(mCommentList.get(position).getSon().get(i).getContent());
                                    UserBean userBean = new UserBean();
                                    UserBean replyUser = new UserBean();
                                    userBean.setUserName(mCommentList.get(position).getTruename());
                                    userBean.setUserId(mCommentList.get(position).getId());
                                    replyUser.setUserName(mCommentList.get(position).getSon().get(i).getTruename());
                                    replyUser.setUserId(mCommentList.get(position).getSon().get(i).getId());
                                    replyUser.setUser_id(mCommentList.get(position).getSon().get(i).getUser_id());

                                    bean.setCommentsUser(userBean);
                                    bean.setReplyUser(replyUser);
                                    mAllReplyList.get(position).add(bean);
                                }
                                dataBean.setiOopen(true);
                                mCommentList.get(position).setiOopen(true);
                            }
                            viewHolder.setText(R.id.tv_see_more, dataBean.isiOopen() ? "收起" : "查看全部" + mCommentList.get(position).getSon().size() + "条评论 >");
                            replyList.setList(mAllReplyList.get(position));
                            replyList.notifyDataSetChanged();
                        });
                    }
                }

                replyList.setOnItemLongClickListener(new CommentsView.onItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int pos, CommentsBean bean) {
                    }
                });

            }
        };
        // The adapter picks a delegate per row by isForViewType, so row 0 always uses topDelegate
        // and the rest use commentDelegate.
        mCommentAdapter.addItemViewDelegate(topDelegate);
        mCommentAdapter.addItemViewDelegate(commentDelegate);
        // The task list inside the header is wired before the header is attached.
        initCourseData(addHeaderView);
        // The header is added before setAdapter, which older Android releases require for ListView
        // headers.
        mLvComment.addHeaderView(addHeaderView, null, true);
        mLvComment.setAdapter(mCommentAdapter);
        // ListView positions include the header: 0 is the header, 1 is the placeholder at
        // mCommentList index 0. Both are ignored; e.g. tapping position 3 opens the dialog for
        // mCommentList index 2.
        mLvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position-1;
                if (i<=0){
                    return;
                }
                // Remembered so that a send after choosing reply targets this comment.
                review_id = mCommentList.get(i).getId();
                number = i;
                CommentBean.DataBean dataBean = mCommentList.get(i);
                // Flag -1 keeps the reply option visible in the dialog.
                delReviewDialog(dataBean.getUser_id(), dataBean.getId(), mCommentList.get(i).getContent(), -1);
            }
        });
        mLvComment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }


    /**
     * Bottom action sheet for a comment: delete appears only when the author id equals the stored
     * USER_ID, reply is hidden only when flag is 0, and every action closes the sheet through the
     * shared DialogUtils instance.
     */
    private void delReviewDialog(String userid, String id, String content, int flag) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_course_function_dialog, null);
        TextView tv_course_function_title = v.findViewById(R.id.tv_course_function_title);
        TextView tv_course_function_reply = v.findViewById(R.id.tv_course_function_reply);
        View v_course_function_reply = v.findViewById(R.id.v_course_function_reply);
        TextView tv_course_function_del = v.findViewById(R.id.tv_course_function_del);
        View v_course_function_del = v.findViewById(R.id.v_course_function_del);
        TextView tv_course_function_cancel = v.findViewById(R.id.tv_course_function_cancel);
        if (userid.equals(PreferencesUtils.getString("USER_ID"))) {
            tv_course_function_del.setVisibility(View.VISIBLE);
            v_course_function_del.setVisibility(View.VISIBLE);
        } else {
            tv_course_function_del.setVisibility(View.GONE);
            v_course_function_del.setVisibility(View.GONE);
        }
        if (flag == 0) {
            tv_course_function_reply.setVisibility(View.GONE);
            v_course_function_reply.setVisibility(View.GONE);
        } else {
            tv_course_function_reply.setVisibility(View.VISIBLE);
            v_course_function_reply.setVisibility(View.VISIBLE);
        }
        tv_course_function_title.setText("你的评论：" + content);
        tv_course_function_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the reply target and opens the keyboard; the keyboard-hide listener clears
                // review_id, so the target holds only while the keyboard stays up.
                review_id = id;
                mEtInput.requestFocus();
                showKeyBoard(mEtInput);
                DialogUtils.getInstance().exitDialog();

            }
        });
        tv_course_function_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delReview(id);
                DialogUtils.getInstance().exitDialog();
            }
        });
        tv_course_function_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().exitDialog();
            }
        });
        // Shown at the bottom of the screen; exitDialog on the same DialogUtils instance closes
        // it.
        DialogUtils.getInstance().createDialog(this, v, Gravity.BOTTOM, 1.0, 0.00);
    }

    /**
     * 删除评论
     */
    private void delReview(String review_ids) {
        CommonInputBean commonInputBean = new CommonInputBean();
        commonInputBean.review_id = review_ids;
        commonInputBean.type = "course";
        HttpUtils.getInstance().postMethod("/app/ReviewController/delReview", commonInputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("CourseDetailActivity", result);
                review_id = "0";
                mPresenter.requestData(FreshType.FRESH, course_id);
                mPresenter.requestCommentData(FreshType.FRESH, course_id);
            }

            @Override
            public void requestError(String errorMsg) {
                review_id = "0";
                SimonLog.i("CourseDetailActivity", errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * Builds the adapter for the header's task list and its click handling, which decides how each
     * task type is opened.
     */
    private void initCourseData(View addHeaderView) {
        mCourseList = new ArrayList<>();
        mLvCourseList = addHeaderView.findViewById(R.id.lv_course_list);
        mCourseAdapter = new CommonAdapter<CourseDetailBean.DataBean.TaskListBean>(this, R.layout.item_course_detail, mCourseList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseDetailBean.DataBean.TaskListBean item, int position) {
                // The icon is shown first and hidden again for test and broadcast rows, because
                // recycled rows may carry the previous state.
                viewHolder.setVisible(R.id.iv_icon, true);
                // Sets icon and type label by task type; a type not listed here leaves the row's
                // previous label in place.
                switch (item.getType()) {
                    case "ppt":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.g);
                        viewHolder.setText(R.id.tv_type, "PPT");
                        break;
                    case "video":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.h);
                        viewHolder.setText(R.id.tv_type, "MP4");
                        break;
                    case "pdf":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.i);
                        viewHolder.setText(R.id.tv_type, "PDF");
                        break;
                    case "mp3":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.g);
                        viewHolder.setText(R.id.tv_type, "MP3");
                        break;
                    case "doc":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_word);
                        viewHolder.setText(R.id.tv_type, "DOC");
                        break;
                    case "h5":
                        viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_h5);
                        viewHolder.setText(R.id.tv_type, "H5");
                        break;
                    case "testpaper":
                        viewHolder.setVisible(R.id.iv_icon, false);
                        viewHolder.setText(R.id.tv_type, "TEST");
                        break;
                    case "broadcast":
                        viewHolder.setVisible(R.id.iv_icon, false);
                        // Broadcast label from the content status: 1 live now, 2 past broadcast,
                        // anything else not yet started.
                        int status = item.getContents().getStatus();
                        switch (status) {
                            case 1:
                                viewHolder.setText(R.id.tv_type, "正在直播");
                                break;
                            case 2:
                                viewHolder.setText(R.id.tv_type, "历史直播");
                                break;
                            default:
                                viewHolder.setText(R.id.tv_type, "尚未开始");
                                break;

                        }
                        break;

                }

                // Colors by status: nostart gives a red label, start a red title and label, finish
                // a green label and the finished mark; test tasks get their own wording for
                // nostart and start.
                switch (item.getStatus()) {
                    case "nostart":
                        if (item.getType().equals("testpaper")) {
                            viewHolder.setVisible(R.id.iv_icon, false);
                            viewHolder.setText(R.id.tv_status, "待考核");
                        } else {
                            viewHolder.setText(R.id.tv_status, "待学习");
                        }
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.D9251C));
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.normal_text_black));
                        viewHolder.setVisible(R.id.iv_finish, false);
                        break;
                    case "start":
                        if (item.getType().equals("testpaper")) {
                            viewHolder.setVisible(R.id.iv_finish, false);
                            viewHolder.setText(R.id.tv_status, "考核中");
                        } else {
                            viewHolder.setVisible(R.id.iv_finish, false);
                            viewHolder.setText(R.id.tv_status, "进行中");
                        }
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.D9251C));
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.D9251C));
                        break;
                    case "finish":
                        viewHolder.setText(R.id.tv_status, "已完成");
                        viewHolder.setTextColor(R.id.tv_status, getResources().getColor(R.color.green_8EB827));
                        viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.normal_text_black));
                        viewHolder.setVisible(R.id.iv_finish, true);
                        break;
                }
                // Overwritten on every bind, so it ends up holding the title of the last row
                // bound.
                courseTitle = item.getTitle();
                viewHolder.setText(R.id.tv_title, courseTitle);

            }
        };

        mLvCourseList.setAdapter(mCourseAdapter);
        // Only tasks with is_study == 1 open; others show a toast asking the user to study the
        // tasks in order.
        mLvCourseList.setOnItemClickListener((parent, view, position, id) -> {
            CourseDetailBean.DataBean.TaskListBean taskListBean = mCourseList.get(position);

            if (taskListBean.getIs_study() == 1) {
                Bundle bundle = new Bundle();
                tag = position;
                CourseDetailBean.DataBean.TaskListBean.ContentsBean contentsBean = mCourseList.get(position).getContents();
                // A new UploadStudyTimeUtil is made for every opened task and the previous one is
                // destroyed first, so at most one task's time is counted.
                task_id = mCourseList.get(position).getId() + "";
                if (mUploadStudyTimeUtil != null) {
                    mUploadStudyTimeUtil.destroyUploadTime();
                }
                mUploadStudyTimeUtil = new UploadStudyTimeUtil(course_id, Integer.parseInt(task_id));
                FillingPointUtil fillingPointUtil = new FillingPointUtil();
                // Records a "taskinfo" visit point for the task.
                fillingPointUtil.uploadFillingPoint("taskinfo", task_id);
                switch (mCourseList.get(position).getType()) {
                    // Video and audio play inline: any running playback is paused, the cover is
                    // swapped for the player, and counting starts at once with isPlaying set to
                    // true.
                    case "video":
                        if (mVideoPlayer.isInPlayingState()) {
                            mVideoPlayer.onVideoPause();
                        }
                        mIvCover.setVisibility(View.INVISIBLE);
                        mVideoPlayer.setVisibility(View.VISIBLE);
                        mVideoPlayer.setUp(contentsBean.getFile(), true, contentsBean.getName());
                        mVideoPlayer.startPlayLogic();
                        isPlaying = true;
                        mUploadStudyTimeUtil.startUploadTime();
                        mUploadStudyTimeUtil.resumeUploadTime();
                        break;
                    case "mp3":
                        if (mVideoPlayer.isInPlayingState()) {
                            mVideoPlayer.onVideoPause();
                        }
                        // Audio tasks are marked as started before playback begins.
                        mCourseList.get(position).setStatus("start");
                        mCourseAdapter.notifyDataSetChanged();
                        mIvCover.setVisibility(View.INVISIBLE);
                        mVideoPlayer.setVisibility(View.VISIBLE);
                        mVideoPlayer.setUp(contentsBean.getFile(), true, contentsBean.getName());
                        mVideoPlayer.startPlayLogic();
                        isPlaying = true;
                        mUploadStudyTimeUtil.startUploadTime();
                        mUploadStudyTimeUtil.resumeUploadTime();
                        break;
                    // Test tasks open TestActivity with course id, task id and the credit from
                    // freshData.
                    case "testpaper":
                        mVideoPlayer.onVideoPause();
                        mVideoPlayer.setVisibility(View.GONE);
                        bundle.putString(CourseId, course_id);
                        bundle.putString(TaskId, "" + mCourseList.get(position).getId());
                        bundle.putString("xuefen", giveCredit);
                        IntentUtils.startActivity(this, TestActivity.class, bundle);
                        break;
                    // Web tasks open WebViewActivity; a finished task starts at time 0, others at
                    // the task's start value.
                    case "h5":
                        mVideoPlayer.onVideoPause();
                        mVideoPlayer.setVisibility(View.GONE);
                        CourseDetailBean.DataBean.TaskListBean bean = mCourseList.get(position);
                        if (bean.getStatus().equals("finish")) {
                            needTime = 0;

                        } else {
                            needTime = bean.getStart();
                        }
                        bundle.putString("WV_FLAG", "COURSE");
                        bundle.putString("WEB_URL", bean.getContents().getFile());
                        bundle.putInt("time", needTime);
                        bundle.putString("course_id", "" + course_id);
                        bundle.putString("task_id", "" + task_id);
                        IntentUtils.startActivity(this, WebViewActivity.class, bundle);
                        break;
                    // Broadcasts compare the current time in seconds with starttime; before it a
                    // toast is shown and the method returns, which also skips the status update
                    // below.
                    case "broadcast":
                        CourseDetailBean.DataBean.TaskListBean.liveBean liveBean = taskListBean.getLive();
                        long nowTime = System.currentTimeMillis() / 1000;
                        if (nowTime < liveBean.getStarttime()) {
                            ToastUtils.showShort("尚未开始");
                            return;
                        }
                        live_id = taskListBean.getContents().getId();
                        // Only one live-room entry runs at a time; initLiveInfo clears the gate.
                        if (refuseDoubleClick) {
                            initLiveInfo(liveBean.getEndtime());
                        }
                        break;
                    // PDF tasks open BrowsePdfActivity directly with the file URL.
                    case "pdf":
                        needTime = mCourseList.get(position).getStart();
                        mVideoPlayer.onVideoPause();
                        mVideoPlayer.setVisibility(View.GONE);
                        bundle.putString("openType", contentsBean.getFile());
                        bundle.putString("course_id", course_id);
                        bundle.putString("task_id", task_id);
                        bundle.putString("title", contentsBean.getName());
                        bundle.putInt("time", needTime);
                        IntentUtils.startActivity(this, BrowsePdfActivity.class, bundle);
                        break;
                    // Other types (such as ppt and doc) are downloaded first and opened once the
                    // download completes.
                    default:

                        needTime = mCourseList.get(position).getStart();
                        mVideoPlayer.onVideoPause();
                        mVideoPlayer.setVisibility(View.GONE);
                        copyNetFileToAppFiles(mCourseList.get(position).getContents().getFile(), mCourseList.get(position).getContents().getName(), needTime, mCourseList.get(position).getType());
                        break;
                }
                // A task not yet finished is marked as started locally; the next freshData
                // replaces it with the server status.
                task_id = mCourseList.get(position).getId() + "";
                if (!mCourseList.get(position).getStatus().equals("finish")) {
                    mCourseList.get(position).setStatus("start");
                    mCourseAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShort("请按顺序学习课件");
            }
        });

    }


    /**
     * Fetches live-room info for live_id. Status 200 or 500 continues: if getPlugflow() is 1 the
     * user joins the room; otherwise, if now is past endTime, LiveHistoryActivity opens, else the
     * user joins. Other statuses show the server message. Every failure path reopens the gate; on
     * success it stays closed until onResume.
     */
    private void initLiveInfo(long endTime) {
        refuseDoubleClick = false;
        RetrofitHelper.getInstance().initService().ease_live_info(live_id).enqueue(new retrofit2.Callback<EaseLiveInfoOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                EaseLiveInfoOutputBean mEaseLiveInfoOutputBean = response.body();
                if (mEaseLiveInfoOutputBean != null) {
                    EaseLiveInfoOutputBean.DataBean dataBean = mEaseLiveInfoOutputBean.getData();
                    Log.i("Trace", "直播间Code = " + mEaseLiveInfoOutputBean.getCode() + "  live_id = " + live_id);
                    if (dataBean.getStatus() == 200 || dataBean.getStatus() == 500) {
                        if (mEaseLiveInfoOutputBean.getData().getPlugflow() == 1) {
                            loginAccount(PreferencesUtils.getString("USERNAME"), dataBean.getConfrid());
                        } else {
                            // Example: endTime 1000 and current second 1200 with plugflow 0 opens
                            // the history screen; current second 900 joins the room instead.
                            long currentTimeSecond = System.currentTimeMillis() / 1000;
                            if (currentTimeSecond > endTime) {
                                Bundle bundle = new Bundle();
                                bundle.putString("LIVE_ID", live_id);
                                bundle.putString("COURSE_ID", course_id);
                                bundle.putString("TASK_ID", task_id);
                                Intent intent = new Intent(CourseDetailActivity.this, LiveHistoryActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                loginAccount(PreferencesUtils.getString("USERNAME"), dataBean.getConfrid());
                            }
                        }
                    }else {
                        refuseDoubleClick = true;
                        ToastUtils.showShort(dataBean.getMsg());
                    }
                } else {
                    refuseDoubleClick = true;
                }
            }

            @Override
            public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {
                refuseDoubleClick = true;
            }
        });
    }

    /**
     * Shows one reused loading dialog and logs in to EMClient with the account as both user name
     * and password; success continues to joinChatRoom, failure reopens the live gate and shows a
     * toast.
     */
    private void loginAccount(String account, String chatRoomId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "正在加载...", R.mipmap.ic_dialog_loading);
        }
        mLoadingDialog.show();
        EMClient.getInstance().login(account, account, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("Trace", "登录环信成功！");
                joinChatRoom(chatRoomId);
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int code, String message) {
                // UI changes are posted with runOnUiThread so they run on the main thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refuseDoubleClick = true;
                        mLoadingDialog.dismiss();
                        ToastUtils.showShort("登录环信失败！" + message);
                    }
                });
            }
        });
    }

    /**
     * Joins the chat room; on success dismisses loading and opens LiveAudienceActivity with the
     * live, course and task ids, on error reopens the gate, dismisses loading and, for error code
     * 704, shows an extra toast.
     */
    private void joinChatRoom(String chatRoomId) {
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                Log.i("Trace", "加入聊天室成功");
                CourseDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("LIVE_ID", live_id);
                        bundle.putString("COURSE_ID", course_id);
                        bundle.putString("TASK_ID", task_id);
                        Intent intent = new Intent(CourseDetailActivity.this, LiveAudienceActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("Trace", "加入聊天室失败 " + error + "  " + errorMsg);
                refuseDoubleClick = true;
                CourseDetailActivity.this.runOnUiThread(() -> mLoadingDialog.dismiss());
                if (error == 704) {
                    CourseDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CourseDetailActivity.this, "人数已经达到标准", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        });
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    /**
     * Presenter errors are only shown as a toast.
     */
    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Binds the presenter's Rx streams to this activity's lifecycle through RxLifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    /**
     * Binds views, starts listening for app broadcasts and registers for EventBus events;
     * onDestroy unregisters from EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initBroadcast();
        EventBus.getDefault().register(this);
    }

    /**
     * uploadTime is taken once, when the listener is registered, so every share log from this
     * screen carries the time the screen was created, in seconds (e.g. 5,432 ms becomes 5).
     */
    private void initBroadcast() {
        long uploadTime = System.currentTimeMillis();

        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String msg) {
                switch (msg) {
                    case "share_success":
                        // Only a share started from this screen is logged; the flag is cleared
                        // afterwards so a repeated broadcast is not logged twice.
                        if (shareUpload) {
                            StudyLogBean mStudyLogBean = new StudyLogBean();

                            DownloadOrShareSuccessBean downloadOrShareSuccessBean = new DownloadOrShareSuccessBean();
                            // USER_ID must be a numeric string; Integer.parseInt throws
                            // NumberFormatException otherwise.
                            downloadOrShareSuccessBean.uid = Integer.parseInt(PreferencesUtils.getString("USER_ID"));
                            downloadOrShareSuccessBean.pro_id = course_id;
                            downloadOrShareSuccessBean.type = "course";
                            downloadOrShareSuccessBean.action_type = "share";
                            downloadOrShareSuccessBean.createtime = uploadTime / 1000;
                            String logJson = new Gson().toJson(downloadOrShareSuccessBean);
                            // The single log entry is wrapped in brackets to form a one-element
                            // JSON array, then posted on EventBus as HomeEvent type 1.
                            mStudyLogBean.course_find_log = "[" + logJson + "]";
                            EventBus.getDefault().post(new HomeEvent(1, mStudyLogBean));
                            shareUpload = false;
                        }
                        break;
                }
            }

            @Override
            public void receiveMsg(String msg, Bundle b) {
                switch (msg) {

                }
            }
        });
    }


    /**
     * Tap handling for the header buttons, tabs, like, send and more buttons.
     */
    @OnClick({R.id.head_back, R.id.tv_detail, R.id.tv_comment, R.id.iv_like, R.id.iv_send, R.id.et_input, R.id.right_icon_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_like:
                // "1" means already liked, so the tap cancels; the result returns through setLike.
                if ("1".equals(isLike)) {
                    mPresenter.setLike(course_id, "cancel");
                } else {
                    mPresenter.setLike(course_id, "like");
                }
                break;
            case R.id.right_icon_btn:
                showBottomDialog();
                break;
            case R.id.iv_send:
                if (TextUtils.isEmpty(mEtInput.getText().toString())) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                // With review_id "0" this is a new comment, otherwise a reply; number is the index
                // of the comment last tapped. The input and reply target are cleared right after.
                mPresenter.sendReview(course_id, review_id, mEtInput.getText().toString().trim(), number);
                mEtInput.setText("");
                review_id = "0";
                break;
            case R.id.tv_comment:
                // Position 1 is the first row after the header. Two smooth scrolls (now and after
                // 100 ms) are followed at 310 ms by setSelection to land exactly, and 100 ms later
                // the comment tab is forced on in case the scroll listener left the other tab
                // highlighted.
                mLvComment.smoothScrollToPositionFromTop(1, 0, 100);
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.smoothScrollToPosition(1);
                    }
                }, 100);
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.setSelection(1);
                        mLvComment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIvBgDetails.setVisibility(View.INVISIBLE);
                                mTvDetail.setTextColor(UIUtils.getColor(R.color.gray_999999));
                                mIvBgComment.setVisibility(View.VISIBLE);
                                mTvComment.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                            }
                        }, 100);

                    }
                }, 110 + 200);


                break;
            case R.id.tv_detail:
                // Same sequence as the comment tab, scrolling back to the header at position 0 and
                // highlighting the detail tab.
                mLvComment.smoothScrollToPositionFromTop(0, 0, 100);
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.smoothScrollToPosition(0);
                    }
                }, 100);

                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.setSelection(0);
                        mLvComment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIvBgComment.setVisibility(View.INVISIBLE);
                                mTvComment.setTextColor(UIUtils.getColor(R.color.gray_999999));
                                mIvBgDetails.setVisibility(View.VISIBLE);
                                mTvDetail.setTextColor(UIUtils.getColor(R.color.normal_text_black));
                            }
                        }, 100);

                    }
                }, 110 + 200);
                break;
        }
    }

    /**
     * Item 0 shares to a WeChat chat, 1 toggles collection, 2 opens feedback, anything else
     * closes. Collection is skipped while collectType is still empty before freshData; item 0
     * leaves the sheet open.
     */
    private void showBottomDialog() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.show();
        if (!TextUtils.isEmpty(collectType)) {
            dialog.setText(collectType.equals("1") ? "取消收藏" : "收藏");
        }
        dialog.setmItemsOnClick(position -> {
            switch (position) {
                case 0:
                    shareUpload = true;
                    shareWechat();

                    break;
                case 1:
                    if (!TextUtils.isEmpty(collectType)) {
                        mPresenter.collect(course_id, collectType.equals("1") ? "del" : "add");
                    }
                    dialog.dismiss();
                    break;
                case 2:
                    IntentUtils.startActivity(this, FeedbackActivity.class);
                    dialog.dismiss();
                    break;
                case 3:
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }

    /**
     * Loads the cover in the background, pads it to a 4:5 canvas, saves a 240x300 thumbnail and
     * sends it as a WeChat mini program share card.
     */
    private void shareWechat() {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    // get() blocks until Glide delivers the 480x600 bitmap, which is why it runs
                    // in doInBackground; any failure yields null.
                    bitmap = Glide.with(CourseDetailActivity.this)
                            .asBitmap()
                            .load(shareImgUrl)
                            .submit(480, 600)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Without a bitmap nothing is shared.
                if (bitmap == null) {
                    return;
                }
                // The bitmap is re-encoded and decoded with inJustDecodeBounds only to read its
                // width and height.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                InputStream is = new ByteArrayInputStream(baos.toByteArray());

                BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
                tmpOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, tmpOptions);
                int width = tmpOptions.outWidth;
                int height = tmpOptions.outHeight;
                int scaleWidth = 0;
                int scaleHeight = 0;
                Bitmap newBitmap;
                // The canvas height is width / 4 * 5 in integer steps: for width 480 that is 600.
                // A 480x300 image gets a white fill and is drawn at y 60; a 480x600 image is drawn
                // at y 120 with no fill step.
                if (height < width / 4 * 5) {

                    newBitmap = Bitmap.createBitmap(width, width / 4 * 5, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(newBitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);

                    canvas.drawRect(0, 0, width, width / 4 * 5, paint);
                    canvas.drawBitmap(bitmap, 0, height / 5, paint);
                    canvas.save();
                    scaleWidth = 240;
                    scaleHeight = 300;
                } else {
                    newBitmap = Bitmap.createBitmap(width, width / 4 * 5, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(newBitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawBitmap(bitmap, 0, height / 5, paint);

                    canvas.save();
                    scaleWidth = 240;
                    scaleHeight = 300;
                }
                // The mini program page path carries the course id so the card opens this course.
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://academy.example"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
                miniProgramObj.path = "/pages/course/courseDetails/courseDetails?courseid=" + course_id;            //小程序页面路径；
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shareTitle;                    // 小程序消息title
                msg.description = "";               // 小程序消息desc

                // The padded image is scaled to 240x300, saved to storage and turned into the
                // card's thumbnail bytes.
                Bitmap thumb = Bitmap.createScaledBitmap(newBitmap, scaleWidth, scaleHeight, true);
                saveBitmap(thumb);

                msg.thumbData = Util.bmpToByteArray(thumb, true);  // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                // WXSceneSession sends the card to a chat rather than to moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                // Sent through the app-wide WeChat API object held by MyApplication.
                MyApplication.getApplication().wxapi.sendReq(req);
            }
        }.execute();
    }

    File file;
    FileOutputStream out;
    /**
     * The file name is fixed, so each share overwrites the previous thumbnail.
     */
    String bitmapName = "fenxiang.jpg";

    /**
     * 保存图片到SD卡上
     */

    public void saveBitmap(Bitmap bmp) {
        try {

            String sdCardDir = Environment.getExternalStorageDirectory() + "/zupubao/";//设置保存路径
            File dirFile = new File(sdCardDir);  //目录转化成文件夹
            if (!dirFile.exists()) {              //如果不存在，那就建立这个文件夹
                dirFile.mkdirs();
            }                            //文件夹有啦，就可以保存图片啦
            File file = new File(sdCardDir, bitmapName);// 在SDcard的目录下创建图片文
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Log.e("Trace", "saveBitmap: 图片保存到" + Environment.getExternalStorageDirectory() + "/zupubao/" + bitmapName);
            QQFilePath = Environment.getExternalStorageDirectory() + "/zupubao/" + "fenxiang.jpg";
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String details_title) {

    }

    /**
     * Applies a course load: stores like, collection, credit and cover state, fills the header,
     * shows the completion dialog when the course is finished and not yet appraised, and replaces
     * the task list. A shut-off course (getShutoff() == 1) still renders after the toast.
     */
    @Override
    public void freshData(int freshType, CourseDetailBean.DataBean data) {
        if (data.getShutoff() == 1) {
            ToastUtils.showLong("课程已下架!");
        }
        commentTotal = data.getReview_num() + "";
        isLike = data.getIs_like() + "";
        collectType = data.getIs_collection() + "";
        mIvLike.setImageResource(isLike.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        shareTitle = data.getTitle();
        title.setText(data.getTitle());
        introduce.setText(data.getSummary());
        DecimalFormat df = new DecimalFormat("0.0");
        read.setText(UIUtils.saveOne("" + data.getFinish_num()));
        like.setText(UIUtils.saveOne("" + data.getGood_num()));
        comment.setText(UIUtils.saveOne("" + data.getReview_num()));
        // A credit of 0 hides the credit views and leaves giveCredit at its previous value.
        if (data.getGiveCredit() != 0) {
            giveCredit = data.getGiveCredit() + "";
            xuefen.setText(giveCredit + "学分");
            xuefen.setVisibility(View.VISIBLE);
            ivCredit.setVisibility(View.VISIBLE);
        } else {
            xuefen.setVisibility(View.INVISIBLE);
            ivCredit.setVisibility(View.INVISIBLE);
        }

        shareImgUrl = data.getCover();
        GlideUtils.setNormalNoPathImg(mIvCover, shareImgUrl);

        // Only status "finish" combined with getIs_appraise() == 2 opens the completion dialog.
        if (data.getStatus().equals("finish") && data.getIs_appraise() == 2) {
            completeDialog(giveCredit);
        }
        mCourseList.clear();
        mCourseList.addAll(data.getTask_list());
        mCourseAdapter.notifyDataSetChanged();
        mCommentAdapter.notifyDataSetChanged();
        mCourseAdapter.notifyDataSetChanged();

    }

    @Override
    public void shareImageData(List<ShareImgBean.DataBean> beanList) {
        if (!beanList.isEmpty()) {
            GlideUtils.setUrlToBitmap(beanList.get(0).getImg(), new GlideUtils.ShareCallBack() {
                @Override
                public void getShareBitmap(Bitmap bitmap) {

                }
            });
        }
    }


    /**
     * FRESH clears the list and re-inserts the placeholder at index 0; LOAD_MORE just appends.
     * Example: a refresh returning 10 comments leaves 11 entries. isShowcomment reflects whether
     * the last page had any comments.
     */
    @Override
    public void freshCommentData(int freshType, List<CommentBean.DataBean> data) {
        if (freshType == FreshType.FRESH) {
            mCommentList.clear();
            mAllReplyList.clear();
            mCommentList.add(0, new CommentBean.DataBean());
        }
        if (data.size() == 0) {
            isShowcomment = false;
        } else {
            isShowcomment = true;

            mCommentList.addAll(data);

        }
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the refresh animation and clears and closes the comment input.
     */
    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
        mEtInput.setText("");
        mEtInput.clearFocus();
        hideKeyBoard(mEtInput);
    }

    /**
     * With no more data the load-more footer is locked; otherwise the current load-more is
     * finished.
     */
    @Override
    public void LoadCompleted(boolean noMoreData) {
        if (noMoreData) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    /**
     * Updates the like icon and state at once, then reloads details so the like counter matches
     * the server.
     */
    @Override
    public void setLike(String _like) {
        mIvLike.setImageResource(_like.equals("1") ? R.mipmap.icon_course_red : R.mipmap.o);
        isLike = _like;
        mPresenter.requestData(FreshType.FRESH, course_id);
    }

    /**
     * position indexes mCommentList as passed from the row's like click. Example: rating 4 with
     * "1" becomes 5; any other non-empty value lowers it to 3. Empty results change nothing.
     */
    @Override
    public void setCommentLike(String _like, int position) {
        if (!TextUtils.isEmpty(_like)) {
            mCommentList.get(position).setIs_like(_like);
            mCommentList.get(position).setRating(_like.equals("1") ? mCommentList.get(position).getRating() + 1 : mCommentList.get(position).getRating() - 1);
            mCommentAdapter.notifyDataSetChanged();
            hideKeyBoard(mLvComment);
        }
    }

    @Override
    public void toRefreshData() {
        mPresenter.requestData(FreshType.FRESH, course_id);
        mPresenter.requestCommentData(FreshType.FRESH, course_id);
    }

    /**
     * An empty value from the server keeps the previous collection state.
     */
    @Override
    public void changeCollection(String _Type) {
        if (!TextUtils.isEmpty(_Type)) {
            collectType = _Type;
        }
    }

    /**
     * Dismisses the completion dialog on the main thread after the appraisal is accepted.
     */
    @Override
    public void sendAppraiseSuccess() {
        CourseDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (compleCourseDialog != null) {
                    compleCourseDialog.dismiss();
                }
            }
        });

    }

    /**
     * Downloads a task file to BASE_DOWNLOAD_DIR under the name after the last "/", e.g.
     * "a/b/slides.ppt" becomes "slides.ppt", so files with the same name share one path. On
     * completion the matching task id is found by file URL (the last match wins) and PDFs open in
     * BrowsePdfActivity, everything else in FileDisplayActivity, with the remote URL passed as
     * openType.
     */
    public void copyNetFileToAppFiles(final String netFileUrl, final String name, final int time, final String type) {
        int i = netFileUrl.lastIndexOf("/");
        String docName = netFileUrl.substring(i + 1, netFileUrl.length());
        final String newFilePath = Constants.BASE_DOWNLOAD_DIR + docName;
        showFileLoadingProgressDialog();
        FileDownloader.getImpl().create(netFileUrl)
                .setPath(newFilePath)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Each progress callback only resets the dialog text to the loading
                        // string.
                        setProgressDialogFraction(UIUtils.getString(R.string.loading));
                    }


                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String task_id = "";
                        for (int i = 0; i < mCourseList.size(); i++) {
                            if (mCourseList.get(i).getContents().getFile().equals(netFileUrl)) {
                                task_id = mCourseList.get(i).getId() + "";
                            }
                        }
                        dismissFileLoadingProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("openType", netFileUrl);
                        bundle.putString("course_id", course_id);
                        bundle.putString("task_id", task_id);
                        bundle.putString("title", name);
                        bundle.putInt("time", time);
                        if ("pdf".equals(type)) {
                            IntentUtils.startActivity(CourseDetailActivity.this, BrowsePdfActivity.class, bundle);
                        } else {
                            IntentUtils.startActivity(CourseDetailActivity.this, FileDisplayActivity.class, bundle);
                        }

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    // The error text is put into the dialog and the dialog is closed right after.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        setProgressDialogFraction(e.getMessage());
                        dismissFileLoadingProgressDialog();
                        LoggerUtils.e(e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LoggerUtils.e(task.getErrorCause().getMessage());
                    }
                }).start();
    }

    /**
     * A hidden existing dialog is shown again; in any other case, including one already showing, a
     * new non-cancelable dialog replaces it.
     */
    protected void showFileLoadingProgressDialog() {
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
        } else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dlg.setCancelable(false);
            TextView titleTextView = dlg.findViewById(R.id.loadingmsg);
            titleTextView.setText(R.string.loading);
            dlg.show();
        }
    }

    //隐藏文件加载等待框
    protected void dismissFileLoadingProgressDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    Dialog dlg;

    // ====更新文件加载等待框的值
    private void setProgressDialogFraction(String fraction) {
        TextView titleTextView = dlg.findViewById(R.id.loadingmsg);
        titleTextView.setText(fraction);
    }

    /**
     * Returns the height of the first visible child of the comment list, or 0 when no child is
     * laid out.
     */
    public int getScrollY() {
        View c = mLvComment.getChildAt(0);
        if (c == null) {
            return 0;
        }
        return c.getHeight();
    }

    @Override
    @CallSuper
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the focused view is an EditText and the touch lies outside its on-screen
     * rectangle. Example: an EditText at left 0, top 1800, 900 wide and 100 high gives true for a
     * touch at y 1700.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            boolean isInEt = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;
            return !isInEt;
        }
        return false;
    }


    /**
     * After the first resume, details are reloaded 1.5 s later so statuses changed on a task
     * screen show up; playback resumes and the live gate is reopened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstLoadData) {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.requestData(FreshType.FRESH, course_id);

                }
            }, 1500);
        }
        mVideoPlayer.onVideoResume();
        isFirstLoadData = false;
        refuseDoubleClick = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (JzvdStd.backPress()) {
            return;
        }
    }

    /**
     * Stops playback and counting only while counting was on; the try also covers pauseUploadTime
     * when no UploadStudyTimeUtil has been created yet.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (isPlaying) {
                isPlaying = false;
                mVideoPlayer.onVideoPause();
                mUploadStudyTimeUtil.pauseUploadTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The base title bar's right button opens the same bottom dialog as the more icon.
     */
    @Override
    public void rightBtnClick(View view) {
        super.rightBtnClick(view);
        showBottomDialog();

    }

    /**
     * 处理eventbus传过来的数据
     */
    @Subscribe
    public void onDetailsEvent(DetailEvent event) {
        mPresenter.requestData(FreshType.FRESH, course_id);
    }

    /**
     * Stops listening for events, ends study-time counting, releases orientation handling and the
     * player, records a "courseOut" visit point and logs out of EMClient.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mUploadStudyTimeUtil != null) {
            mUploadStudyTimeUtil.destroyUploadTime();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (mVideoPlayer != null) {
            try {
                mVideoPlayer.onVideoPause();
                mVideoPlayer.release();
            } catch (Exception e) {

            }
        }
        FillingPointUtil fillingPointUtil = new FillingPointUtil();
        fillingPointUtil.uploadFillingPoint("courseOut", course_id);
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("Trace", "退出环信成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("Trace", "退出环信失败");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }
}
