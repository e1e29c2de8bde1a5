/*
 * Tracks study time for one course task and reports it to the heartbeat endpoint. A Handler loop
 * ticks once a second, counting uploadNum down from 30 and posting a timer event with 30 seconds
 * when it runs out. pauseUploadTime stops the loop and posts the seconds counted so far as an exit
 * event, and resumeUploadTime resets the count and restarts it. Every upload is saved through
 * DbManagers before posting and deleted on success. On failure, a text record of the upload is
 * appended to a per-user, per-day file on external storage.
 */
package com.syvovan.sanyi.yds.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.syvovan.sanyi.utils.DateTimeUtil;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.db.DbManagers;
import com.syvovan.sanyi.yds.https.db.entity.StudyTimeInfo;
import com.syvovan.sanyi.yds.https.entity.UploadStudyInputBean;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Random;

/**
 * 检测App使用时间，每半分钟上传一次
 */
public class UploadStudyTimeUtil {

    private String course_id;
    private int task_id;
    private boolean isUploadSuccess = false;
    private boolean isLive = false;
    private boolean isLiving = false;

    public UploadStudyTimeUtil(String course_id,int task_id){
        this.course_id = course_id;
        this.task_id = task_id;
    }

    public UploadStudyTimeUtil(String course_id,int task_id,boolean isLive,boolean isLiving){
        this.course_id = course_id;
        this.task_id = task_id;
        this.isLive = isLive;
        this.isLiving = isLiving;
    }
    /**
     * Seconds left in the current window, so 30 - uploadNum is the time elapsed in it;
     * resumeUploadTime resets it to 30.
     */
    private int uploadNum = 30;  //上传时间倒计时
    private boolean isOutApp = false; //是否isOutApp
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so that
     * thread must have one and all ticks run on it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Clearing queued ticks before possibly queuing the next one keeps a second
                    // resume from leaving two ticks pending.
                    mHandler.removeMessages(0);
                    // After a reset the count runs 30, 29 … 0 over 30 ticks, and the following
                    // tick sends 30 - 0 = 30 seconds with outFlag 1 (a timer event) and restarts
                    // the window.
                    if(uploadNum == 0){
                        uploadStudyTime(course_id, task_id, 30-uploadNum,1);
                        uploadNum = 30;
                    }else {
                        uploadNum --;
                    }
                    // Once pauseUploadTime sets isOutApp, the loop stops rescheduling itself; only
                    // resumeUploadTime starts it again.
                    if(!isOutApp){
                        mHandler.sendEmptyMessageDelayed(0,1000);
                    }
                    break;
            }
        }
    };

    /**
     * 开始上传学习时间
     */
    public void startUploadTime(){
        // This sends a 1-second exit-type event and does not start the tick loop; ticking begins
        // only through resumeUploadTime.
        uploadStudyTime(course_id, task_id, 1,0);
    }

    /**
     * 暂停上传学习时间
     */
    public void pauseUploadTime(){
        isOutApp = true;
        // Reports the partial window as an exit event; paused with uploadNum at 18 it sends 30 -
        // 18 = 12 seconds, while pausing straight after a reset gives 0 and nothing is sent.
        uploadStudyTime(course_id, task_id, 30-uploadNum,0);
    }
    /**
     * 重新开始上传学习时间
     */
    public void resumeUploadTime(){
        // Starting a fresh window is consistent with pauseUploadTime having already reported the
        // seconds counted before the pause.
        uploadNum = 30;
        isOutApp = false;
        mHandler.sendEmptyMessageDelayed(0,1000);
    }
    /**
     * 关闭上传学习时间
     */
    public void destroyUploadTime(){
        // All pending ticks are dropped; the loop does not restart unless resumeUploadTime is
        // called.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 上传学习时间
     * @param course_id 课程id
     * @param task_id 课程中的视频id
     * @param play_time 本次上传的学习时长，单位秒
     * @param outFlag 0 表示退出事件，其他表示计时事件
     */
    private void uploadStudyTime(String course_id, int task_id, int play_time,int outFlag){
        // A zero duration returns before anything is built, stored or posted.
        if(play_time == 0){
            return;
        }
        UploadStudyInputBean inputBean = new UploadStudyInputBean();
        inputBean.setClient_time(System.currentTimeMillis()+"");
        // outFlag 0 picks the exit variant of the event name, any other value the timer variant;
        // isLive chooses the video names over the plain task names.
        if(outFlag == 0)
        {
            if(isLive)
                inputBean.setEvent("task_video_out");
            else
                inputBean.setEvent("task_out");
        }
        else
        {
            if(isLive)
                inputBean.setEvent("task_video");
            else
                inputBean.setEvent("task");
        }
        inputBean.setScene("course");
        UploadStudyInputBean.PropertiesBean propertiesBean = new UploadStudyInputBean.PropertiesBean();
        propertiesBean.setCourse_id(course_id);
        propertiesBean.setTask_id(task_id);
        propertiesBean.setUserid(PreferencesUtils.getString("USER_ID"));
        propertiesBean.setPlay_time(play_time);
        // is_live is set only for live tasks: 1 while isLiving, 2 otherwise; for other tasks it is
        // left at the bean's default.
        if(isLive){
            if(isLiving){
                propertiesBean.setIs_live(1);
            }else {
                propertiesBean.setIs_live(2);
            }
        }
        inputBean.setProperties(propertiesBean);
        StudyTimeInfo mStudyTimeInfo = new StudyTimeInfo();
        Random random = new Random();
        // Same id scheme as the event-tracking rows; for example, 1,700,000,000 s plus a draw of
        // 512 gives 1,700,000,512.
        long id = System.currentTimeMillis()/1000 + random.nextInt(1000);
        String json = new Gson().toJson(inputBean);
        mStudyTimeInfo.setId(id);
        mStudyTimeInfo.setStudyInfo(json);
        // The serialized bean is stored before posting; requestSuccess deletes it by the captured
        // id, while a failed post leaves the row in place.
        DbManagers.getInstance().addStudyTimeInfo(mStudyTimeInfo);
        HttpUtils.getInstance().postMethod("/app/MeController/heartbeat_timer", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("上传学习时间", "/app/MeController/heartbeat_timer", inputBean, result);
                DbManagers.getInstance().delStudyTimeInfo(id);
                isUploadSuccess = true;
            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("上传学习时间", "/app/MeController/heartbeat_timer", inputBean, errorMsg);
                isUploadSuccess = false;
                String content = "上传时间："+ DateTimeUtil.getCurrentTime()+"\n"+
                        "上传结果："+(isUploadSuccess?"成功":"失败")+"\n"+
                        "上传内容："+json+"\n";
                // The file name combines the stored USERNAME with today's date, so every failure
                // on the same day for the same user is appended to one file.
                String fileName = PreferencesUtils.getString("USERNAME")+"_"+ DateTimeUtil.getCurrentYMD()+".txt";
                saveFile(content,  Environment.getExternalStorageDirectory().getAbsolutePath()+"/com.norvino.sy/" + fileName);
            }

            @Override
            public void requestFinished() {

            }
        });
    }


    /**
     * Appends the text plus CRLF in append mode, creating the parent directories and the file when
     * missing. Any I/O error is printed and swallowed, so callers get no signal that the write
     * failed.
     */
    public static void saveFile(String toSaveString, String filePath) {
        try {
            File saveFile = new File(filePath);
            if (!saveFile.exists()) {

                File dir = new File(saveFile.getParent());
                dir.mkdirs();
                saveFile.createNewFile();
            }
            BufferedWriter out = null;
            try {
                out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(saveFile,true)));
                // OutputStreamWriter without a charset encodes with the platform default.
                out.write(toSaveString + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //读取指定目录下的txt
    public static String readFile(String filePath) {
        // Stays null when the file does not exist or an I/O error occurs; otherwise the whole file
        // is read into memory.
        String result = null;
        try {
            File readFile = new File(filePath);
            if (readFile.exists()) {
                FileInputStream inStream = new FileInputStream(readFile);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = -1;
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                while ((length = inStream.read(buffer)) != -1) {
                    stream.write(buffer, 0, length);
                }

                // ByteArrayOutputStream.toString decodes the bytes with the platform default
                // charset.
                result = stream.toString();
                stream.close();
                inStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
