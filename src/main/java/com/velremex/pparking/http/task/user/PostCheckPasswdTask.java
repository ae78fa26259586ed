/*
 * POSTs a single password parameter to /oauth/checkPasswd and decodes the reply body as Common.
 */
package com.velremex.pparking.http.task.user;

import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.task.BaseTask;

public class PostCheckPasswdTask extends BaseTask<Common> {
    public PostCheckPasswdTask(String password) {
        // The value is stored unchanged, with no check here.
        mParam.put("password", password);
    }

    @Override
    protected Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getApi() {
        return "/oauth/checkPasswd";
    }
}
