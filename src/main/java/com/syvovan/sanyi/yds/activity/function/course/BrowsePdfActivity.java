/*
 * Shows a course PDF as a scrolling list of pages and tracks study time while it is open. onCreate
 * reads the course, task, URL, title and time limit from the launch extras. It then opens a copy
 * already in the public Downloads folder, or downloads one first, and both paths end in
 * openRenderPdf. That task opens a PdfRenderer and builds one empty list slot per page;
 * afterwards, on the UI thread, it sets up the RecyclerView, the page label, the study-time upload
 * and an optional countdown. The renderer, the page count and the remaining countdown are shared
 * fields, read later by list binding and by onPause, onResume and onDestroy.
 */
package com.syvovan.sanyi.yds.activity.function.course;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.utils.MyCount;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.adapter.CommonsAdapter;
import com.syvovan.sanyi.yds.utils.DownloadUtil;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.UploadStudyTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_browse_file)
public class BrowsePdfActivity extends BaseActivity {
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.image_view)
    ImageView mImageView;
    @ViewInject(R.id.tv_page_num)
    TextView mPageNum;
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;
    /**
     * Kept as a field so the progress dialog's cancel listener can reach and cancel the running
     * task.
     */
    private AsyncTask<Void, Integer, List<Bitmap>> asyncTask;
    /**
     * Set only when the file opens; it stays 0 if opening fails, which gives an empty list and
     * leaves the page label hidden.
     */
    private int mRendererPageCount;
    private ProgressDialog mProgressDialog;
    private String mFileUrl, mFileName;
    /**
     * Downloaded files are looked up here by the name parsed from their URL, so a file fetched
     * once is opened directly on later launches.
     */
    private String mFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Holds one null per page; the adapter renders the real bitmap for an item when it binds it.
     */
    private List<Bitmap> mPdfList = new ArrayList<>();
    private CommonsAdapter mCommonAdapter;
    private MyCount mCount;
    /**
     * Time limit in seconds, read from the extras; 0 means no countdown is shown.
     */
    private int time;
    /**
     * Remaining countdown in milliseconds, updated on each tick and set to 0 when it finishes;
     * onResume uses it to restart the timer from where onPause stopped it.
     */
    private long times;
    /**
     * Stays true until onPostExecute, so onResume does not resume the study-time upload before the
     * PDF is shown.
     */
    private boolean isLoadingPdf = true;
    private String course_id;
    private String task_id;
    // study time
    private UploadStudyTimeUtil mUploadStudyTimeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(BrowsePdfActivity.this);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("课件加载中...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.incrementProgressBy(0);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_color, null));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            course_id = bundle.getString("course_id");
            task_id = bundle.getString("task_id");
            // task_id must be a numeric string, since Integer.parseInt throws on null or
            // non-numeric text.
            mUploadStudyTimeUtil = new UploadStudyTimeUtil(course_id, Integer.parseInt(task_id));
            // The "openType" extra carries the file's URL.
            mFileUrl = bundle.getString("openType");
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                mHeadTitle.setText(bundle.getString("title"));
            } else {
                mHeadTitle.setText(TextUtils.isEmpty(bundle.getString("title")) ? "详情" : bundle.getString("title"));
            }
            time = bundle.getInt("time", 0);
            if (TextUtils.isEmpty(mFileUrl)) {
                Toast.makeText(this, "文件地址丢失!", Toast.LENGTH_SHORT).show();
                // With no URL nothing is loaded and the screen shows only its title.
                return;
            }
            mFileName = DownloadUtil.parseFileName(mFileUrl);
            File file = new File(mFilePath, mFileName);
            // A file that is already present is opened without any network access.
            if (file.exists()) {
                openRenderPdf();
            } else {
                // This is only a prefix test; the dialog's button does nothing, and startDownload
                // below is called whether or not this dialog appears.
                if (!(mFileUrl.startsWith("http") || mFileUrl.startsWith("https"))) {
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示:")
                            .setMessage("文件地址不合法，无法进行下载!")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .show();
                }
                startDownload();
            }
        }
    }

    @Event(value = {R.id.head_back})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finishActivity();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the downloaded file and counts its pages off the main thread, then fills the list and
     * starts the countdown if a time limit was given.
     */
    private void openRenderPdf() {
        asyncTask = new AsyncTask<Void, Integer, List<Bitmap>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        asyncTask.cancel(true);
                    }
                });
                mProgressDialog.setMessage("课件加载中...");
                mProgressDialog.show();
                // onPreExecute runs on the UI thread, so the file is opened and its pages counted
                // here, before doInBackground reads mRendererPageCount.
                try {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
                    mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    if (mDescriptor != null) {
                        mRenderer = new PdfRenderer(mDescriptor);
                        mRendererPageCount = mRenderer.getPageCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected List<Bitmap> doInBackground(Void... voids) {
                List<Bitmap> list = new ArrayList<>();
                // One empty item per page: the list renders each page as it shows it
                // (setItemDatas), so only the pages on screen hold a bitmap.
                for (int i = 0; i < mRendererPageCount; i++) {
                    // Progress runs from 0 up to just under 100. With 5 pages it reports 0, 20,
                    // 40, 60, 80, one for each page.
                    publishProgress(i * 100 / mRendererPageCount);
                    list.add(null);
                }
                mProgressDialog.dismiss();
                return list;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                mProgressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(List<Bitmap> bitmaps) {
                super.onPostExecute(bitmaps);
                // This is the same list instance that initRecyclerView hands to the adapter, so it
                // must be filled before that call.
                mPdfList.addAll(bitmaps);
                initRecyclerView();
                if (mRendererPageCount > 0) {
                    mPageNum.setVisibility(View.VISIBLE);
                    mPageNum.setText("1/" + mRendererPageCount);
                }
                // From here on, onResume may resume the study-time upload.
                isLoadingPdf = false;
                mUploadStudyTimeUtil.resumeUploadTime();
                if (time > 0) {
                    mImageView.setVisibility(View.VISIBLE);
                    // Converts the limit from seconds to milliseconds with a one-second tick; for
                    // example, a time of 90 gives 90000 ms.
                    mCount = new MyCount(time * 1000L, 1000L);
                    mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                        @Override
                        public void countDownTime(long time) {
                            // Ticks arrive in milliseconds, so 65000 becomes 65 seconds and shows
                            // as "01:05".
                            mHeadTitle.setText("还有" + formatLongToTimeStr((time / 1000)) + "完成");
                            // times keeps the latest remaining value so that onResume can continue
                            // from it.
                            times = time;
                        }

                        @Override
                        public void finishTime() {
                            mImageView.setVisibility(View.GONE);
                            mHeadTitle.setText("已完成");
                            times = 0;
                        }
                    });
                    mCount.start();
                }
            }
        };
        // Runs on the shared thread pool rather than AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the list from mPdfList with one item per page; each page is rendered when its item
     * is shown.
     */
    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonAdapter = new CommonsAdapter<Bitmap>(this, R.layout.layout_browse_pdf_item, mPdfList);
        mCommonAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<Bitmap>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, Bitmap bitmap, int position) {
                ImageView iv_pdf = holder.getView(R.id.iv_pdf);
                // PdfRenderer allows only one open page at a time, so each page is closed right
                // after rendering, before another item can bind.
                PdfRenderer.Page page = mRenderer.openPage(position);
                // The bitmap passed in is the null placeholder; a new one is created at the page's
                // own size every time an item binds, so scrolling back to a page renders it again.
                bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                iv_pdf.setImageBitmap(bitmap);
                // The label follows whichever item was bound last, not a scroll position.
                mPageNum.setText((position + 1) + "/" + mRendererPageCount);
            }
        });
        mCommonAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonAdapter);
    }

    private void startDownload() {
        mProgressDialog.setMessage("课件下载中...");
        mProgressDialog.show();
        // Progress goes into the same dialog; on success the file is read back from the Downloads
        // folder by mFileName, not from the reported filePath.
        DownloadUtil.downloadFile(mFileUrl, new DownloadUtil.DownloadStateListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                openRenderPdf();
            }

            @Override
            public void onDownloadProgress(int progress) {
                mProgressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFail() {
                // The dialog is dismissed right after this, and no retry is offered.
                mProgressDialog.setMessage("课件下载失败!");
                mProgressDialog.dismiss();
            }

            @Override
            public void onDownloadFinished() {

            }
        });
    }

    public String formatLongToTimeStr(Long date) {
        // Splits a count of seconds into minutes and seconds, e.g. 125 gives "02:05"; minutes are
        // not carried into hours, so 3725 gives "62:05".
        return String.format("%02d:%02d", date / 60, date % 60);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled while paused, and times keeps the remaining milliseconds for
        // onResume.
        if (mCount != null) {
            mCount.cancel();
        }
        mUploadStudyTimeUtil.pauseUploadTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the PDF is still loading, the upload is resumed by onPostExecute instead.
        if (!isLoadingPdf) {
            mUploadStudyTimeUtil.resumeUploadTime();
        }
        // Only restarts a countdown that was running and had not finished; a new MyCount is built
        // because the paused one was cancelled.
        if (times > 0) {
            mImageView.setVisibility(View.VISIBLE);
            // times is already in milliseconds, unlike the seconds value used in onPostExecute.
            mCount = new MyCount(times, 1000);
            mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                @Override
                public void countDownTime(long time) {
                    mHeadTitle.setText("还有" + formatLongToTimeStr((time / 1000)) + "完成");
                    times = time;
                }

                @Override
                public void finishTime() {
                    mImageView.setVisibility(View.GONE);
                    mHeadTitle.setText("已完成");
                    times = 0;
                    String user_id = PreferencesUtils.getString("USER_ID");
                    if (!TextUtils.isEmpty(user_id)) {
                    }
                }
            });
            mCount.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and ends the study-time upload when the activity is destroyed.
        if (mCount != null) {
            mCount.cancel();
        }
        mUploadStudyTimeUtil.destroyUploadTime();
    }
}
