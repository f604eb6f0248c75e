/*
 * Stops the installer or uninstaller with code 3 unless the $ABORT$ variable equals "false",
 * ignoring case.
 */
package packageAdmin;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.Objects;

public class abort 
	extends CustomCodeAction 
{
	public static void main(String[] args) {
			
	}
	
	@Override
	public void install(InstallerProxy ip) 
					    throws InstallException 
	{
		String Abort = Objects.toString(ip.getVariable("$ABORT$"), null);
		
		// A missing $ABORT$ becomes an empty string, so an unset variable also aborts; only an
		// explicit false lets the run continue.
		Abort = (Abort == null) ? "" : Abort;
		if(!Abort.equalsIgnoreCase("false"))
			ip.abortInstallation(3);
	}
	
	@Override
	public void uninstall(UninstallerProxy up)
				throws InstallException {
		// Uninstall applies the same rule through the uninstaller proxy.
		String Abort = Objects.toString(up.getVariable("$ABORT$"), null);
		
		Abort = (Abort == null) ? "" : Abort;
		if(!Abort.equalsIgnoreCase("false"))
			up.abortInstallation(3);
	}
	
	@Override
	public String getInstallStatusMessage() 
	{
		return null;
	}

	@Override
	public String getUninstallStatusMessage() 
	{
		return null;
	}
}
