/*
 * POSTs nickname, password and token to /oauth/createPasswd to set a first password. Object is the
 * type argument, so the body is decoded without a specific bean.
 */
package com.velremex.pparking.http.task.user;

import com.velremex.pparking.http.task.BaseTask;

/**
 * @Description 第一次设置密码
 */
public class PostCreatePasswdTask extends BaseTask<Object> {

    public PostCreatePasswdTask(String nickname, String password, String token) {
        mParam.put("nickname", nickname);
        mParam.put("password", password);
        mParam.put("token", token);
    }

    @Override
    protected Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getApi() {
        return "/oauth/createPasswd";
    }
}
