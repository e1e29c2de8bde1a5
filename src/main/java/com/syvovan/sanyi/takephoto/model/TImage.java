package com.syvovan.sanyi.takephoto.model;

import java.io.Serializable;

/**
 * One picture taken or picked: the file it came from and, once compressed, the smaller copy.
 */
public class TImage implements Serializable {

    private String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
