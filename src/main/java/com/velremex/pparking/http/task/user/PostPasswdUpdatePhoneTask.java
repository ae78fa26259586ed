/*
 * POSTs token, phone and code to /oauth/passwdUpdatePhone and decodes the reply body as plain
 * Object. The task adds no checks on the three values.
 */
package com.velremex.pparking.http.task.user;

import com.velremex.pparking.http.task.BaseTask;

public
class PostPasswdUpdatePhoneTask extends BaseTask<Object>{
    public PostPasswdUpdatePhoneTask(String token,String phone,String code) {
        mParam.put("token",token);
        mParam.put("phone",phone);
        mParam.put("code",code);
    }

    @Override
    protected Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getApi() {
        return "/oauth/passwdUpdatePhone";
    }
}
