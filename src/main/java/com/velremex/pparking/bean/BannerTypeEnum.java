package com.velremex.pparking.bean;

/**
 * Banner的类型
 * Declared so that ordinal() equals getType(), since the type may come back as a number.
 */
public enum BannerTypeEnum {
    /**
     * 没有消息
     */
    NullBanner(0),

    /**
     * 车主的消息
     */
    CarBanner(1),

    /**
     * 车位主的消息
     */
    StallBanner(2);

    private final int type;

    BannerTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
