/*
 * Base class whose toJson serialises the fields of the runtime subclass with a new default Gson
 * instance.
 */
package com.dortavo.zhkt.student.android.model;

import com.google.gson.Gson;

public class BaseObject {
    public String toJson(){
        return new Gson().toJson(this);
    }
}
