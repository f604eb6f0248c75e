/*
 * Reads a size figure from the first line of temp.txt in the chosen install directory and deletes
 * that file. It keeps only the digits of that figure and stores them in $DIRECTORY_SIZE$. It then
 * compares that number with $REQUIRED_DISK_SPACE$ to set $DIRECTORY_SPACE_ENOUGH$ to yes or no.
 */
package package4;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CheckDirSpace extends CustomCodeAction {

	@Override
	public String getInstallStatusMessage() {
		return null;
	}

	@Override
	public String getUninstallStatusMessage() {
		return null;
	}

	@Override
	public void install(InstallerProxy ip) throws InstallException {
		
		String sepChar = System.getProperty("file.separator");
		BufferedReader input;
		String str = "";
		
		// get the directory size
    	try {
			input = new BufferedReader(new FileReader(ip.substitute("$USER_INSTALL_DIR$") + sepChar + "temp.txt"));
	        str = input.readLine();
	        input.close();
		}
    	catch (Exception e) {
		}
		
    	File f = new File(ip.substitute("$USER_INSTALL_DIR$") + sepChar + "temp.txt");
    	f.delete();
		
		// parsing of str
		str = (str == null || str.length() < 24) ? "" : str.substring(23, str.length() - 1);
		// The line above drops the first 23 characters and the last one, and the loop keeps only
		// digit characters, so a remainder such as "1,234 " becomes "1234"; a missing or shorter
		// line leaves an empty string.
		String newstr = "";
		for(int i = 0; i < str.length(); i++) {
			try {
				Integer.parseInt(str.charAt(i) + "");
				newstr += str.charAt(i);
			}
			catch (Exception ex) {}
		}
		long dirSize = 0;
		try {
			dirSize = Long.parseLong(newstr);
		}
		catch (Exception ex) {}
		ip.setVariable("$DIRECTORY_SIZE$", newstr);
		long instSize = 0;
		try {
			instSize = Long.parseLong(ip.substitute("$REQUIRED_DISK_SPACE$"));
		} 
		catch (Exception ex) {}
		
		// Either number counts as 0 when it fails to parse, so an unreadable requirement always
		// gives yes.
		if (dirSize >= instSize)
			ip.setVariable("$DIRECTORY_SPACE_ENOUGH$", "yes");
		else
			ip.setVariable("$DIRECTORY_SPACE_ENOUGH$", "no");
	}

	@Override
	public void uninstall(UninstallerProxy uninstallerProxy)
			throws InstallException {
		
	}

}
