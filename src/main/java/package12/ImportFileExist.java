package package12;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * ImportFileExist.java - 
 *					Represents custom code for the ImportFileExist.
 *                The method install() is executed when the
 *                custom action is invoked.  
 */
public class ImportFileExist extends CustomCodeAction {

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#
	 * getInstallStatusMessage()
	 */
	public String getInstallStatusMessage() {
		return null;
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#
	 * getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() {
		return null;
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#
	 * install(InstallerProxy)
	 */
	public void install(InstallerProxy ip) throws InstallException {
		
		//0 = correct file selected
		//1 = wrong file extension
		//2 = file doesn't exist
		
		File selectedFile = new File(ip.substitute("$USER_IMPORT_FILE$"));
		
		// Status values written to $IMPORT_FILE_STATUS$: "0" for a ".si" file, "1" for any other
		// name, "2" for a missing path.
		if (!selectedFile.exists()) {
			
			ip.setVariable("$IMPORT_FILE_STATUS$", "2");
			
		} else {
			
			// Takes the last three characters of the name; for "data.si" (length 7) this is 4 to
			// 7, giving ".si".
			int startIndex = selectedFile.getName().length() - 3;
			
			int endIndex = selectedFile.getName().length();
			
			// Names shorter than three characters cannot end in ".si", and substring would throw
			// on a negative start.
			if (startIndex < 0) {
				
				ip.setVariable("$IMPORT_FILE_STATUS$", "1");
				
			} else {
				
				// The comparison is case-sensitive, so ".SI" gets status "1".
				if (selectedFile.getName().substring(startIndex,endIndex).equals(".si"))
					ip.setVariable("$IMPORT_FILE_STATUS$", "0");
				else 
					ip.setVariable("$IMPORT_FILE_STATUS$", "1");
				
			}
		}
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#
	 * uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
	}

}
