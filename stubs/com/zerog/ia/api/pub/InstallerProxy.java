/*
 * Stand-in for the installer's API: an action's access to the installer variables and services
 * while installing.
 */
package com.zerog.ia.api.pub;

import com.installshield.wizard.service.system.SystemUtilService;

public class InstallerProxy {

	public String substitute(String text) {
		return Installer.substitute(text);
	}

	public Object getVariable(String name) {
		return Installer.getVariable(name);
	}

	public void setVariable(String name, Object value) {
		Installer.setVariable(name, value);
	}

	public void abortInstallation(int code) {
		Installer.abortCode = code;
	}

	public Object getService(Class<?> service) {
		return service == SystemUtilService.class ? new SystemUtilService() : null;
	}
}
