package com.alsavo.commons.interfaces;

import com.alsavo.commons.config.DDModule;

/**
 * Callbacks for left and right module clicks and for switching modules.
 */
public interface DDHomeEvent {
	void moduleLeftClick();

	void moduleRightClick();

	void switchModule(DDModule module);
}
