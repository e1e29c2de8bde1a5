/*
 * Draws a sectioned list where header rows show a title and an optional "more" control, and item
 * rows show a text chip that can be toggled. Tapping a chip flips its selected flag, keeps the
 * static selection list in step, passes that whole list to the listener and redraws every row. The
 * list is static, so all instances share it and it keeps its contents until clearSelectList is
 * called.
 */
package com.syvovan.sanyi.ui.course.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.MyDrogBean;
import com.syvovan.sanyi.bean.MySection;

import java.util.ArrayList;
import java.util.List;

public class MySectionAdapter extends BaseSectionQuickAdapter<MySection,BaseViewHolder> {
    private OnSelectListener mOnSelectListener;
    public static final int normalColor = R.color.normal_text_black;
    public static final int selectedColor = R.color.red_E50211;
    /**
     * Holds each selected bean at most once. Entries stay here across adapter instances until
     * clearSelectList runs.
     */
    private static List<MyDrogBean> selectedList = new ArrayList<>();


    public static void clearSelectList(){
        selectedList.clear();
    }
    /**
     * The listener must not be null, because every chip tap calls it without a check.
     */
    public MySectionAdapter(int layoutResId, int sectionHeadResId, List data,OnSelectListener pOnSelectListener) {
        super(layoutResId, sectionHeadResId, data);
        mOnSelectListener = pOnSelectListener;
    }



    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.header,item.header);
        helper.setVisible(R.id.more,item.isMore());
        // Registers "more" as a child click target, so taps on it go to the adapter's item-child
        // click listener rather than this class.
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MySection item) {
        TextView lTextView = helper.getView(R.id.drog_text_tv);
        lTextView.setText(item.t.getText());
        // Background and text colour both follow the bean's selected flag, so a redraw after a
        // toggle is enough to restyle the chip.
        lTextView.setBackgroundResource(item.t.isSelected() ? R.drawable.shape_round_blue_all_5
                : R.drawable.shape_rectangle_round_gray_all_5);
        lTextView.setTextColor(mContext.getResources().getColor(item.t.isSelected() ? selectedColor
                : normalColor));
        lTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.t.setSelected(!item.t.isSelected());
                if(item.t.isSelected()){
                    // The contains check keeps duplicates out of the list. Matching uses
                    // MyDrogBean's equality.
                    if(!selectedList.contains(item.t)){
                        selectedList.add(item.t);
                    }
                }else{
                    if(selectedList.contains(item.t)){
                        selectedList.remove(item.t);
                    }
                }

                // The listener gets the shared list object itself, which later taps keep changing.
                mOnSelectListener.onSelected(selectedList);
                // Redraws all rows, not just the tapped chip, so the new selection state appears.
                notifyDataSetChanged();
            }
        });
    }
    //筛选回调
    public interface OnSelectListener{
        public void onSelected(List<MyDrogBean> pList);
    }
}
