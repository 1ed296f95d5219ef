/*
 * Replacement of the Volley fork's com.android.volley.error.ServerError (not served): the server answered with an
 * error status; networkResponse holds it.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class ServerError extends VolleyError {

    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
    }
}
