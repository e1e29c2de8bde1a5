package com.syvovan.sanyi.takephoto.model;

import java.io.Serializable;

/**
 * One picture taken or picked, as its compressed, smaller copy.
 */
public class TImage implements Serializable {

    /**
     * Path of the compressed copy; it stays null until setCompressPath is called.
     */
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
