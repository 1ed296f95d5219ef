/*
 * Replacement of the Volley fork's com.android.volley.error.TimeoutError (not served): the request timed out.
 */
package com.android.volley.error;

public class TimeoutError extends VolleyError {
}
