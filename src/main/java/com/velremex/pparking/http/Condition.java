/*
 * A serializable holder for paging a user's list query.
 */
package com.velremex.pparking.http;

import java.io.Serializable;

public class Condition implements Serializable {
    String userid;//用户编号
    int page;// 页码
    int size;// 数量
}
