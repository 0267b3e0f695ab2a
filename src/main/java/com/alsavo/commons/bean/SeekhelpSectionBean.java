package com.alsavo.commons.bean;

import java.io.Serializable;

/**
 * Serializable section entry; the test expects the chosen section's isChoose flag to be set.
 */
public class SeekhelpSectionBean implements Serializable {
	public String id, name;
	public boolean isChoose;
}
