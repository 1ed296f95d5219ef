/*
 * Receives classroom commands through handlerOrder while a welcome layout is shown, and moves the
 * student to the screen that matches each command. Each handled state reads the order string in
 * one of three ways: as plain text, as a base64 image saved under ZhktApplication.IMAGE_PATH, or
 * as a JSON list that Gson decodes. The result is passed as Intent extras to the target activity.
 * After starting a screen, the activity unregisters itself from the default EventBus. Payloads
 * that are empty, fail to parse or filter down to nothing start no screen and leave the
 * registration untouched.
 */
package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.StudentDiscussActivity;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.model.AnswerInfo;
import com.dortavo.zhkt.student.android.model.TeamMessage;
import com.dortavo.zhkt.student.android.model.WordInfo;
import com.dortavo.zhkt.student.android.preview.PreviewImageActivity;
import com.dortavo.zhkt.student.android.utils.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要处理接收到消息，显示欢迎界面，后跳转
 */
public class WelcomeActivity extends BaseCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void handlerOrder(int state, String order) {
        // The base class handles every state first, including states that the switch below
        // ignores.
        super.handlerOrder(state, order);
        switch (state) {
            case 1:  //答题器
                Intent intent =new Intent(WelcomeActivity.this,StudentQuickAnswerActivity.class);
                startActivity(intent);
                // Unregistering from the default EventBus stops further events from reaching this
                // activity once the student has moved on to the answering screen.
                EventBus.getDefault().unregister(this);
                break;
            case 8://答题信息提交成功
                Intent intentSuccess=new Intent(WelcomeActivity.this,StudentQuickAnswerSuccessActivity.class);
                // For state 8 the whole order string is the student's name.
                intentSuccess.putExtra("studentName",order);
                startActivity(intentSuccess);
                EventBus.getDefault().unregister(this);
                break;
            case 89:
                // An empty payload does nothing here, and the activity stays registered for the
                // next command.
                if(!TextUtils.isEmpty(order)){

                    String answerPath = ZhktApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
                    // The base64 payload is written to a file named by the current time in
                    // milliseconds, and the preview screen gets that path rather than the image
                    // data.
                    ImageUtil.saveBitmapOfbase64(order, answerPath);
                    WordInfo wordInfo = new WordInfo();
                    // The preview gets a list with a single page, numbered 1.
                    wordInfo.setPageIndex(1);
                    wordInfo.setFilePath(answerPath);

                    ArrayList<WordInfo> wordInfoList = new ArrayList<>();
                    wordInfoList.add(wordInfo);

                    Intent intentForWord = new Intent(WelcomeActivity.this, PreviewImageActivity.class);
                    intentForWord.putExtra("wordinfos",wordInfoList);
                    startActivity(intentForWord);
                    EventBus.getDefault().unregister(this);
                }
                break;
            case 90:
                try {
                    TypeToken<List<AnswerInfo>> typeToken = new TypeToken<List<AnswerInfo>>() {
                    };
                    // Gson builds an ArrayList for a List type, so the assignment works. Malformed
                    // JSON throws, the empty catch takes it, and nothing is launched.
                    ArrayList<AnswerInfo> answerList = new Gson().fromJson(order, typeToken.getType());
                    if(answerList!=null && !answerList.isEmpty()){
                        Collections.sort(answerList, new Comparator<AnswerInfo>() {
                            @Override
                            public int compare(AnswerInfo lhs, AnswerInfo rhs) {
                                // The comparator orders by numeric value, not by text. Numbers
                                // "10", "2" and "1" sort as 1, 2, 10. A number that
                                // Integer.valueOf cannot parse throws inside the sort, and the
                                // catch below takes it, so no screen opens.
                                return Integer.valueOf(lhs.getNumber()) - Integer.valueOf(rhs.getNumber());
                            }
                        });
                        Intent intentForAnswer = new Intent(WelcomeActivity.this, StudentAnswerActivity.class);
                        intentForAnswer.putExtra("topics", answerList);
                        startActivity(intentForAnswer);
                        EventBus.getDefault().unregister(this);
                    }
                } catch (Exception e) {
                }
                break;
            case 4://客观题的答题测试
                // With an image payload the answer screen gets the saved file path. With an empty
                // payload it opens with no extras at all.
                if(!TextUtils.isEmpty(order)){
                    String answerPath = ZhktApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
                    ImageUtil.saveBitmapOfbase64(order, answerPath);
                    Intent intentForAnswer = new Intent(WelcomeActivity.this, StudentAnswerActivity.class);
                    intentForAnswer.putExtra("filePath", answerPath);
                    startActivity(intentForAnswer);
                    EventBus.getDefault().unregister(this);
                }else{
                    Intent intentForAnswer = new Intent(WelcomeActivity.this, StudentAnswerActivity.class);
                    startActivity(intentForAnswer);
                    EventBus.getDefault().unregister(this);
                }
                break;
            case 76:
                try {
                    TypeToken<List<TeamMessage>> typeToken = new TypeToken<List<TeamMessage>>() {
                    };
                    ArrayList<TeamMessage> teamMessageList = new Gson().fromJson(order, typeToken.getType());
                    if(teamMessageList!=null && !teamMessageList.isEmpty()){
                        for(TeamMessage teamMessage: teamMessageList){
                            // Only a team whose leader id equals the logged-in user's id opens the
                            // discussion screen. Members who are not leaders stay here.
                            if(!TextUtils.isEmpty(LoginUser.user.getUserid()) && LoginUser.user.getUserid().equals(teamMessage.getTeamLeaderId())){
                                Intent intentForDiscuss = new Intent(WelcomeActivity.this, StudentDiscussActivity.class);
                                intentForDiscuss.putExtra("teamMessage", teamMessage);
                                startActivity(intentForDiscuss);
                                EventBus.getDefault().unregister(this);
                                // This break leaves only the for loop, so at most one team is
                                // handled, and the case's own break follows.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 84:
                try {
                    TypeToken<List<AnswerInfo>> typeToken = new TypeToken<List<AnswerInfo>>() {
                    };
                    ArrayList<AnswerInfo> answerList = new Gson().fromJson(order, typeToken.getType());
                    if(answerList!=null && !answerList.isEmpty()){
                        Collections.sort(answerList, new Comparator<AnswerInfo>() {
                            @Override
                            public int compare(AnswerInfo lhs, AnswerInfo rhs) {
                                return Integer.valueOf(lhs.getNumber()) - Integer.valueOf(rhs.getNumber());
                            }
                        });
                        Intent intentForAnswer = new Intent(WelcomeActivity.this, StudentAnswerActivity.class);
                        intentForAnswer.putExtra("topics", answerList);
                        // This case works like state 90, and also passes the first sorted topic's
                        // getTmnr value as onlinePath.
                        intentForAnswer.putExtra("onlinePath", answerList.get(0).getTmnr());
                        startActivity(intentForAnswer);
                        EventBus.getDefault().unregister(this);
                    }
                } catch (Exception e) {
                }
                break;
            // The pages are passed to the preview in the order they arrived, unsorted.
            case 83:   //	分屏
                try {
                    TypeToken<List<WordInfo>> typeToken = new TypeToken<List<WordInfo>>() {
                    };
                    ArrayList<WordInfo> wordList = new Gson().fromJson(order, typeToken.getType());
                    if(wordList!=null && !wordList.isEmpty()){
                        Intent intentForWord = new Intent(WelcomeActivity.this, PreviewImageActivity.class);
                        intentForWord.putExtra("wordinfos",wordList);
                        startActivity(intentForWord);
                        EventBus.getDefault().unregister(this);
                    }
                } catch (Exception e) {
                }
                break;
            case 5:
                try {
                    TypeToken<List<AnswerInfo>> typeToken = new TypeToken<List<AnswerInfo>>() {
                    };
                    ArrayList<AnswerInfo> answerList1 = new Gson().fromJson(order, typeToken.getType());

                    if(answerList1!=null && !answerList1.isEmpty()){
                        ArrayList<AnswerInfo> sendTopics = new ArrayList<AnswerInfo>();
                        // A topic whose getStks is null goes to every student. Otherwise it is
                        // kept only if the current user's id is in its id array. For example, with
                        // stks {"a","b"}, user "b" gets the topic and user "c" does not.
                        for(AnswerInfo answerInfo: answerList1){
                            if(answerInfo.getStks() == null) {
                                sendTopics.add(answerInfo);
                            }else{
                                String[] idArray = answerInfo.getStks();
                                for(String id: idArray) {
                                    if(id.equals(LoginUser.user.getUserid())){
                                        sendTopics.add(answerInfo);
                                        break;
                                    }
                                }
                            }
                        }

                        // If the filter removed every topic, no screen opens and the activity
                        // stays registered.
                        if(!sendTopics.isEmpty()) {
                            Collections.sort(sendTopics, new Comparator<AnswerInfo>() {
                                @Override
                                public int compare(AnswerInfo lhs, AnswerInfo rhs) {
                                    return Integer.valueOf(lhs.getNumber()) - Integer.valueOf(rhs.getNumber());
                                }
                            });

                            Intent intentForAnswer = new Intent(WelcomeActivity.this, StudentAnswerActivity.class);
                            intentForAnswer.putExtra("topics", sendTopics);
                            startActivity(intentForAnswer);
                            EventBus.getDefault().unregister(this);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            // Any other state is handled only by the base class call above.
            default:
                break;
        }
    }
}
