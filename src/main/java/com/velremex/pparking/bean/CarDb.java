package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 车辆数据（品牌或车系）
 */
public class CarDb<T> implements Serializable {
}
