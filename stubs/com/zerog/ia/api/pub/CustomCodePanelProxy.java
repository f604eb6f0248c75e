/*
 * Stand-in for the installer's API: a panel's access to the installer variables.
 */
package com.zerog.ia.api.pub;

public class CustomCodePanelProxy {

	public String substitute(String text) {
		return Installer.substitute(text);
	}

	public void setVariable(String name, Object value) {
		Installer.setVariable(name, value);
	}
}
