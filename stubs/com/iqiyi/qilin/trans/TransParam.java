/* Stand-in for the iQiyi conversion SDK: its parameter constants the code names. */
package com.iqiyi.qilin.trans;

public class TransParam {

    public enum LogLevel {
        LOG_DEBUG
    }
}
