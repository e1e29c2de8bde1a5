/*
 * Shows a downloaded file inside a scrolling column built in code. show maps a URL to a file in
 * Constants.BASE_DOWNLOAD_DIR, named after the URL's last path segment, and prints the file name.
 * For a text suffix it also shows the contents read as UTF-8. Other suffixes get a notice that
 * preview is unsupported, a missing file gets a "does not exist" line with empty content, and stop
 * clears both texts.
 */
package com.syvovan.sanyi.yds.utils.x5;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvovan.sanyi.utils.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地文件查看：显示文件名，文本文件（txt、json、xml 等）同时显示内容，其它格式提示无法预览
 */
public class FileReaderView extends FrameLayout {
    /**
     * Matched case-insensitively against the text after the last dot, so "Notes.TXT" counts as
     * text, while "archive.tar.gz" checks only "gz".
     */
    private static final String[] TEXT_SUFFIXES = {"txt", "text", "log", "json", "xml", "csv", "md", "html", "htm"};
    /**
     * 204800 characters: reading stops once the buffer reaches this. The check runs before each
     * append, so the result can pass it by less than one 4096-char chunk.
     */
    private static final int MAX_CHARS = 200 * 1024;

    private TextView mTvName;
    private TextView mTvContent;

    public FileReaderView(Context context) {
        this(context, null);
    }

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 15dp converted to pixels for the screen density (30 px at density 2.0). It is reused as
        // the outer padding and as the gap above the content.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        mTvName = new TextView(context);
        mTvName.setTextColor(Color.parseColor("#333333"));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvName.setGravity(Gravity.CENTER_HORIZONTAL);
        mTvContent = new TextView(context);
        mTvContent.setTextColor(Color.parseColor("#333333"));
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setPadding(0, padding, 0, 0);
        layout.addView(mTvName);
        layout.addView(mTvContent);
        scrollView.addView(layout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示课件地址对应的本地文件：CourseDetailActivity 已把它下载到 BASE_DOWNLOAD_DIR，文件名取地址最后一段
     */
    public void show(String url) {
        String path = url == null ? null : Constants.BASE_DOWNLOAD_DIR + url.substring(url.lastIndexOf('/') + 1);
        if (path == null || !new File(path).isFile()) {
            mTvName.setText("文件不存在");
            mTvContent.setText("");
            return;
        }
        File file = new File(path);
        mTvName.setText(file.getName());
        if (isTextFile(file.getName())) {
            mTvContent.setText(readText(file));
        } else {
            mTvContent.setText("该文件格式暂不支持预览");
        }
    }

    /**
     * 页面关闭时释放显示的内容
     */
    public void stop() {
        mTvName.setText("");
        mTvContent.setText("");
    }

    private boolean isTextFile(String name) {
        // A name with no dot, such as "README", is treated as non-text.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String suffix = name.substring(dot + 1).toLowerCase();
        for (String s : TEXT_SUFFIXES) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    private String readText(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            char[] buf = new char[4096];
            int len;
            // read runs before the length check, so once the limit is passed one more chunk is
            // read and then dropped.
            while ((len = reader.read(buf)) != -1 && sb.length() < MAX_CHARS) {
                sb.append(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any open or read failure replaces the whole content with a failure notice; text
            // already read is not shown.
            return "文件读取失败";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
