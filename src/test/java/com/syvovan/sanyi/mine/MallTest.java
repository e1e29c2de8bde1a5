/*
 * Exercises the points mall screens under Robolectric: the item grid with its banner, one item's
 * details and its exchange, and the list of exchanged orders. Each test starts a screen signed in
 * and waits for the backend's replies to be bound. It then checks the texts, the request fields
 * sent and the next screen launched. Replies are switched with setReply between actions to drive
 * the refusal path and the empty-list path.
 */
package com.syvovan.sanyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Arrays;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.person.activity.CommodityDetailsActivity;
import com.syvovan.sanyi.ui.person.activity.ShopBillListActivity;
import com.syvovan.sanyi.ui.person.activity.ShoppingMallActivity;
import com.syvovan.sanyi.yds.webview.TbsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The points mall: items and banner, an item's details and exchange, the user's orders. */
public class MallTest extends MineTest {

    @Test
    public void mallShowsTheBannerAndItemsAndOpensThem() throws Exception {
        Activity activity = start(ShoppingMallActivity.class, null);
        RecyclerView items = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The banner view's first child is taken as the holder of its pages; waiting until it has
        // children ensures a page exists to tap below.
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        // Waits for an item and the banner pages together, so that the grid and banner taps below
        // both have views to hit.
        waitUntil(() -> texts(items).contains("雨伞") && banner.getChildCount() > 0);
        assertTrue(texts(items).containsAll(Arrays.asList("保温杯", "304不锈钢保温杯", "200积分", "笔记本")));
        // A false result means load-more is off, so the item list is expected to fit on a single
        // page.
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.smart_fresh_layout)).autoLoadMore());

        banner.getChildAt(0).performClick();
        assertEquals("https://127.0.0.1/mall/1.html", started(activity, TbsActivity.class).getStringExtra("url"));
        // The first grid item has id 1, which must arrive as the int extra CommodityId, not as a
        // string.
        items.getChildAt(0).performClick();
        assertEquals(1, started(activity, CommodityDetailsActivity.class).getIntExtra("CommodityId", 0));
        // The title bar's right-hand text opens the list of the user's orders.
        activity.findViewById(R.id.tv_common_right).performClick();
        started(activity, ShopBillListActivity.class);
    }

    @Test
    public void itemDetailsExchangeOrShowTheRefusal() throws Exception {
        Activity activity = start(CommodityDetailsActivity.class, new Intent().putExtra("CommodityId", 1));
        waitUntil(() -> "保温杯".equals(text(activity, R.id.tv_commodity_name)));
        assertEquals("200积分 容量500ml，304不锈钢内胆，保温12小时。", text(activity, R.id.tv_integral) + " "
                + text(activity, R.id.tv_commodity_introduce).trim());
        // The int extra CommodityId 1 is sent in the request as the string field shop_id.
        assertEquals("1", backend.requests("/app/ShoppingController/getShopMessage").get(0).fields.get("shop_id"));

        activity.findViewById(R.id.tv_exchange).performClick();
        // ShadowToast keeps the text of the latest toast shown, so success is detected by polling
        // it.
        waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", backend.requests("/app/ShoppingController/shopBill").get(0).fields.get("shop_id"));
        // The second exchange gets a code 400 reply, and its msg must appear as the toast instead
        // of the success text.
        backend.setReply("/app/ShoppingController/shopBill", "{\"code\":400,\"msg\":\"积分不足\"}");
        activity.findViewById(R.id.tv_exchange).performClick();
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersListTheExchangedItems() throws Exception {
        Activity activity = start(ShopBillListActivity.class, null);
        RecyclerView orders = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(orders).containsAll(Arrays.asList("笔记本", "50积分")));
        // The first load of the order list asks for page 1.
        assertEquals("1", backend.requests("/app/ShoppingController/shopBillList").get(0).fields.get("page"));
    }

    @Test
    public void twoOverlappingFirstPageLoadsListEachOrderOnce() throws Exception {
        // The first load answers code 300, so the screen toasts the msg and the list starts empty,
        // showing its empty view.
        backend.setReply("/app/ShoppingController/shopBillList", "{\"code\":300,\"msg\":\"暂无数据\"}");
        Activity activity = start(ShopBillListActivity.class, null);
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // After reset, both first-page loads sent by the double tap are answered with orders; a
        // count of 1 shows that the two answers were not both appended.
        backend.reset();
        assertEquals(1, rowsAfterADoubleTapOnTheEmptyView((RecyclerView) activity.findViewById(R.id.recyclerview)));
    }
}
