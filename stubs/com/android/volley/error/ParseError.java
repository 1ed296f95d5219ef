/*
 * Replacement of the Volley fork's com.android.volley.error.ParseError (not served): the response could not be
 * parsed.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class ParseError extends VolleyError {

    public ParseError() {
    }

    public ParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
