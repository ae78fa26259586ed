/*
 * Callback that receives one string value through accept.
 */
package com.velremex.pparking.ui.base;

/**
 * 接收一个字符串
 */
public interface StringConsumer {

	void accept(String value);
}
