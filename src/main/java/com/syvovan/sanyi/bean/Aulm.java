package com.syvovan.sanyi.bean;

import java.util.List;

/**
 * Reply of one page of an offline class photo album.
 */
public class Aulm extends BaseBean<List<Aulm.DataBean>> {

    /**
     * One photo of the album.
     */
    public static class DataBean {
    }
}
