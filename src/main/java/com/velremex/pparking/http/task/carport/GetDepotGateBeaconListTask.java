/*
 * GET request to /order/getDepotGateBeaconList for one order and direction, whose reply body is
 * decoded as a list of BlueDevice.
 */
package com.velremex.pparking.http.task.carport;

import com.velremex.pparking.bean.BlueDevice;
import com.velremex.pparking.http.task.BaseTask;

import java.util.List;

public
class GetDepotGateBeaconListTask extends BaseTask<List<BlueDevice>> {

    public GetDepotGateBeaconListTask(String orderNo, int direction) {
        mParam.put("orderNo", orderNo);
        // The int direction is sent as decimal text, so 1 becomes "1".
        mParam.put("direction", "" + direction);
    }

    @Override
    protected BaseTask.Method getMethod() {
        return Method.GET;
    }

    @Override
    protected String getApi() {
        return "/order/getDepotGateBeaconList";
    }
}
