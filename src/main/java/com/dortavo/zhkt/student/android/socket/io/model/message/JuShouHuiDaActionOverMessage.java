/*
 * Empty message type; the client registers "ju-shou-hui-da-over" with OverActionMessage, not with
 * this class.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

public class JuShouHuiDaActionOverMessage extends com.dortavo.android.socket.io.ActionMessage{

}
