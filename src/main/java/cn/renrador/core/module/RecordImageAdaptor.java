package cn.renrador.core.module;

/**
 * 视频录制模块
 */
public class RecordImageAdaptor {

    /**
     * 视频录制开始
     *
     * @param savePath 保存文件路径
     * @return 返回状态码
     */
    public native int start(String savePath);

    /**
     * 添加一个视频数据包（YUV数据格式）
     *
     * @param bytes YUV数组
     * @return 返回状态码
     */
    public native int appendYUV(byte[] bytes);

    /**
     * 添加一个视频数据包（RGB24数据格式）
     *
     * @param bytes RGB24数组
     * @return 返回状态码
     */
    public native int appendBGR24(byte[] bytes);

    /**
     * 添加一个视频数据包（RGBA数据格式）
     *
     * @param bytes RGBA数组
     * @return 返回状态码
     */
    public native int appendRGBA(byte[] bytes);

    /**
     * 添加一个音频数据包
     *
     * @param bytes 音频数组
     * @return 返回状态码
     */
    public native int appendAudio(byte[] bytes);

    /**
     * 结束视频录制
     *
     * @return 返回状态码
     */
    public native int end();

    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    public native float getVideoTime();

    /**
     * 获取音频时长
     *
     * @return 音频时长
     */
    public native float getAudioTime();

    /**
     * 音频video时间差值
     *
     * @return 时间差值
     */
    public native float getTimeDifference();

    /**
     * 获取yuv的像素值
     *
     * @param rgba RGBA数据
     */
    public native Object[] rgba2yuv(byte[] rgba);

    /**
     * 暂停录制视频后是否要更新视频文件
     *
     * @param value 标志值
     */
    public native void setIsContinue(int value);

    /**
     * 设置格式
     *
     * @param in_bet           每一帧文件大小
     * @param in_width         宽
     * @param in_heigth        高
     * @param in_frameRate     帧率
     * @param in_file_bet_unit 码率单位，也就是用来计算码率的
     */
    public native void setVideoFormat(
            int in_bet,
            int in_width,
            int in_heigth,
            int in_frameRate,
            int in_file_bet_unit);

    /**
     * rgb转yuv
     *
     * @param rgb24 RGB24数据
     */
    public native byte[] rgb2yuv(byte[] rgb24);
}
