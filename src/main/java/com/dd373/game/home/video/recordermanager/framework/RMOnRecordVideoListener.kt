/*
 * Callbacks a recording screen reports to its host; the completion, confirm and cancel events each
 * carry the video's file path and duration.
 */
package com.dd373.game.home.video.recordermanager.framework

/**
 * 录制视频界面回调
 */
interface RMOnRecordVideoListener {
    fun onCompleteRecordVideo(filePath: String, videoDuration:Int)

    fun onClickConfirm(filePath: String, videoDuration:Int)

    fun onClickCancel(filePath: String, videoDuration:Int)

    fun onClickBack()
}
