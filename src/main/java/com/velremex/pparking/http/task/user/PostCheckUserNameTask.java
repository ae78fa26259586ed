/*
 * POSTs a username to /oauth/checkUsername and decodes the reply body into CheckUserNameBean, the
 * type argument that BaseTask finds by reflection.
 */
package com.velremex.pparking.http.task.user;

import com.velremex.pparking.bean.CheckUserNameBean;
import com.velremex.pparking.http.task.BaseTask;

public
class PostCheckUserNameTask extends BaseTask<CheckUserNameBean> {

    public PostCheckUserNameTask(String username) {
        mParam.put("username", username);
    }

    @Override
    protected Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getApi() {
        return "/oauth/checkUsername";
    }

}
