package cn.renrador.model.symbol;

/**
 * 直播白板连接状态
 */
public enum LiveState {
    /**
     * Reordering the constants changes their ordinal() and compareTo order.
     */
    CONNECTING, STOP
}
