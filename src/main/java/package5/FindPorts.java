package package5;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;

import package1.PortAvailableTest;

/**
 * FindPorts searches for available ports on the local machine, skipping the reserved ones.
 * 20 ports are found and loaded into txt file for later use.
 * 
 */

public class FindPorts extends CustomCodeAction {

	//The InstallerProxy object can be used by this action to 
	//communicate with (or to about) the installation process.
	InstallerProxy installerProxy;
	
	/**
	 * Writes up to 20 ports, one per line, to portlist.txt in the installer temp dir, starting at
	 * 3750 and skipping ports named in the services file.
	 */
	public void install(InstallerProxy ip) throws InstallException {
		installerProxy = ip;
		
		String portlist = installerProxy.substitute("$INSTALLER_TEMP_DIR$") // gets int temp dir
					+ "/portlist.txt";// txt file in temp where we store 20 ports
		int newPort = 3750; // starting point
		int found = 0;	// found till this point
		String result = "";
		File f = new File(portlist); 	// stores the found ports
		PrintWriter out = null;
		try
		{
			f.createNewFile(); // storing in txt file after
		    FileWriter fstream = new FileWriter(portlist); // pass portlist txt to filewriter
		    out = new PrintWriter(fstream);
		}
		catch (Exception e) {}
		
		// A null result, from an IOException, means no ports are excluded.
		HashMap<String, Void> prereserved = findReservedPorts(); // find reserved ports
		
		if (prereserved == null)
			prereserved = new HashMap<String, Void>();
		
		// search for available ports 
		for(int attempts = 0; attempts < 10000; attempts++)
		{
			//call PortAvailableTest method main
			result = PortAvailableTest.main(newPort+"");		
			
			// see if there is one available  
			if(result.equals("Available") && !prereserved.containsKey(String.valueOf(newPort)))
			{
				// out is null if the file could not be opened, which makes this throw.
				out.println(newPort);
				found += 1;
				// stop after 20 ports
				if(found == 20) {
					// out is closed here and again after the loop; a second close on a PrintWriter
					// does nothing.
					out.close();
					break;
				} 
			}
			
			// keep looking
			newPort += 1;
		}
		out.close(); // file created to store values
	}
	
	/**
	 * Builds a batch file that prints the second field of each non-comment line of the Windows
	 * services file, split on tab, slash or space, such as "80" from "http 80/tcp", and collects
	 * each printed line as a key.
	 */
	public HashMap<String, Void> findReservedPorts()
	{
		try {
			String sepChar = System.getProperty("file.separator"); // system used to separate sub dires from dirs
			String tempPath = installerProxy.substitute("$INSTALLER_TEMP_DIR$");
			// The same temp path is resolved several times; tempPath holds that value.
			File f = new File(installerProxy.substitute("$INSTALLER_TEMP_DIR$") + sepChar + "getPort.bat");
			f.createNewFile();
			FileWriter fstream = new FileWriter(installerProxy.substitute("$INSTALLER_TEMP_DIR$") + sepChar + "getPort.bat");
			PrintWriter out = new PrintWriter(fstream);
			// batch script listing the ports from the services file
			out.println("@echo off");
			out.println("for /F \"eol=# tokens=2 delims=\t/ \" %%I in (%windir%/system32/drivers/etc/services) DO (");	
			out.println("echo %%I");
			out.println(")");
			out.close();
			Process process = Runtime.getRuntime().exec("cmd.exe /C \"" + tempPath + sepChar + "getPort.bat\"");
		    InputStreamReader isr = new InputStreamReader(process.getInputStream());
		    BufferedReader br = new BufferedReader(isr);
		    HashMap<String, Void> reservedPorts = new HashMap<String, Void>();
		    String line = "";
		    while((line = br.readLine()) != null)
		    {
		    	// Only the keys matter; the values are always null.
		    	reservedPorts.put(line, null);
		    }
		    br.close();
		    process.getErrorStream().close();
		    process.getOutputStream().close();
		    process.destroy();
		    return reservedPorts;
		}
		catch(IOException io)
		{
			return null;
		}
	}

	public String getInstallStatusMessage() 
	{
		return null;
	}

	public String getUninstallStatusMessage() 
	{
		return null;
	}
	
	public void uninstall(UninstallerProxy up) throws InstallException {}

}
