/*
 * Shows the answer card for an exam paper and submits the answers. initView reads per-type answer
 * maps from the intent's "single" extra and fills a grid for each question type (single choice,
 * multiple choice, true/false, fill-in) that has items. On submit, onViewClicked checks those maps
 * for gaps and asks for confirmation in a dialog when it finds any. getAnswer then turns
 * CoursePaperActivity's static maps into JSON for the presenter. The presenter's callbacks finish
 * the screen on success, and EventBus events of type 2 close it too.
 */
package com.syvovan.sanyi.ui.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.FinishActivityEvent;
import com.syvovan.sanyi.bean.SerializableMap;
import com.syvovan.sanyi.contract.AnswerCardContract;
import com.syvovan.sanyi.presenter.AnswerCardPresenter;
import com.syvovan.sanyi.ui.train.adapter.AnswerCardJugeAdapter;
import com.syvovan.sanyi.ui.train.adapter.AnswerCardMulAdapter;
import com.syvovan.sanyi.ui.train.adapter.AnswerCardSiagnAdapter;
import com.syvovan.sanyi.ui.train.adapter.AnswerCardTianKongAdapter;
import com.syvovan.sanyi.utils.DialogUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.MyGridView;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerCardActivity extends BaseActivity<AnswerCardPresenter> implements AnswerCardContract.AnswerCardView{
    @BindView(R.id.single_gv)
    MyGridView mSingleGv;
    @BindView(R.id.multi_gv)
    MyGridView mMultiGv;
    @BindView(R.id.iv_continue)
    ImageView mIvContinue;
    @BindView(R.id.iv_submit)
    ImageView mIvSubmit;
    private AnswerCardSiagnAdapter mAnswerCardSiagnAdapter;
    @BindView(R.id.danxuanti_tv)
    TextView mDanxuantiTv;
    @BindView(R.id.duoxuanti_tv)
    TextView mDuoxuantiTv;
    private SerializableMap serializableMap;
    private AnswerCardMulAdapter mAnswerCardMulAdapter;
    private String course_id;
    private String task_id;
    private String off_id;
    private String shift_id;
    private String resultid;
    /**
     * Static flag, set true when the card opens and false when the user chooses to continue
     * answering.
     */
    public static boolean isEnter = false;
    /**
     * Static reference to the current instance, set in initView so other code can reach this
     * screen.
     */
    public static Activity sActivity = null;
    /**
     * These four flags start true. getAnswer sets one to false when it finds an unanswered item of
     * that type.
     */
    private boolean singleOver = true;
    private boolean multOver = true;

    private boolean judgeOver = true;
    private boolean tiankongOver = true;

    private boolean end = false;
    private String test_id;
    /**
     * Guards against sending the answers twice while a request is pending. LoadCompleted clears
     * it.
     */
    private boolean isSubmit = false;
    private String courseId = "";
    private String courseTestId;
    private AnswerCardJugeAdapter mAnswerCardJugeAdapter;
    private AnswerCardTianKongAdapter mAnswerCardTianKongAdapter;
    @BindView(R.id.judge_gv)
    MyGridView mJudgeGv;
    @BindView(R.id.tv_judge)
    TextView mTvJudge;
    @BindView(R.id.tv_tiankong)
    TextView mTvTiankong;
    @BindView(R.id.tankong_gv)
    MyGridView mTankongGv;
    /**
     * Question id to answer strings. initView creates it and getAnswer fills it. Because it is a
     * LinkedHashMap, the JSON keeps insertion order: single, judge, multiple, fill-in.
     */
    private LinkedHashMap<String, List<String>> map = null;

    //汇总各题型的作答并转为json字符串
    private String getAnswer() {
        // mapBZSingle maps question position to the chosen option, with -1 for none. mapSingleId
        // maps the same position to the question id. Each single answer becomes a one-element
        // list, e.g. position 0 with id "q7" and choice 2 gives "q7" -> ["2"].
        if (!CoursePaperActivity.mapBZSingle.isEmpty()) {
            for (int i = 0; i < CoursePaperActivity.mapBZSingle.size(); i++) {
                List<String> singleIds = new ArrayList<>();
                singleIds.add(CoursePaperActivity.mapBZSingle.get(i) + "");
                map.put(CoursePaperActivity.mapSingleId.get(i), singleIds);
            }
            // A second pass stops at the first -1, so singleOver records whether any single-choice
            // question is blank.
            for (int i = 0; i < CoursePaperActivity.mapBZSingle.size(); i++) {
                if (CoursePaperActivity.mapBZSingle.get(i) == -1) {
                    singleOver = false;
                    break;
                }
            }
        }

        // True/false answers use the same shape and -1 convention as single choice, keyed by
        // mapJudgeId.
        if (!CoursePaperActivity.mapJudge.isEmpty()) {
            for (int i = 0; i < CoursePaperActivity.mapJudge.size(); i++) {
                List<String> judgeids = new ArrayList<>();
                judgeids.add(CoursePaperActivity.mapJudge.get(i) + "");
                map.put(CoursePaperActivity.mapJudgeId.get(i), judgeids);
            }
            for (int i = 0; i < CoursePaperActivity.mapJudge.size(); i++) {
                if (CoursePaperActivity.mapJudge.get(i) == -1) {
                    judgeOver = false;
                    break;
                }
            }
        }


        // For each multiple-choice question, every option's stored value is copied as a string, in
        // option order.
        if (!CoursePaperActivity.mapOneBZ.isEmpty()) {
            for (int i = 0; i < CoursePaperActivity.mapOneBZ.size(); i++) {
                List<String> multiIds = new ArrayList<>();
                for (int j = 0; j < CoursePaperActivity.mapOneBZ.get(i).size(); j++) {
                    multiIds.add(CoursePaperActivity.mapOneBZ.get(i).get(j) + "");
                }
                // An option counts as picked when the value at position k equals k. For example,
                // values {-1, 1, -1, 3} give ["-1","1","-1","3"], where positions 1 and 3 match.
                boolean shifouquexuan = true;
                for (int k = 0; k < multiIds.size(); k++) {
                    if (multiIds.get(k).equals(String.valueOf(k))) {
                        shifouquexuan = false;
                    }
                }
                // When at least one option is picked, the -1 placeholders are removed, so the
                // example becomes ["1","3"]. With no option picked, the list keeps all its "-1"
                // entries.
                if (!shifouquexuan) {
                    Iterator<String> iterator = multiIds.iterator();
                    while (iterator.hasNext()) {//删除集合中的-1
                        String id = iterator.next();
                        if (id.equals("-1")) {
                            iterator.remove();
                        }
                    }
                }
                // Overwrites any earlier entry for this id, so repeated calls give the same map.
                map.put(CoursePaperActivity.mapOneId.get(i), multiIds);
            }

            // At the top of each pass, a (the count of -1 values from the previous pass, 0 on the
            // first) is compared with the current question's option count. On a match, multOver
            // turns false and the scan stops. Otherwise multOver is reset to true and a is
            // recounted for this question.
            for (int i = 0, a = 0; i < CoursePaperActivity.mapOneBZ.size(); i++) {
                if (a == CoursePaperActivity.mapOneBZ.get(i).size()) {
                    multOver = false;
                    break;
                }
                a = 0;
                multOver = true;
                for (int j = 0; j < CoursePaperActivity.mapOneBZ.get(i).size(); j++) {
                    if (CoursePaperActivity.mapOneBZ.get(i).get(j) == -1) {
                        a++;
                    }
                }
            }
        }

        // Each fill-in question is an array of blank texts. An empty or null blank is sent as "",
        // so the list always has one entry per blank.
        if (!CoursePaperActivity.mapTianKong.isEmpty()) {
            for (int i = 0; i < CoursePaperActivity.mapTianKong.size(); i++) { //遍历多少题
                List<String> tiankongids = new ArrayList<>();
                for (int j = 0; j < CoursePaperActivity.mapTianKong.get(i).length; j++) {  //有几个填空
                    if (!TextUtils.isEmpty(CoursePaperActivity.mapTianKong.get(i)[j])) {
                        tiankongids.add(CoursePaperActivity.mapTianKong.get(i)[j]+"");
                    } else {
                        tiankongids.add("");
                    }
                    // The put runs inside the blank loop and stores the same list again each time.
                    // A question with zero blanks therefore gets no entry.
                    map.put(CoursePaperActivity.mapTianKongId.get(i), tiankongids);
                }
            }

            // Works like the multiple-choice scan, but b counts non-empty blanks from the previous
            // pass and is compared with the current question's blank count.
            for (int i = 0, b = 0; i < CoursePaperActivity.mapTianKong.size(); i++) {
                if (b == CoursePaperActivity.mapTianKong.get(i).length) {
                    tiankongOver = false;
                    break;
                }
                b = 0;
                tiankongOver = true;
                for (int j = 0; j < CoursePaperActivity.mapTianKong.get(i).length; j++) {
                    if (!TextUtils.isEmpty(CoursePaperActivity.mapTianKong.get(i)[j])) {
                        b++;
                    }
                }

            }

        }

        // Keys are question-id strings, so they are written as plain JSON object keys, e.g.
        // {"q7":["2"],"q9":["1","3"]}.
        Gson gson = new GsonBuilder()
                        .enableComplexMapKeySerialization()
                        .create();
        String json = gson.toJson(map);
        SimonLog.i("提交答案",json);
        return json;
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.study_activity_answer_card;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new AnswerCardPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isEnter = true;
        sActivity = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Created here, so getAnswer must not run before initView.
        map = new LinkedHashMap<>();
        // "single" carries a SerializableMap that holds all four per-type answer maps. The other
        // extras choose between the course and offline submit paths.
        serializableMap = (SerializableMap) bundle.get("single");
        task_id = bundle.getString("task_id");
        course_id = bundle.getString("course_id");
        test_id = bundle.getString("test_id");
        resultid = bundle.getString("resultid");
        courseTestId = bundle.getString("courseTestId");

        // Each question type's heading and grid stay hidden unless that type has at least one
        // item. The adapters receive the maps from the intent.
        LinkedHashMap<Integer, Integer> mapSingle = serializableMap.getMapSingleBZ();
        LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapM = serializableMap.getMapOneBZ();

        if (mapSingle.size() > 0) {
            mDanxuantiTv.setVisibility(View.VISIBLE);
            mAnswerCardSiagnAdapter = new AnswerCardSiagnAdapter(AnswerCardActivity.this, serializableMap.getMapSingleBZ());
            mSingleGv.setAdapter(mAnswerCardSiagnAdapter);
        }
        if (mapM.size() > 0) {
            mDuoxuantiTv.setVisibility(View.VISIBLE);
            mAnswerCardMulAdapter = new AnswerCardMulAdapter(AnswerCardActivity.this, serializableMap.getMapOneBZ());
            mMultiGv.setAdapter(mAnswerCardMulAdapter);
        }

        LinkedHashMap<Integer, Integer> mapJudge = serializableMap.getMapJudge();
        if (mapJudge.size() > 0) {
            mTvJudge.setVisibility(View.VISIBLE);
            mAnswerCardJugeAdapter = new AnswerCardJugeAdapter(AnswerCardActivity.this, serializableMap.getMapJudge());
            mJudgeGv.setAdapter(mAnswerCardJugeAdapter);
        }

        LinkedHashMap<Integer, String[]> mapTianKong = serializableMap.getMapTianKong();
        if (mapTianKong.size() > 0) {
            mTvTiankong.setVisibility(View.VISIBLE);
            mAnswerCardTianKongAdapter = new AnswerCardTianKongAdapter(AnswerCardActivity.this, serializableMap.getMapTianKong());
            mTankongGv.setAdapter(mAnswerCardTianKongAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are null until ButterKnife.bind runs after super.onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_continue, R.id.iv_submit})
    public void onViewClicked(View view) {
        // Both icons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_continue:
                isEnter = false;
                finish();
                break;
            case R.id.iv_submit:
                LinkedHashMap<Integer, Integer> mapSingleBZ;
                LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOneBZ;
                LinkedHashMap<Integer, Integer> mapJudge;
                LinkedHashMap<Integer, String[]> mapTianKong;

                // Completeness is judged from the intent's maps, while getAnswer reads
                // CoursePaperActivity's static maps.
                boolean isSingleBZAll = true;
                boolean isOneBZAll = true;
                boolean isJudgeAll = true;
                boolean isTianKongAll = true;

                // 单选题
                mapSingleBZ = serializableMap.getMapSingleBZ();
                // A single-choice question with -1 at its position makes the set incomplete.
                // Positions are looked up as 0 to size-1.
                if (mapSingleBZ != null && !mapSingleBZ.isEmpty()) {
                    for (int i = 0; i < mapSingleBZ.size(); i++) {
                        if (mapSingleBZ.get(i) == -1) {
                            isSingleBZAll = false;
                        }
                    }
                }
                // 多选题
                mapOneBZ = serializableMap.getMapOneBZ();
                if (mapOneBZ != null && !mapOneBZ.isEmpty()) {
                    for (int i = 0; i < mapOneBZ.size(); i++) {
                        LinkedHashMap<Integer, Integer> map = mapOneBZ.get(i);
                        // A multiple-choice question counts as unanswered only when none of
                        // options 0 to 9 holds its own index. For example, if option 0 holds 0,
                        // the && chain stops at once and the question counts as answered.
                        if (map != null && map.size() != 0 && map.get(0) != 0
                                && map.get(1) != 1 && map.get(2) != 2
                                && map.get(3) != 3 && map.get(4) != 4
                                && map.get(5) != 5 && map.get(6) != 6
                                && map.get(7) != 7 && map.get(8) != 8 && map.get(9) != 9) {
                            isOneBZAll = false;
                        }
                    }
                }
                // 判断题
                mapJudge = serializableMap.getMapJudge();
                // True/false uses the same -1 check as single choice.
                if (mapJudge != null && !mapJudge.isEmpty()) {
                    for (int i = 0; i < mapJudge.size(); i++) {
                        if (mapJudge.get(i) == -1) {
                            isJudgeAll = false;
                        }
                    }
                }

                // 填空
                mapTianKong = serializableMap.getMapTianKong();
                // Any empty blank in any fill-in question marks the set incomplete. Questions
                // whose array is null or empty are skipped.
                if (mapTianKong != null && !mapTianKong.isEmpty()) {
                    for (int i = 0; i < mapTianKong.size(); i++) {
                        String[] map = mapTianKong.get(i);
                        if (map != null && map.length != 0) {
                            for (int j = 0; j < map.length; j++) {
                                if (TextUtils.isEmpty(map[j])) {
                                    isTianKongAll = false;
                                }
                            }
                        }
                    }
                }

                SimonLog.i("AnswerCardActivity", "" + isSingleBZAll+ isOneBZAll+ isJudgeAll+ isTianKongAll);
                // With gaps, submission waits for the dialog's confirm button, and the wait button
                // just closes the dialog. Without gaps, the answers are sent at once.
                if (!isSingleBZAll || !isOneBZAll || !isJudgeAll || !isTianKongAll) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_submit_answer, null);
                    contentView.findViewById(R.id.tv_dialog_answer_card_wait).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.getInstance().exitDialog();
                        }
                    });
                    contentView.findViewById(R.id.tv_dialog_answer_card_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isSubmit is set before the request and reset by LoadCompleted when
                            // the submit did not go through, so a refused one can be retried.
                            if (!isSubmit) {
                                isSubmit = true;
                                // The course path needs both course_id and task_id. Otherwise the
                                // offline path is used, with resultid and test_id.
                                if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
                                    mPresenter.submitCourseAnswer(getAnswer(),course_id, task_id, resultid,courseTestId);
                                }else{
                                    mPresenter.submitOfflineAnswer(getAnswer(),resultid,test_id);
                                }
                            }
                            DialogUtils.getInstance().exitDialog();
                        }
                    });
                    DialogUtils.getInstance().createDialog(this, contentView, Gravity.CENTER, 0.85, 0.0);
                } else {
                    if (!isSubmit) {
                        isSubmit = true;
                        if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
                            // getAnswer is called once for the log and once for the request. Each
                            // call rebuilds the same map from the static data.
                            Log.i("Simon","getAnswer() = "+getAnswer());
                            mPresenter.submitCourseAnswer(getAnswer(),course_id, task_id, resultid, courseTestId);
                        }else{
                            mPresenter.submitOfflineAnswer(getAnswer(),resultid,test_id);
                        }
                    }
                }
                break;
            default:
                break;
        }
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
     * Clears the pending-submit guard whatever the outcome, so a later tap can send again.
     */
    @Override
    public void LoadCompleted(boolean success) {
        isSubmit = false;
    }

    @Override
    public void onError(String error, int code) {
        ToastUtils.showShort(error);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Ties the presenter's Rx streams to this activity's lifecycle through RxLifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Lets the presenter enable or disable the submit icon, for example while a request runs.
     */
    @Override
    public void canClick(boolean clickable) {
        mIvSubmit.setClickable(clickable);
    }


    /**
     * Called once the answers are accepted. Cancels the paper's countdown if one exists, then
     * posts events of type 1 and of type 3 with the score before closing.
     */
    @Override
    public void go( String testScore) {
        ToastUtils.showShort("交卷成功");
        if(CoursePaperActivity.mCount!=null){
            CoursePaperActivity.mCount.cancel();
        }
        EventBus.getDefault().post(new FinishActivityEvent(1));
        EventBus.getDefault().post(new FinishActivityEvent(3,testScore));
        finish();
    }


    /**
     * Only events of type 2 close this screen. Other event types are ignored here.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event){
        if(event.eventType == 2){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so that EventBus keeps no reference to the destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
