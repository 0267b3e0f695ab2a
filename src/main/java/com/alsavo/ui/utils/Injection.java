/*
 * Sets view fields marked @InjectByName by looking up the R.id field with the same name and
 * finding that id under the given view.
 */
package com.alsavo.ui.utils;

import android.view.View;

import com.alsavo.ui.R;

import java.lang.reflect.Field;

public class Injection {

	/** 注入 obj 所属类声明的字段 */
	public static void init(Object obj, View view) {
		inject(obj, obj.getClass(), view);
	}

	/** 连同父类声明的字段一起注入 */
	public static void initWithSuperclasses(Object obj, View view) {
		// Walks up from the runtime class and ends after Object, whose superclass is null.
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			inject(obj, cls, view);
		}
	}

	private static void inject(Object obj, Class<?> cls, View view) {
		for (Field field : cls.getDeclaredFields()) {
			if (field.isAnnotationPresent(InjectByName.class)) {
				try {
					View found = view.findViewById(R.id.class.getField(field.getName()).getInt(null));
					// A missing view leaves the field unchanged; setAccessible lets the code write
					// to protected and private fields.
					if (found != null) {
						field.setAccessible(true);
						field.set(obj, found);
					}
				} catch (NoSuchFieldException e) {
					// 没有这个 id：字段保持原样
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
