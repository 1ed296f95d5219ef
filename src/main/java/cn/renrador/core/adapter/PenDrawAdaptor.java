package cn.renrador.core.adapter;

/**
 * 笔迹的直接定型，和笔迹上下游数据
 */
public class PenDrawAdaptor {

    static {
        // Loaded at class initialisation; every native method below needs it.
        System.loadLibrary("PenDrawAdaptor");
    }

    public native float[] toBeziers(float[] points);

    public native float[] toPressureBeziers(float[] points, float pressure);

    public native float[] toPenBeziers(float[] points, float penSize);
}
