/*
 * Drives a two-level expandable list in which each group row shows one UserListBeanX entry's name
 * and a "user_give/studen_give" pair, and each child row shows one person from that entry's user
 * list with avatar, name and credit. The list comes in through the constructor and can be swapped
 * later with flashData, which asks the list to redraw. Counts, items and row views all read that
 * same reference on every call. Rows are recycled by storing a holder object as each inflated
 * view's tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.syvovan.sanyi.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.MenDianTJBean;
import com.syvovan.sanyi.utils.GlideUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class ExPandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter keeps whatever reference it is handed here; flashData or the constructor replace
     * it, and the caller's list is read directly.
     */
    private List<MenDianTJBean.DataBean.UserListBeanX> data_list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    public ExPandableListViewAdapter(Context context, List<MenDianTJBean.DataBean.UserListBeanX> data_list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data_list = data_list;
    }

    /**
     * Replaces the backing list and notifies observers so every visible row is rebound. Passing
     * null leaves zero groups because getGroupCount checks for null.
     */
    public void flashData(List<MenDianTJBean.DataBean.UserListBeanX> datas){
        this.data_list = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Null and empty both give 0 groups; a list of 3 entries gives 3.
        return data_list != null && data_list.size() > 0 ? data_list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose user_list is null or empty reports 0 children; one holding 4 people
        // reports 4.
        return data_list.get(groupPosition).getUser_list() != null ? data_list.get(groupPosition).getUser_list().size() > 0 ? data_list.get(groupPosition).getUser_list().size() : 0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data_list.get(groupPosition).getUser_list().get(childPosition);
    }

    /**
     * Ids are the raw positions, so child ids repeat across groups: child 0 of every group gets id
     * 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExPandableListViewAdapter.HodlerViewFather hodler = null;
        // A null convertView means a fresh row: inflate it, cache its views in a holder and attach
        // that holder as the tag for later reuse.
        if (convertView == null){
            hodler = new HodlerViewFather();
            convertView = mInflater.inflate(R.layout.item_fragment_mendain_father,parent,false);
            hodler.titlev = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
            hodler.group_state = (ImageView) convertView.findViewById(R.id.group_state);
            convertView.setTag(hodler);
        }else {
            hodler = (HodlerViewFather) convertView.getTag();
        }

        // The arrow must be set on every bind, because a recycled row still shows the icon from
        // whichever group it displayed before.
        if (isExpanded)
            hodler.group_state.setImageResource(R.mipmap.icon_mendian_down);
         else
            hodler.group_state.setImageResource(R.mipmap.icon_mendian_left);

        hodler.titlev.setText(data_list.get(groupPosition).getName());
        // Both values are joined as they are, so 5 and 12 display as "5/12".
        hodler.tvCredit.setText(data_list.get(groupPosition).getUser_give()+"/"+data_list.get(groupPosition).getStuden_give());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExPandableListViewAdapter.HolderView holder = null;
        if (convertView == null) {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.item_fragment_mendain_child,parent,false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
            holder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }else {
            holder = (HolderView) convertView.getTag(); }
        // The avatar is reloaded on every bind, because a recycled row still holds the previous
        // person's image.
        GlideUtils.setJoinPersonImg(holder.ivAvatar,data_list.get(groupPosition).getUser_list().get(childPosition).getHead_img());
        // TextUtils.isEmpty treats null and "" alike, so a missing name shows as blank text.
        holder.tvName.setText(TextUtils.isEmpty(data_list.get(groupPosition).getUser_list().get(childPosition).getTruename())?"":data_list.get(groupPosition).getUser_list().get(childPosition).getTruename());
        // A null or empty credit is shown as "0" rather than left blank.
        holder.tvCredit.setText(TextUtils.isEmpty(data_list.get(groupPosition).getUser_list().get(childPosition).getUser_give())?"0":data_list.get(groupPosition).getUser_list().get(childPosition).getUser_give());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HodlerViewFather {
        TextView titlev,tvCredit;
        ImageView group_state;

     }

    private class HolderView {
        public TextView tvCredit;
        public QMUIRadiusImageView ivAvatar;
        public TextView tvName;
    }
}
