package com.syvovan.sanyi.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One entry of the course filter panel: a group header (with a "more" link when the group is
 * folded) or one tag of the group.
 */
public class MySection extends SectionEntity<MyDrogBean> {

    private boolean isMore;

    /**
     * Use this constructor for header entries; isMore asks for the "more" link.
     */
    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Use this constructor for tag entries; isMore stays false.
     */
    public MySection(MyDrogBean t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }
}
