package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of the contact list, grouped.
 */
public class ContactsBean extends BaseBean<List<ContactsBean.DataBean>> {

    /**
     * One group of contacts.
     */
    public static class DataBean {

        /**
         * One contact.
         */
        public static class UserlistBean {
        }
    }
}
