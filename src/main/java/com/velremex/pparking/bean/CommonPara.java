/*
 * Four prompt and warning texts held in public fields, with no accessors.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 公共参数表
 */
public class CommonPara implements Serializable {
    public String NoParkingPrompt;
    public String ParkingTimeoutWarning;
    public String StallRecycleWarning;
    public String AppHomeParkSwitchPrompt;
}
