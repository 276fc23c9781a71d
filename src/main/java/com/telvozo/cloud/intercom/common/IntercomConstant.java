/*
 * Shared intercom settings held as interface constants: audio format codes, timeouts and intervals
 * in milliseconds, media codec and frame-flag codes, and call/cancel command codes grouped in a
 * nested interface. Fields declared in an interface are implicitly public static final, so any
 * class reads them directly without an instance, e.g. IntercomConstant.RATE_TIME is 5 * 1000 =
 * 5000 ms.
 */
package com.telvozo.cloud.intercom.common;

public interface IntercomConstant {

    /**
     * 音频采样率，8K
     */
    int AUDIO_SAMPLE_8K = 0;
    /**音频位数，16bit*/
    int AUDIO_DATABITS_16 = 1;
    /**通道：单通道*/
    int AUDIO_CHANNEL_MONO = 0;
    /**线程状态切换超时时间*/
    int SHORT_TIME_OUT = 100;
    /**帧率计算间隔时间*/
    int RATE_TIME = 5 * 1000;

    /** 请求发出之后未收到回复则认为设备不在线 **/
    int IOTC_TIME_OUT = 15 * 1000;

    /** 通话信令超时时间 **/
    int SIGNAL_TIME_OUT = 10 * 1000;
    /**通话保活时间*/
    int KEEP_TIME_OUT = 15 * 1000;
    /**呼叫等待时间*/
    int OPEN_TIME_OUT = 5* 1000;

    /**
     * I frame
     */
    int IPC_FRAME_FLAG_IFRAME = 1;
    /**
     * 视频压缩类型:M-JPEG
     */
    int MEDIA_CODEC_VIDEO_MJPEG = 79;
    /**
     * 音频压缩类型:AMR
     */
    int MEDIA_CODEC_AUDIO_AMR = 144;
    /**
     * 音频压缩类型:G711U
     */
    int MEDIA_CODEC_AUDIO_G711U = 137;
    /**
     * 音频压缩类型:G711A
     */
    int MEDIA_CODEC_AUDIO_G711A = 138;

    /**
     * Command codes sit in their own nested interface, so callers reference them as
     * IntercomConstant.IntercomCmd.CMD_CALL.
     */
    interface IntercomCmd{
        /** 呼叫（兼容室内机单呼）**/
        public static final int CMD_CALL = 18;
        /** 取消通话（兼容室内机单呼）**/
        public static final int CMD_CANCEL = 19;
    };

}
