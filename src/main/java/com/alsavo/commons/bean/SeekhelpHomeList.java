package com.alsavo.commons.bean;

import java.util.ArrayList;

/**
 * Page of topics decoded from the topics response; onRefresh appends its list.
 */
public class SeekhelpHomeList {
	public int seekhelpTotal;
	public ArrayList<SeekhelpDetailBean> list;
}
