package com.velremex.pparking.bean;

import com.velremex.pparking.R;

/**
 * 分享渠道
 * Title and icon can be changed with the setters; being enum constants, a change holds for the
 * whole process.
 */
public enum ShareEnum {
    WECHAT("微信好友", R.drawable.invite_share_wechate),
    WECHATFRIEND("朋友圈", R.drawable.invite_share_wechate),
    QQ("QQ好友", R.drawable.invite_share_qq),
    QZONE("QQ空间", R.drawable.invite_share_qq),
    MESSAGE("短信", R.drawable.invite_share_message);

    private String title;
    private int icon;

    ShareEnum(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
