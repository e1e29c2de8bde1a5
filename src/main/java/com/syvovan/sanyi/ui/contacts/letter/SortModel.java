/*
 * Holds one entry of a sorted list: a display name, its sort letter, an org id and first org name,
 * and the ContactsBean user entries that belong to it. Each field has a plain getter and setter
 * that do no checks or conversions.
 */
package com.syvovan.sanyi.ui.contacts.letter;

import com.syvovan.sanyi.bean.ContactsBean;

import java.util.List;

public class SortModel {

    private String name;   //显示的数据
    private String sortLetters;  //显示数据拼音的首字母
    private String orgid;
    private String first_orgname;
    /**
     * The list is stored as the reference passed to setUserlist, and getUserlist returns that same
     * reference, so a change made through either side is seen by the holder.
     */
    private List<ContactsBean.DataBean.UserlistBean> userlist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getFirst_orgname() {
        return first_orgname;
    }

    public void setFirst_orgname(String first_orgname) {
        this.first_orgname = first_orgname;
    }

    public List<ContactsBean.DataBean.UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<ContactsBean.DataBean.UserlistBean> userlist) {
        this.userlist = userlist;
    }
}
