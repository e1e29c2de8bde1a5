package com.syvovan.sanyi.takephoto.model;

/**
 * Outcome of taking or picking a picture, handed to takeSuccess.
 */
public class TResult {

    private TImage image;

    /**
     * The image is kept as passed in, with no null check.
     */
    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
