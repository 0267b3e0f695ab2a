/*
 * Load outcome passed to OnDataLoaded; SUCCESS is its only value.
 */
package com.alsavo.app.mc.common;

public enum SeekhelpDataStatus {
	SUCCESS
}
