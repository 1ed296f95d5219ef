/*
 * Stand-in for the FFmpeg shared libraries that RecordBoardView loads before RecordImageUtil
 * (avutil-55, postproc-54, swscale-4, swresample-2, avresample-3, avfilter-6, avcodec-57,
 * avformat-57; not served). An empty library built under each of those names: the stand-in
 * RecordImageUtil needs none of them, they only let System.loadLibrary succeed.
 */
int renrador_ffmpeg_placeholder(void) {
    return 0;
}
