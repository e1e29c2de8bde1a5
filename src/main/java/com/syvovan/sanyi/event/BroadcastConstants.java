/*
 * Action strings that name app broadcasts, which senders and receivers match by exact string
 * value. Each value is its constant's name in lower case. Renaming a constant leaves its value
 * unchanged, so keep the two in step.
 */
package com.syvovan.sanyi.event;

public class BroadcastConstants {
    //广播标记
    public static final String LIVE_FINISH = "live_finish";
    public static final String NEWS_NOTIFICATION = "news_notification";
    public static final String STUDY_UPLOAD_SUCCESS = "study_upload_success";
    //评论点赞状态变化的广播
    public static final String FIND_ITEM_LIKE_CHANGE = "find_item_like_change";

    public static final String DEFRIEND_STATE_CHANGED = "defriend_state_changed";

    /**
     * NET_DISCONNECTING and NET_CONNECTING are separate actions, so a receiver that needs both
     * states must listen for both strings.
     */
    public static final String NET_DISCONNECTING = "net_disconnecting";
    public static final String NET_CONNECTING = "net_connecting";

    public static final String ADD_BALCK_LIST_SUCCESS = "add_balck_list_success";

    public static final String ADD_BALCK_LIST_VIDEO_OR_IMAGE_OR_FLIE_SUCCESS = "add_balck_list_video_or_image_or_flie_success";

    /**
     * There is one search-or-filter action per list, so a receiver listening for one list's action
     * does not react to the other two.
     */
    public static final String FIND_STUDENTS_SEARCH_OR_FILTER = "find_students_search_or_filter";
    public static final String FIND_OFFICES_SEARCH_OR_FILTER = "find_offices_search_or_filter";
    public static final String FIND_ATTENTIONS_SEARCH_OR_FILTER = "find_attentions_search_or_filter";

    public static final String CHANGE_TAB_TO_COURSE ="change_tab_to_course";

    public static final String ADD_FIND_ITEM ="add_find_item";

    public static final String DELETE_FIND_ITEM ="delete_find_item";




    //通话状态
    public static final String CALL_HOOK = "call_hook";
    /**
     * Together with CALL_HOOK above, these three values carry the call state, each as its own
     * action.
     */
    public static final String CALL_RING = "call_ring";
    public static final String CALL_IDEL = "call_idel";


    public static final String SHARE_SUCCESS = "share_success";

    //更新首页直播数据
    public static final String LIVE_MANAGE_RAISE_UP_DATA = "live_manage_raise_up_data";

    //签到成功
    public static final String SIGN_IN_SUCCESS = "sign_in_success";

}
