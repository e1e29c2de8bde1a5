/*
 * Holds app-wide values as static fields: preference names and keys, server base addresses, local
 * storage folders, media-type tags, paging and reconnect settings, and fixed strings. Most are
 * final, but time, isRelease and APPNAME can be reassigned at runtime and are shared by every
 * reader. The storage paths are computed once, when the class is first loaded, so the SD-card
 * helper and the application instance must already be usable at that moment.
 */
package com.syvovan.sanyi.utils;

import com.syvovan.sanyi.MyApplication;

import java.io.File;

public class Constants {
    public static final Double SUPPORT_VERSION = 4.4;//android支持版本
    public static final String SP_NAME = "hskj_data";
    public static final String TOKEN = "token_t";
    /**
     * Not final, so any caller can change this shared value for everyone else who reads it.
     */
    public static int time = 60;


    public static boolean isRelease = true;
    public static final String FILE_URL_BASE = "https://temp.training.example/";// 静态文件服务器

    public static final String IMG_URL_BASE = "https://file.training.example/"; //图片服务器
    public static final String MEDIA_URL_BASE = "https://media.training.example/"; //oss 服务器

    public static String APPNAME = "com.syvovan.students";//相对应app的包名

    //下载图片保存路径
    public static final String DOWNLOAD_DIR = SDCardUtils.getSDCardPath() + File.separator + "hskj_data/image";
    /**
     * Builds exactly the same path as DOWNLOAD_DIR, so saved photos and downloaded images land in
     * one directory.
     */
    public static final String DOWNLOAD_PHOTO = SDCardUtils.getSDCardPath() + File.separator + "hskj_data/image";


    //下载课程保存路径
    public static final String BASE_DOWNLOAD_DIR = MyApplication.getApplication().getFilesDir().getPath() + File.separator;
    /**
     * The course folders live under the app's internal files directory, and BASE_DOWNLOAD_DIR
     * already ends in a separator before these suffixes are appended.
     */
    public static final String DOWNLOAD_PPT = BASE_DOWNLOAD_DIR+"/course_ppt/";
    public static final String DOWNLOAD_PDF = BASE_DOWNLOAD_DIR+"/course_pdf/";
    public static final String DOWNLOAD_AUDIO = BASE_DOWNLOAD_DIR+"/course_audio/";
    public static final String DOWNLOAD_VEDIO = BASE_DOWNLOAD_DIR+"/course_vedio/";

    //最新版下载路径
    public static final String FILEURL = SDCardUtils.getSDCardPath() + File.separator + "hskj_students_online/apk/";

    //图片类型
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    //媒体类型
    public static final String
            /*视频*/
            MEDIATYPE_VIDEO = "video",
            /*音频*/
            MEDIATYPE_AUDIO = "audio",
            /*文档*/
            MEDIATYPE_DOCUMENT = "document",
            /*文本*/
            MEDIATYPE_TEXT = "text",
            /*文档内字*/
            MEDIATYPE_WORD = "word",
            /*文档内ppt*/
            MEDIATYPE_PPT = "ppt",
            /*文档内pdf*/
            MEDIATYPE_PDF = "doc",
            /*H5*/
            MEDIATYPE_H5 = "H5",
            /*讨论*/
            MEDIATYPE_DISCUSS = "discuss",
            /*作业*/
            MEDIATYPE_HOMEWORK = "homework",
            /*练习*/
            MEDIATYPE_EXERCISE = "exercise",
            /*考试*/
            MEDIATYPE_TESTPAPER = "testpaper";
    /**
     * A colour written as a hex string, for parsing where it is used.
     */
    public static final String DARK_GRAY = "#484446";

    //分页
    public static final String PAGING = "10";
    public static final int MAX = 3;
    /**
     * The starting page index, paired with PAGING, which gives the page size as text so it can be
     * sent directly as a request parameter.
     */
    public static final int OFFECT = 0;//起始页

    //重连
    public static final int REQUESTS_RECONNECT = 3;//断网重连

    //国际化
    public static final String I18N = "i18n";
    public static final String LOCALE_LANGUAGE = "locale_language";

    //呼叫热线
    public static final String HOTLINE = "400-000-0000";
    public static final String LIVE = "live";
}
