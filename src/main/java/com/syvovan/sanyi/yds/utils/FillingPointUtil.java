/*
 * Records one event-tracking entry per call. The event and action id are packed into a request
 * bean and a matching row is saved through DbManagers under a generated id. The bean is then
 * posted to the event-tracking endpoint, and the row is deleted only when the request succeeds, so
 * rows from failed posts stay in the database.
 */
package com.syvovan.sanyi.yds.utils;

import com.google.gson.Gson;
import com.syvovan.sanyi.utils.DateTimeUtil;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.db.DbManagers;
import com.syvovan.sanyi.yds.https.db.entity.FillingPointInfo;
import com.syvovan.sanyi.yds.https.entity.FillingPointInputBean;

import java.util.Random;

/**
 * 埋点工具类
 */
public class FillingPointUtil {

    private boolean isUploadSuccess = false;
    private String event ;
    private String action_id;

    public FillingPointUtil(){

    }
    public FillingPointUtil(String event, String action_id){
        this.event = event;
        this.action_id = action_id;
    }

    /**
     * 上传埋点信息
     * @param event
     */
    public void uploadFillingPoint(String event,String action_id){
        FillingPointInputBean inputBean = new FillingPointInputBean();
        inputBean.setEvent(event);
        inputBean.setAction_id(action_id);
        FillingPointInfo mFillingPointInfo = new FillingPointInfo();
        Random random = new Random();
        // The id is whole seconds since the epoch plus a random 0–999; for example, 1,700,000,000
        // s plus a draw of 437 gives 1,700,000,437.
        long id = System.currentTimeMillis()/1000 + random.nextInt(1000);
        String json = new Gson().toJson(inputBean);
        mFillingPointInfo.setId(id);
        mFillingPointInfo.setEvent(event);
        mFillingPointInfo.setAction_id(action_id);
        // The row is stored before the request starts, so it exists whether or not the post later
        // succeeds.
        DbManagers.getInstance().addFillingPointInfo(mFillingPointInfo);
        HttpUtils.getInstance().postMethod("/app/EventTracking/index", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("上传埋点信息", "/app/MeController/heartbeat_timer", inputBean, result);
                // Deletes by the id captured from the enclosing call, so only the row written for
                // this upload is removed.
                DbManagers.getInstance().delFillingPointInfo(id);
            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("上传埋点信息", "/app/MeController/heartbeat_timer", inputBean, errorMsg);
                isUploadSuccess = false;
            }

            @Override
            public void requestFinished() {
                String content = "上传时间："+ DateTimeUtil.getCurrentTime()+"\n"+
                        "上传结果："+(isUploadSuccess?"成功":"失败")+"\n"+
                        "上传内容："+json+"\n";
            }
        });
    }
}
