/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/** 未捕获异常:保存报告(下次启动时发送),再交给原来的处理器 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final BugHdClient client;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(BugHdClient client, Thread.UncaughtExceptionHandler previous) {
        this.client = client;
        this.previous = previous;
    }

    static void install(BugHdClient client) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(client,
                Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        client.dispatcher.save(new ErrorReport(client.config, throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
