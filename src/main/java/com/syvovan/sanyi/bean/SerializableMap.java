package com.syvovan.sanyi.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The answers of a paper, handed to the answer card in an Intent extra. Keys are question
 * positions; single choice and judge hold the chosen option, multiple choice the chosen options,
 * fill-in the text of each blank.
 */
public class SerializableMap implements Serializable {

    /**
     * Every type here (LinkedHashMap, Integer, String[]) is Serializable, so the whole bean can go
     * into an Intent extra. LinkedHashMap also keeps answers in insertion order.
     */
    private LinkedHashMap<Integer, Integer> mapSingleBZ;
    private LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOneBZ;
    private LinkedHashMap<Integer, Integer> mapJudge;
    private LinkedHashMap<Integer, String[]> mapTianKong;

    public LinkedHashMap<Integer, Integer> getMapSingleBZ() {
        return mapSingleBZ;
    }

    /**
     * This stores the reference, not a copy, so later changes to the map show through until the
     * bean is serialized.
     */
    public void setMapSingleBZ(LinkedHashMap<Integer, Integer> mapSingleBZ) {
        this.mapSingleBZ = mapSingleBZ;
    }

    public LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> getMapOneBZ() {
        return mapOneBZ;
    }

    public void setMapOneBZ(LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOneBZ) {
        this.mapOneBZ = mapOneBZ;
    }

    public LinkedHashMap<Integer, Integer> getMapJudge() {
        return mapJudge;
    }

    public void setMapJudge(LinkedHashMap<Integer, Integer> mapJudge) {
        this.mapJudge = mapJudge;
    }

    public LinkedHashMap<Integer, String[]> getMapTianKong() {
        return mapTianKong;
    }

    public void setMapTianKong(LinkedHashMap<Integer, String[]> mapTianKong) {
        this.mapTianKong = mapTianKong;
    }
}
