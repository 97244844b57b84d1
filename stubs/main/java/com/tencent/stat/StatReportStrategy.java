// Stand-in for Tencent MTA (not served): report strategies.
package com.tencent.stat;

public enum StatReportStrategy {
    PERIOD
}
