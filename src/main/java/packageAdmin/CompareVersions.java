/*
 * Classifies the pending install against the version already on disk by setting UPGRADE_TYPE to
 * MAJOR, MINOR or NONE. Each version has four dot-separated numbers. The first two and the last
 * two are each zero-padded to four digits and joined into one long, so the major pair decides
 * first and the minor pair only breaks a tie. NONE covers a missing or malformed installed version
 * and an older or equal one.
 */
package packageAdmin;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.Objects;

public class CompareVersions extends CustomCodeAction 
{
	@Override
	public void install(InstallerProxy ip) 
					    throws InstallException 
	{
		// current we're trying to install, previous is what's installed on the file system
		String currentVersionStr = ip.getVariable("$PRODUCT_VERSION_NUMBER$").toString();
		String installedVersionStr = Objects.toString(ip.getVariable("$PRODUCT_VERSION$"), null);
		
		// Compare versions: the first two parts are "major", the last two are "minor"
		
		boolean canCompareVersions = (installedVersionStr != null) && installedVersionStr.matches("\\d+\\.\\d+\\.\\d+\\.\\d+");
		
		// Only the installed string is checked against the pattern; the current string is split as
		// it is and must hold at least four numeric parts.
		if(canCompareVersions) 
		{
			String[] currentVersionStrs = currentVersionStr.split("\\.");
			String[] installedVersionStrs = installedVersionStr.split("\\.");
			
			Long currentVersionMajor = Long.valueOf(String.format("%04d", Long.valueOf(currentVersionStrs[0])) 
					                  + String.format("%04d", Long.valueOf(currentVersionStrs[1])));
			Long currentVersionMinor = Long.valueOf(String.format("%04d", Long.valueOf(currentVersionStrs[2])) 
					                + String.format("%04d", Long.valueOf(currentVersionStrs[3])));
			
			Long installedVersionMajor = Long.valueOf(String.format("%04d", Long.valueOf(installedVersionStrs[0])) 
					                  + String.format("%04d", Long.valueOf(installedVersionStrs[1])));
			Long installedVersionMinor = Long.valueOf(String.format("%04d", Long.valueOf(installedVersionStrs[2])) 
					                + String.format("%04d", Long.valueOf(installedVersionStrs[3])));
			
			// Order general version #. Check major releases first. 
			if (currentVersionMajor > installedVersionMajor) 
			{
				ip.setVariable("UPGRADE_TYPE", "MAJOR");
			} 
			else if (currentVersionMajor < installedVersionMajor) 
			{
				ip.setVariable("UPGRADE_TYPE", "NONE");
			} 
			else if (currentVersionMinor > installedVersionMinor) 
			{
				ip.setVariable("UPGRADE_TYPE", "MINOR");
			} 
			else 
			{
				// Reached when the majors match and the minor value is equal or lower, so
				// reinstalling the same version gives NONE.
				ip.setVariable("UPGRADE_TYPE", "NONE");
			}
		} 
		else {
			ip.setVariable("UPGRADE_TYPE", "NONE");
		}
			
	}

	@Override
	public void uninstall(UninstallerProxy uninstallerProxy)
			throws InstallException {
	}

	@Override
	public String getInstallStatusMessage() {
		return null;
	}

	@Override
	public String getUninstallStatusMessage() {
		return null;
	}
	
	  public static void main(String[] args) {
		      
	  } 
}
