/*
 * Stand-in for the installer's API: the base of a custom wizard panel. It holds a working proxy
 * from its construction on; the installer hands it another through setupUI().
 */
package com.zerog.ia.api.pub;

import javax.swing.JPanel;

public abstract class CustomCodePanel extends JPanel {

	protected CustomCodePanelProxy customCodePanelProxy = new CustomCodePanelProxy();

	public abstract boolean setupUI(CustomCodePanelProxy proxy);

	public void panelIsDisplayed() {
	}

	public abstract boolean okToContinue();

	public abstract String getTitle();
}
