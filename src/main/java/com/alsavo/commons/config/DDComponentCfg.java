/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.alsavo.commons.config;

public class DDComponentCfg {
}
