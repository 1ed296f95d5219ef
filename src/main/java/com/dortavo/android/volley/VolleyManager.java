/*
 * Keeps one shared Volley request queue for the process; init must run first, since until then
 * getRequestQueue returns null and add throws NullPointerException.
 */
package com.dortavo.android.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

	public static RequestQueue sRequestQueue;

	public static void init(Context context) {
		sRequestQueue = Volley.newRequestQueue(context);
	}
	
	public synchronized static RequestQueue getRequestQueue() {
		return sRequestQueue;
	}
	
	public static void add(Request req){
		sRequestQueue.add(req);
	}
	
	
}
