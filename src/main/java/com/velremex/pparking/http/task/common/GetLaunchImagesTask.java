/*
 * GET to /common/getLaunchImages with no request parameters set; the reply body is decoded as
 * Common.
 */
package com.velremex.pparking.http.task.common;

import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.task.BaseTask;

public class GetLaunchImagesTask extends BaseTask<Common> {

    @Override
    protected Method getMethod() {
        return Method.GET;
    }

    @Override
    protected String getApi() {
        return "/common/getLaunchImages";
    }

}
