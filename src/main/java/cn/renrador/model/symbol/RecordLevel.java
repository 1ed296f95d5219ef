package cn.renrador.model.symbol;

/**
 * 录制质量等级：帧率与视频短边像素
 */
public class RecordLevel {

    /**
     * 帧率，等级即帧率，限定在 [5,30]
     */
    public static int getFrameRate(int level) {
        if (level < 5) {
            return 5;
        }
        return level > 30 ? 30 : level;
    }

    /**
     * 视频短边像素：12帧以下480，24帧以下720，其余1080
     */
    public static int getFrameProgressive(int level) {
        // Uses the raw level, not the clamped rate: level 3 gives 480 and level 40 gives 1080.
        if (level < 12) {
            return 480;
        } else if (level < 24) {
            return 720;
        }
        return 1080;
    }
}
