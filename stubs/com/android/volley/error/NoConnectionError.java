/*
 * Replacement of the Volley fork's com.android.volley.error.NoConnectionError (not served): no connection could be
 * made to the server.
 */
package com.android.volley.error;

public class NoConnectionError extends VolleyError {

    public NoConnectionError() {
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
