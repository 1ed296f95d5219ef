/*
 * Pairs an image, held as a string, with the list of AnswerInfo entries that belong to it. Both
 * fields start null and are read and replaced through plain accessors.
 */
package com.dortavo.zhkt.student.android.model;

import java.util.ArrayList;

public class CropTopic {
    private String imageData;
    private ArrayList<AnswerInfo> topics;

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public ArrayList<AnswerInfo> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<AnswerInfo> topics) {
        this.topics = topics;
    }
}
