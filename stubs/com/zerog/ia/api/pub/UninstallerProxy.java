/*
 * Stand-in for the installer's API: an action's access to the installer variables while
 * uninstalling.
 */
package com.zerog.ia.api.pub;

public class UninstallerProxy {

	public Object getVariable(String name) {
		return Installer.getVariable(name);
	}

	public void abortInstallation(int code) {
		Installer.abortCode = code;
	}
}
