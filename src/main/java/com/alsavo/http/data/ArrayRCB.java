/*
 * Callback for JSON arrays: getType turns the subclass's element type, e.g. Foo, into
 * ArrayList<Foo> for parsing.
 */
package com.alsavo.http.data;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class ArrayRCB<T> extends ObjectRCB<ArrayList<T>> {

	@Override
	public Type getType() {
		return TypeToken.getParameterized(ArrayList.class, super.getType()).getType();
	}
}
