/*
 * Turns a Stall's auth, usage and rent states into one integer display code, and uses that code to
 * open the matching stall screen. getDisplayStatus yields -1 or 0 through 9. navigateByType takes
 * that code and starts an add, rent or rented activity, each with request code 17.
 */
package com.velremex.pparking.ui.carport;

import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.ui.base.BaseActivity;

public class CarPortDispatcher {

    // status is a code returned by getDisplayStatus
    public static void navigateByType(BaseActivity activity, int status, Stall carPort) {
        // Codes 7 and -1 match no case here, so no screen is started for them. Code 7 is an unused
        // stall that is rented and not out of rent time.
        switch (status) {
            case 0:  // 认证中
            case 1:   // 认证失败
            case 8:
            case 9:
                CarPortAddActivity.start(activity, carPort, status, 17);
                break;
            case 2:
            case 5:
            case 6:
                CarPortRentActivity.launch(activity, carPort, status, 1, null, 17); // jump to rent
                break;
            case 3:
            case 4:
                CarPortRentedActivity.start(activity, carPort, status, 1, 17); // jump to rented
                break;
        }
    }

    /**
     * Walks auth status first, then usage, then rent state. Example: AUTHED, USING, RENT and
     * isOutOfRentTime() true gives 3. The -1 start value is returned when no branch sets a code,
     * such as an AUTHED stall whose rent status is neither RENT nor UNRENT.
     */
    public static int getDisplayStatus(Stall carPort) {
        int status = -1;

        Stall.AUTHSTATUS authStatus = carPort.getAuthStatus();
        switch (authStatus) {
            case AUTHING:
                status = 0; // 认证中
                break;

            case REJECT: // 认证失败
                status = 1;
                break;

            case AUTHED: // 认证通过
                switch (carPort.getStatus()) {
                    case USING: // 占用的
                        switch (carPort.getRentStatus()) {
                            case RENT: // 出租中
                                if (carPort.isOutOfRentTime()) {
                                    status = 3;
                                } else {
                                    status = 4;
                                }
                                break;

                            case UNRENT: // 非出租的
                                status = 2;
                                break;
                        }
                        break;

                    case UNUSED:  // 没有使用中的
                        switch (carPort.getRentStatus()) {
                            case RENT: // 出租中
                                if (carPort.isOutOfRentTime()) {
                                    status = 6;
                                } else {
                                    status = 7;
                                }
                                break;

                            case UNRENT: // 非出租的
                                status = 5;
                                break;
                        }
                        break;

                    case STOP: // 停用
                        status = 8;
                        break;

                    case DISABLE:
                        status = 9;
                        break;
                }
                break;
        }

        return status;
    }
}
