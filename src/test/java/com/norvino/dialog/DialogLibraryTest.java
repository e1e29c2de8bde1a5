/*
 * Robolectric tests of the dialog library's AlertDialog, BottomMenuDialog and TipsDialog inside a
 * bare activity. Each test shows a dialog, sets its texts, taps its views by id and records
 * listener calls in clicks. Timed behaviour is driven by advancing the main looper one second at a
 * time with ShadowLooper. The tests also cover the warning toast for a setter called before show
 * and a bottom menu built without items.
 */
package com.norvino.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The dialog library stands apart from the app, so a plain Application hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogLibraryTest {

    private Activity activity;
    /**
     * Listener calls in the order they happen. JUnit builds a new test instance per method, so
     * each test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs have a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the text of a view in the dialog; throws ClassCastException if that view is not a
     * TextView.
     */
    private String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void alertDialogShowsCallerTextsAndReportsConfirmAndCancel() {
        final AlertDialog dialog = new AlertDialog(activity);
        dialog.setOnConfirmAndCancelClickListener(new AlertDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onConfirmClick() {
                clicks.add("confirm");
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        });
        // The setters come after show, the order the library requires (see
        // alertDialogSetterBeforeShowOnlyWarns).
        dialog.show();
        dialog.setAlertDialogTitle("退出登录");
        dialog.setAlertDialogContent("确定要退出吗？");
        dialog.setAlertDialogCancelTxt("再想想");
        dialog.setAlertDialogConfirmTxt("退出");

        assertEquals("退出登录", text(dialog, R.id.tv_dialog_alert_title));
        assertEquals("确定要退出吗？", text(dialog, R.id.tv_dialog_alert_content));
        assertEquals("再想想", text(dialog, R.id.tv_dialog_alert_cancel));

        // The cancel listener here does not dismiss, and the dialog stays up, so closing on cancel
        // is left to the caller.
        dialog.findViewById(R.id.tv_dialog_alert_cancel).performClick();
        assertTrue("cancel leaves closing to the listener", dialog.isShowing());
        // This listener dismisses the dialog itself, which is why it is gone afterwards.
        dialog.findViewById(R.id.tv_dialog_alert_confirm).performClick();
        assertEquals(Arrays.asList("cancel", "confirm"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogSetterBeforeShowOnlyWarns() {
        AlertDialog dialog = new AlertDialog(activity);
        dialog.setAlertDialogTitle("too early");
        // A setter called before show only raises this toast. After show, the title is still the
        // default dialog_title string.
        assertEquals("AlertDialog Error: Please put the attribute setting after SHOW", ShadowToast.getTextOfLatestToast());
        dialog.show();
        assertEquals(activity.getString(R.string.dialog_title), text(dialog, R.id.tv_dialog_alert_title));
    }

    @Test
    public void bottomMenuReportsItemPositionAndCloses() {
        BottomMenuDialog dialog = new BottomMenuDialog(activity, Arrays.asList("拍照", "从相册选择"));
        dialog.setOnBottomMenuItemClickListener(new BottomMenuDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicks.add("item " + position);
            }
        });
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.lv_dialog_bottom_content);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("从相册选择", list.getAdapter().getItem(1));
        // Builds row 0 directly from the adapter so its text colour can be compared with the
        // list's GradientDrawable background.
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertNotEquals("a row's text shows on the menu's background",
                ((GradientDrawable) list.getBackground()).getColor().getDefaultColor(), row.getCurrentTextColor());

        // Position 1 and id 1 stand for a tap on the second row, "从相册选择"; the listener gets the
        // position.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Arrays.asList("item 1"), clicks);
        // The menu closes in posted work, not during the click, so the looper is advanced one
        // second before checking.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomMenuCancelReachesListenerAndCloses() {
        BottomMenuDialog dialog = new BottomMenuDialog(activity, Arrays.asList("拍照"));
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("cancel");
            }
        });
        dialog.show();
        dialog.setBottomMenuDialogCancelTxt("关闭");
        assertEquals("关闭", text(dialog, R.id.tv_dialog_bottom_cancle));
        dialog.findViewById(R.id.tv_dialog_bottom_cancle).performClick();
        // The cancel listener and the closing both run only after the looper advances.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("cancel"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomMenuWithoutListOpensEmpty() {
        BottomMenuDialog dialog = new BottomMenuDialog(activity);
        dialog.show();
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
        // Built without a list, the dialog toasts "数据不存在" on show and its list has zero rows.
        assertEquals(0, ((ListView) dialog.findViewById(R.id.lv_dialog_bottom_content)).getAdapter().getCount());
    }

    @Test
    public void tipsDialogCountsDownAndReportsItsButtons() {
        final TipsDialog dialog = new TipsDialog(activity, 0.75, 0);
        dialog.show();
        dialog.setTipsDialogTitle("签到");
        dialog.setTipsDialogContent("主持人发起签到，请在3秒内点击【签到】按钮完成签到");
        dialog.setTipsDialogProgressVisiable(true);
        // Trace of a countdown of 3: after 1 s it reads "2s", after 3 s "0s" with the dialog still
        // showing, and at 4 s it closes.
        dialog.setTipsDialogProgressMax(3);
        dialog.setTipsDialogFunctionConfirmAndCancelVisiable(false);
        dialog.setTipsDialogFunctionIKnowVisiable(true);
        dialog.setTipsDialogIKnowTxt("签到");
        dialog.setOnIKnowClickListener(new TipsDialog.IKnowClickListener() {
            @Override
            public void onIKnowClick() {
                clicks.add("i know");
            }
        });

        assertEquals("签到", text(dialog, R.id.tv_dialog_tips_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_tips_cancel_confirm).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialog_tips_i_know).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2s", text(dialog, R.id.tv_dialog_tips_seconds));
        // The i-know tap mid-countdown records a call but neither stops the countdown nor closes
        // the dialog, as the asserts that follow show.
        dialog.findViewById(R.id.tv_dialog_tips_i_know).performClick();
        assertEquals(Arrays.asList("i know"), clicks);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0s", text(dialog, R.id.tv_dialog_tips_seconds));
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("the countdown closes the dialog one tick after zero", dialog.isShowing());
    }

    @Test
    public void tipsDialogConfirmAndCancelReachTheirListener() {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.show();
        dialog.setTipsDialogConfirmTxt("好的");
        dialog.setOnConfirmAndCancelClickListener(new TipsDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }

            @Override
            public void onConfirmClick() {
                clicks.add("confirm");
            }
        });
        assertEquals("好的", text(dialog, R.id.tv_dialog_tips_confirm));
        // Confirm and cancel both reach the one listener in tap order. The dialog's visibility is
        // not checked here.
        dialog.findViewById(R.id.tv_dialog_tips_confirm).performClick();
        dialog.findViewById(R.id.tv_dialog_tips_cancel).performClick();
        assertEquals(Arrays.asList("confirm", "cancel"), clicks);
    }
}
