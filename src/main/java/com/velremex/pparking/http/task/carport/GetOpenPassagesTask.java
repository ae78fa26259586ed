/*
 * GET request to /order/openPassages with an order number and a direction, whose reply body is
 * decoded as Common.
 */
package com.velremex.pparking.http.task.carport;

import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.task.BaseTask;

public
class GetOpenPassagesTask extends BaseTask<Common> {

    public GetOpenPassagesTask(String orderNo, int direction) {
        mParam.put("orderNo", orderNo);
        // Every parameter is a string, so direction goes out as decimal text.
        mParam.put("direction", "" + direction);
    }

    @Override
    protected Method getMethod() {
        return Method.GET;
    }

    @Override
    protected String getApi() {
        return "/order/openPassages";
    }

}
