package cn.renrador.model.symbol;

/**
 * 录制状态
 */
public enum RecordState {
    /**
     * Reordering the constants changes their ordinal() and compareTo order.
     */
    START, PAUSE, CONTINUE, END, ERROR, RESISTANCE, COMPLETE, SAVING, CODING
}
