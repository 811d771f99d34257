package com.elrimex.mobileweb.utils;

/**
 * One banner of the home screen slider.
 */
public class SliderUtils {

    private String imageUrl;

    public SliderUtils(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
