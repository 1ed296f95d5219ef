/*
 * Static shortcuts that encode a payload and hand it, with a fixed order code, to
 * MinaManager.send, which drops the frame when no session is connected. Each method catches its
 * own exceptions, so callers never see a failure. Some encode as UTF-8 and others use getBytes(),
 * which uses the platform default charset.
 */
package com.dortavo.zhkt.student.android.mina;

import eb.client.LoginUser;

import java.io.UnsupportedEncodingException;

/**
 * TCP指令帮手类
 */
public class TcpOrderHelper {
	
	/**
	 * 发送心跳包
	 */
	public static void sendHeartbeat(){
		// MinaManager's heartbeat timer calls this every 10 s after a successful connect.
		try {
			String answer = "online";
			byte[] answerByte = answer.getBytes("utf-8");
			MinaManager.getInstance().send(4, answerByte);
		} catch (Exception e) {
		}
	} 
	
	/**
	 * 发送获得考试成绩指令
	 * @param studentId
	 */
	public static void sendGetScores(String studentId){
		try {
			MinaManager.getInstance().send(78, studentId.getBytes());
		} catch (Exception e) {
		}
	}
	
	/**
	 * 发送获取习题指令
	 * 获得所有试题和状态
	 */
	public static void sendGetExerciseMessage(){
		try {
			// An empty body gives a bare 8-byte frame whose length field is 8.
			MinaManager.getInstance().send(72, new byte[0]);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 发送批改习题
	 * @param markDetail
	 */
	public static void sendPigaiMessage(String markDetail){
		try {
			byte[] answerByte = markDetail.getBytes("utf-8");
			MinaManager.getInstance().send(73, answerByte);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送获取Mac地址
	 */
	public static void sendGetMac(){
		try {
			String studentName = "";
			// With no logged-in user an empty name is sent, giving an 8-byte frame.
			if (LoginUser.user != null) {
				studentName = LoginUser.user.getUserName();
			}
			MinaManager.getInstance().send(81, studentName.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送获得计算机状态
	 */
	public static void sendGetPCState(){
		try {
			// With no null check, a missing LoginUser.user throws NullPointerException, which the
			// generic catch handles, and nothing is sent.
			byte[] answerByte = LoginUser.user.getUserName().getBytes("utf-8");
			MinaManager.getInstance().send(3, answerByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送学生轨迹
	 * @param studentTrackMessage
	 */
	public static void sendStudentOneTrack(String studentTrackMessage){
		try {
			MinaManager.getInstance().send(94, studentTrackMessage.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送学生答案
	 * @param answerMessage
	 */
	public static void sendStudentAnswers(String answerMessage){
		try {
			byte[] answerByte = answerMessage.getBytes("utf-8");
			MinaManager.getInstance().send(2, answerByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送讨论结果
	 * @param discussResult
	 */
	public static void sendDiscussResult(String discussResult){
		try {
			MinaManager.getInstance().send(77, discussResult.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送抢答提交
	 */
	public static void sendQuickAnswer(){
		try {
			// A null LoginUser.user throws NullPointerException into the catch, so nothing is
			// sent.
			MinaManager.getInstance().send(1, LoginUser.user.getUserName().getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得讲解练习题的答案
	 */
	public static void sendGetAnswerOfExercise(){
		try {
			// Same null handling as sendQuickAnswer.
			MinaManager.getInstance().send(96, LoginUser.user.getUserName().getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
