// Stand-in for PictureSelector 2.x fork (com.luck.picture.lib2), which no registry serves. Picking media is the
// phone's job: the selection model asks the system's gallery or camera (an ACTION_PICK or IMAGE_CAPTURE intent),
// and the phone hands back what the user chose. obtainMultipleResult reads the media list an onActivityResult
// Intent carries (extra "extra_result_media", a serialized List<LocalMedia>), or gives an empty list.
package com.luck.picture.lib2;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Set on the gallery intent of forCustomResult: the chosen media is posted on RxBus, not returned. */
    public static final String EXTRA_CUSTOM_RESULT = "custom_result";

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Gallery of the given kind (PictureMimeType.ofImage / ofVideo). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, new Intent(Intent.ACTION_PICK)
                .setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*"));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** Theme of the external preview. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return openGallery(PictureMimeType.ofImage()).theme(themeStyleId);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable result = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (result instanceof List) {
                return (List<LocalMedia>) result;
            }
        }
        return new ArrayList<>();
    }
}
