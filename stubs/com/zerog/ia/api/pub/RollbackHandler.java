/*
 * Stand-in for the installer's API: an action that cleans up when the installation is rolled
 * back.
 */
package com.zerog.ia.api.pub;

public interface RollbackHandler {

	void rollBack(InstallerProxy ip) throws InstallException;
}
