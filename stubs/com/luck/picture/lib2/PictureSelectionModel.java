// Stand-in for PictureSelector 2.x fork (com.luck.picture.lib2), which no registry serves: the chained settings
// of a gallery, camera or preview. Picking media is the phone's job: forResult and forCustomResult ask the
// system's gallery or camera, whose choice comes back to onActivityResult or on RxBus; openExternalPreview
// shows nothing.
package com.luck.picture.lib2;

import android.content.Intent;

import com.luck.picture.lib2.entity.LocalMedia;

import java.util.List;

/**
 * Holds the intent built by PictureSelector and starts it, from the fragment when there is one,
 * otherwise from the activity.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, Intent intent) {
        this.selector = selector;
        this.intent = intent;
    }

    /**
     * This and every setting down to imageFormat ignore their value and return this, unlike
     * PictureSelector, where they shape the picker it opens; only the intent decides what is
     * shown.
     */
    public PictureSelectionModel theme(int value) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int value) {
        return this;
    }

    public PictureSelectionModel selectionMode(int value) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int value) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int value) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean value) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean value) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean value) {
        return this;
    }

    public PictureSelectionModel compress(boolean value) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean value) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean value) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean value) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean value) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean value) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean value) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean value) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean value) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean value) {
        return this;
    }

    public PictureSelectionModel isGif(boolean value) {
        return this;
    }

    public PictureSelectionModel isCheckNumMode(boolean value) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean value) {
        return this;
    }

    public PictureSelectionModel glideOverride(int first, int second) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int first, int second) {
        return this;
    }

    public PictureSelectionModel cropWH(int first, int second) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        return this;
    }

    /** The result would come to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The result would come as a LocalMedia posted on RxBus. */
    public void forCustomResult() {
        selector.activity.startActivity(intent.putExtra(PictureSelector.EXTRA_CUSTOM_RESULT, true));
    }

    /**
     * Empty body: nothing is shown, whereas PictureSelector opens a full-screen preview of the
     * media from position.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
    }
}
