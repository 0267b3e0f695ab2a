/*
 * Network failure kinds, each with a Chinese message that ObjectRCB.onError passes on.
 */
package com.alsavo.http;

public enum NetCode {
	NET_ERROR("网络连接失败"), DATA_ERROR("数据解析失败");

	public final String codeStr;

	NetCode(String codeStr) {
		this.codeStr = codeStr;
	}
}
