/*
 * Stand-in for libPenDrawAdaptor.so (the native smoothing library of
 * cn.renrador.core.adapter.PenDrawAdaptor is not served). A small working replacement:
 * it smooths a stroke with quadratic Bezier curves through the midpoints of consecutive
 * points (each input point is the control point of one curve), sampling each curve by its
 * length. Pressure input (x, y, p) gives (x, y, width) output with width = pressure * weight,
 * interpolated along the curve.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

/* 每段曲线的最大采样距离（设备坐标） */
#define STEP_LENGTH 4.0f
#define MAX_STEPS 16

/*
 * in: n points of `stride` floats (x, y[, p]); out: points of 3 floats (x, y, w) when
 * with_width, else 2 floats. Returns the number of output points.
 */
static int smooth(const float *in, int n, int stride, int with_width, float weight, float *out) {
    int count = 0;
    int size = with_width ? 3 : 2;
#define PUT(X, Y, W) do { \
        out[count * size] = (X); \
        out[count * size + 1] = (Y); \
        if (with_width) { out[count * size + 2] = (W); } \
        count++; \
    } while (0)
#define W_AT(i) (stride > 2 ? in[(i) * stride + 2] * weight : weight)
    if (n <= 0) {
        return 0;
    }
    PUT(in[0], in[1], W_AT(0));
    if (n < 3) {
        if (n == 2) {
            PUT(in[stride], in[stride + 1], W_AT(1));
        }
        return count;
    }
    for (int i = 1; i < n - 1; i++) {
        float x0 = (i == 1) ? in[0] : (in[(i - 1) * stride] + in[i * stride]) / 2;
        float y0 = (i == 1) ? in[1] : (in[(i - 1) * stride + 1] + in[i * stride + 1]) / 2;
        float w0 = (i == 1) ? W_AT(0) : (W_AT(i - 1) + W_AT(i)) / 2;
        float cx = in[i * stride], cy = in[i * stride + 1], cw = W_AT(i);
        float x1 = (i == n - 2) ? in[(i + 1) * stride] : (cx + in[(i + 1) * stride]) / 2;
        float y1 = (i == n - 2) ? in[(i + 1) * stride + 1] : (cy + in[(i + 1) * stride + 1]) / 2;
        float w1 = (i == n - 2) ? W_AT(i + 1) : (cw + W_AT(i + 1)) / 2;
        float len = hypotf(cx - x0, cy - y0) + hypotf(x1 - cx, y1 - cy);
        int steps = (int) (len / STEP_LENGTH);
        if (steps < 1) steps = 1;
        if (steps > MAX_STEPS) steps = MAX_STEPS;
        for (int s = 1; s <= steps; s++) {
            float t = (float) s / steps;
            float a = (1 - t) * (1 - t), b = 2 * t * (1 - t), c = t * t;
            PUT(a * x0 + b * cx + c * x1, a * y0 + b * cy + c * y1, a * w0 + b * cw + c * w1);
        }
    }
#undef PUT
#undef W_AT
    return count;
}

static jfloatArray run(JNIEnv *env, jfloatArray points, int stride, int with_width, float weight) {
    if (points == NULL) {
        return NULL;
    }
    jsize len = (*env)->GetArrayLength(env, points);
    int n = len / stride;
    int size = with_width ? 3 : 2;
    jfloat *in = (*env)->GetFloatArrayElements(env, points, NULL);
    float *out = malloc(sizeof(float) * size * (2 + (size_t) n * MAX_STEPS));
    int count = smooth(in, n, stride, with_width, weight, out);
    (*env)->ReleaseFloatArrayElements(env, points, in, JNI_ABORT);
    jfloatArray result = (*env)->NewFloatArray(env, count * size);
    if (result != NULL) {
        (*env)->SetFloatArrayRegion(env, result, 0, count * size, out);
    }
    free(out);
    return result;
}

JNIEXPORT jfloatArray JNICALL
Java_cn_renrador_core_adapter_PenDrawAdaptor_toBeziers(JNIEnv *env, jobject thiz, jfloatArray points) {
    return run(env, points, 2, 0, 0);
}

JNIEXPORT jfloatArray JNICALL
Java_cn_renrador_core_adapter_PenDrawAdaptor_toPressureBeziers(JNIEnv *env, jobject thiz, jfloatArray points,
                                                              jfloat pressure) {
    return run(env, points, 3, 1, pressure);
}

JNIEXPORT jfloatArray JNICALL
Java_cn_renrador_core_adapter_PenDrawAdaptor_toPenBeziers(JNIEnv *env, jobject thiz, jfloatArray points,
                                                         jfloat penSize) {
    return run(env, points, 2, 1, penSize);
}
