/*
 * Mutable holder of a platform number and comma-joined ad ids.
 */
package com.jh.YlF;

/**
 * 广告平台配置
 */
public class DcQcQ {

	public int platId;

	// "第一个id,第二个id"
	public String adIdVals;
}
