/*
 * Replacement of com.talmelix.slib.LogPrinter (the log library's printer interface; the library is not served):
 * the two members AndroidLogPrinterImpl implements and S calls.
 */
package com.talmelix.slib;

public interface LogPrinter {

    void i(String tag, String msg);

    void json(String tag, String msg);
}
