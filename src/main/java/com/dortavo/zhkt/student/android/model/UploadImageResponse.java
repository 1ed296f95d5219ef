/*
 * Public-field result with a boolean flag and an image URL string; there are no accessors.
 */
package com.dortavo.zhkt.student.android.model;

public class UploadImageResponse {
    public boolean flag;
    public String imageUrl;
}
