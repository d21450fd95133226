/* Stand-in for the Toutiao app-log SDK: the logger the host hands to it. */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
