/*
 * Parses a JSON array into a typed List, building the List type at runtime so Gson knows the
 * element class.
 */
package com.alsavo.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DDJsonUtils {

	public static <T> List<T> parseList(String json, Class<T> cls) {
		return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}
}
