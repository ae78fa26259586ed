/*
 * Enum for account trade types that currently declares no constants.
 */
package com.velremex.pparking.bean;

/**
 * 账户交易类型
 * 
 */
public enum TradeType {
	;
}
