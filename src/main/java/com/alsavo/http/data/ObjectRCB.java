/*
 * Request callback base: subclasses supply T through their generic superclass, and both server
 * errors and connection failures end in onFail.
 */
package com.alsavo.http.data;

import com.alsavo.http.NetCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** 请求回调：应答的 JSON 按 T 解析 */
public abstract class ObjectRCB<T> {

	public abstract void onSuccess(T t);

	/** 服务端给出错误应答 */
	protected abstract void onFail(int errorCode, String errorMsg);

	/** DDHttp 由此转给 onFail */
	public final void fail(int errorCode, String errorMsg) {
		onFail(errorCode, errorMsg);
	}

	/** 没有应答 */
	public void onError(NetCode netCode) {
		// Connection failures reach onFail with code 0 and the NetCode text.
		onFail(0, netCode.codeStr);
	}

	public Type getType() {
		// Needs a subclass that directly extends ObjectRCB with a concrete type, e.g. new
		// ObjectRCB<User>(){}, or the cast to ParameterizedType fails.
		return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
