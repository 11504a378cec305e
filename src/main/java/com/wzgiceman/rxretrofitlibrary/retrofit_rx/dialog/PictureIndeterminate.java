/*
 * Interface for anything whose animation speed can be set as a float.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.dialog;

public interface PictureIndeterminate {
    void setAnimationSpeed(float f);
}
