/*
 * Stand-in for libRecordImageUtil.so, the FFmpeg mp4 encoder behind
 * cn.renrador.core.module.RecordImageAdaptor (a renderer; FFmpeg and the library are not served).
 * A plain stand-in that lets RecordModule start and stop: it keeps the video and audio clocks
 * the encoder loop steers by (frames / frame rate, PCM 16-bit mono 44.1 kHz bytes), converts
 * colours where asked, and instead of an mp4 writes a short text summary of what it received
 * to the output file on end().
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define AUDIO_BYTES_PER_SECOND (44100 * 2)

static FILE *out_file = NULL;
static int is_continue = 0;
static int video_width = 0, video_height = 0, frame_rate = 25;
static long video_frames = 0, null_frames = 0;
static long audio_bytes = 0;

static float video_time(void) {
    return frame_rate > 0 ? (float) video_frames / frame_rate : 0;
}

static float audio_time(void) {
    return (float) audio_bytes / AUDIO_BYTES_PER_SECOND;
}

#define FN(name) Java_cn_renrador_core_module_RecordImageAdaptor_##name

JNIEXPORT jint JNICALL FN(start)(JNIEnv *env, jobject thiz, jstring savePath) {
    if (savePath == NULL) {
        return -3;
    }
    const char *path = (*env)->GetStringUTFChars(env, savePath, NULL);
    if (out_file != NULL) {
        fclose(out_file);
    }
    out_file = fopen(path, is_continue ? "a" : "w");
    (*env)->ReleaseStringUTFChars(env, savePath, path);
    is_continue = 0;
    video_frames = 0;
    null_frames = 0;
    audio_bytes = 0;
    return out_file != NULL ? 0 : -3;
}

static jint append_frame(JNIEnv *env, jbyteArray bytes) {
    if (out_file == NULL) {
        return -1;
    }
    if (bytes == NULL) {
        null_frames++;
    }
    video_frames++;
    return 0;
}

JNIEXPORT jint JNICALL FN(appendYUV)(JNIEnv *env, jobject thiz, jbyteArray bytes) {
    return append_frame(env, bytes);
}

JNIEXPORT jint JNICALL FN(appendBGR24)(JNIEnv *env, jobject thiz, jbyteArray bytes) {
    return append_frame(env, bytes);
}

JNIEXPORT jint JNICALL FN(appendRGBA)(JNIEnv *env, jobject thiz, jbyteArray bytes) {
    return append_frame(env, bytes);
}

JNIEXPORT jint JNICALL FN(appendAudio)(JNIEnv *env, jobject thiz, jbyteArray bytes) {
    if (out_file == NULL || bytes == NULL) {
        return -1;
    }
    audio_bytes += (*env)->GetArrayLength(env, bytes);
    return 0;
}

JNIEXPORT jint JNICALL FN(end)(JNIEnv *env, jobject thiz) {
    if (out_file == NULL) {
        return -1;
    }
    fprintf(out_file, "stand-in video: %dx%d fps=%d frames=%ld empty_frames=%ld video_time=%.3f "
                      "audio_bytes=%ld audio_time=%.3f\n",
            video_width, video_height, frame_rate, video_frames, null_frames, video_time(),
            audio_bytes, audio_time());
    fclose(out_file);
    out_file = NULL;
    return 0;
}

JNIEXPORT jfloat JNICALL FN(getVideoTime)(JNIEnv *env, jobject thiz) {
    return video_time();
}

JNIEXPORT jfloat JNICALL FN(getAudioTime)(JNIEnv *env, jobject thiz) {
    return audio_time();
}

JNIEXPORT jfloat JNICALL FN(getTimeDifference)(JNIEnv *env, jobject thiz) {
    return video_time() - audio_time();
}

JNIEXPORT void JNICALL FN(setIsContinue)(JNIEnv *env, jobject thiz, jint value) {
    is_continue = value;
}

JNIEXPORT void JNICALL FN(setVideoFormat)(JNIEnv *env, jobject thiz, jint in_bet, jint in_width,
                                          jint in_height, jint in_frameRate, jint in_file_bet_unit) {
    video_width = in_width;
    video_height = in_height;
    frame_rate = in_frameRate > 0 ? in_frameRate : 25;
}

/* BT.601 RGB -> I420; step is 3 (RGB24/BGR24) or 4 (RGBA), r/b give the channel offsets */
static void to_i420(const unsigned char *src, int step, int r_off, int b_off, int w, int h,
                    unsigned char *y, unsigned char *u, unsigned char *v) {
    for (int j = 0; j < h; j++) {
        for (int i = 0; i < w; i++) {
            const unsigned char *p = src + ((size_t) j * w + i) * step;
            int r = p[r_off], g = p[1], b = p[b_off];
            y[(size_t) j * w + i] = (unsigned char) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
            if ((j & 1) == 0 && (i & 1) == 0) {
                size_t k = (size_t) (j / 2) * (w / 2) + i / 2;
                u[k] = (unsigned char) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                v[k] = (unsigned char) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
            }
        }
    }
}

JNIEXPORT jobjectArray JNICALL FN(rgba2yuv)(JNIEnv *env, jobject thiz, jbyteArray rgba) {
    int w = video_width, h = video_height;
    if (rgba == NULL || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, rgba) < w * h * 4) {
        return NULL;
    }
    size_t ys = (size_t) w * h, cs = (size_t) (w / 2) * (h / 2);
    unsigned char *buf = malloc(ys + 2 * cs);
    jbyte *src = (*env)->GetByteArrayElements(env, rgba, NULL);
    to_i420((unsigned char *) src, 4, 0, 2, w, h, buf, buf + ys, buf + ys + cs);
    (*env)->ReleaseByteArrayElements(env, rgba, src, JNI_ABORT);
    jclass cls = (*env)->FindClass(env, "[B");
    jobjectArray result = (*env)->NewObjectArray(env, 3, cls, NULL);
    size_t sizes[3] = {ys, cs, cs};
    size_t offs[3] = {0, ys, ys + cs};
    for (int i = 0; i < 3; i++) {
        jbyteArray plane = (*env)->NewByteArray(env, (jsize) sizes[i]);
        (*env)->SetByteArrayRegion(env, plane, 0, (jsize) sizes[i], (jbyte *) buf + offs[i]);
        (*env)->SetObjectArrayElement(env, result, i, plane);
    }
    free(buf);
    return result;
}

JNIEXPORT jbyteArray JNICALL FN(rgb2yuv)(JNIEnv *env, jobject thiz, jbyteArray rgb24) {
    int w = video_width, h = video_height;
    if (rgb24 == NULL || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, rgb24) < w * h * 3) {
        return NULL;
    }
    size_t ys = (size_t) w * h, cs = (size_t) (w / 2) * (h / 2);
    unsigned char *buf = malloc(ys + 2 * cs);
    jbyte *src = (*env)->GetByteArrayElements(env, rgb24, NULL);
    to_i420((unsigned char *) src, 3, 0, 2, w, h, buf, buf + ys, buf + ys + cs);
    (*env)->ReleaseByteArrayElements(env, rgb24, src, JNI_ABORT);
    jbyteArray result = (*env)->NewByteArray(env, (jsize) (ys + 2 * cs));
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) (ys + 2 * cs), (jbyte *) buf);
    free(buf);
    return result;
}
