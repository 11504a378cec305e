package com.dd373.game.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dd373.game.R;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;

import java.util.List;

/**
 * Opens the picture selector in gallery or camera mode with a fixed 1:1 crop ratio. Both overloads
 * deliver results with request code 188, so callers must check for that code in onActivityResult.
 */
public class PhotoUtils {

    /**
     * 1、单选   多选
     * 2、是否裁剪
     */
    public static void openGallery(Context context, List<LocalMedia> selectList, String selectPhoto, int maxSelectNum, boolean isCut) {
        //相册
        if ("1".equals(selectPhoto)) {
            // Reached only when selectPhoto is "1". "2" opens the camera, and any other value,
            // null included, opens nothing. The context is cast to Activity, so an application or
            // service context throws ClassCastException. In gallery mode isCut turns cropping on
            // or off. In camera mode cropping is always on and isCut only controls dragging,
            // rotating and scaling. Images under 100 KB are left uncompressed.
            PictureSelector.create(((Activity)context))
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .imageFormat(".JPEG")// 拍照保存图片格式后缀,默认jpeg
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .enableCrop(isCut)// 是否裁剪 true or false
                    .isDragFrame(isCut)// 是否可拖动裁剪框(固定)
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .forResult(188);//结果回调onActivityResult code
        }else if ("2".equals(selectPhoto)){
            //拍照
            PictureSelector.create(((Activity)context))
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .selectionMode(1)// 单选
                    .previewImage(true)// 是否可预览图片 true or false
                    .imageFormat(".JPEG")// 拍照保存图片格式后缀,默认jpeg
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .compress(false)// 是否压缩 true or false
                    .cropCompressQuality(100)
                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .enableCrop(true)// 是否裁剪 true or false
                    .isDragFrame(isCut)// 是否可拖动裁剪框(固定)
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .cropWH(60, 60)
                    .rotateEnabled(isCut) // 裁剪是否可旋转图片
                    .scaleEnabled(isCut)// 裁剪是否可放大缩小图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    }

    /**
     * Fragment overload; results return through the fragment with request code 188. Unlike the
     * Activity overload, its camera branch compresses the shot.
     */
    public static void openGallery(Fragment context, String selectPhoto, int maxSelectNum, boolean isCut) {
        //相册
        if ("1".equals(selectPhoto)) {
            // Uses the same "1"/"2" switch as the Activity overload, and other values do nothing.
            // Camera mode forces cropping on, and isCut only limits dragging, rotation and
            // scaling.
            PictureSelector.create((Fragment) context)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .imageFormat(".JPEG")// 拍照保存图片格式后缀,默认jpeg
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .enableCrop(isCut)// 是否裁剪 true or false
                    .isDragFrame(isCut)// 是否可拖动裁剪框(固定)
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .forResult(188);//结果回调onActivityResult code
        }else if ("2".equals(selectPhoto)){
            //拍照
            PictureSelector.create((Fragment) context)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .selectionMode(1)// 单选
                    .previewImage(true)// 是否可预览图片 true or false
                    .imageFormat(".JPEG")// 拍照保存图片格式后缀,默认jpeg
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .enableCrop(true)// 是否裁剪 true or false
                    .isDragFrame(isCut)// 是否可拖动裁剪框(固定)
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .cropWH(60, 60)
                    .rotateEnabled(isCut) // 裁剪是否可旋转图片
                    .scaleEnabled(isCut)// 裁剪是否可放大缩小图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    }
}
