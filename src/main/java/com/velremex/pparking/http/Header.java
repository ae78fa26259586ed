/*
 * Response header; CustomCallback reads status, sending 200 to handleOk and treating 1100–1103 as
 * relogin.
 */
package com.velremex.pparking.http;

import java.io.Serializable;
import java.util.Map;

public class Header implements Serializable {
    public int status;
    public long qtime;
    public long atime;
    public String reason;
    public Map<String, String> params;
}
