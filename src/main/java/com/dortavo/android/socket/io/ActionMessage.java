/*
 * Base type for decoded server action messages; parse only stores a reference to the given JSON
 * object.
 */
package com.dortavo.android.socket.io;

import org.json.JSONObject;

public class ActionMessage {
    public JSONObject data;
    public void parse(JSONObject data){
        this.data=data;
    }
}
