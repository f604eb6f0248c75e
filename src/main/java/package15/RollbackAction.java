/*
 * Acts as an installer custom action whose install and uninstall steps do nothing; all of its work
 * is in rollBack. rollBack builds a cmd.exe command that calls the uninstall_clean.bat script in
 * the installer temp folder, passing the install folder, the common programs menu folder and the
 * temp folder. It drains the script's output on two StreamGobbler threads, waits for the script to
 * end, then passes the install folder's Uninstall_ subfolder to deleteDirectoryOnExit.
 */
package package15;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.RollbackHandler;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * RollbackAction.java -
 *					Represents custom code for the RollbackAction.
 *                The method install() is executed when the
 *                custom action is invoked.  
 */
public class RollbackAction extends CustomCodeAction implements RollbackHandler {
	// Echoes a process stream to standard output, prefixed with its type
	class StreamGobbler extends Thread
	{
	    InputStream is;
	    String type;
	    
	    StreamGobbler(InputStream is, String type)
	    {
	        this.is = is;
	        this.type = type;
	    }
	    
	    /**
	     * Reads the stream line by line until it ends, printing each line as type>line; an
	     * IOException is printed and ends the thread.
	     */
	    public void run()
	    {
	        try
	        {
	            InputStreamReader isr = new InputStreamReader(is);
	            BufferedReader br = new BufferedReader(isr);
	            String line=null;
	            while ( (line = br.readLine()) != null)
	                System.out.println(type + ">" + line);    
	            } catch (IOException ioe)
	              {
	                ioe.printStackTrace();  
	              }
	    }
	}
	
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
	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#
	 * uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {

	}

	/**
	 * @see com.zerog.ia.api.pub.RollbackHandler#rollBack(InstallerProxy)
	 */
	public void rollBack(InstallerProxy installerProxy) throws InstallException {
		try{
			String killString="cmd.exe /C call ";
			
			// Each substituted path is wrapped in double quotes so that cmd.exe keeps a path
			// containing spaces as one argument.
			killString+="\"" + installerProxy.substitute("$INSTALLER_TEMP_DIR$") +"\\uninstall_clean.bat\"";
			killString+=" ";
			
			killString+="\"" + installerProxy.substitute("$USER_INSTALL_DIR$") +"\"";
			killString+=" ";

			killString+="\"" + installerProxy.substitute("$WIN_COMMON_PROGRAMS_MENU$") +"\"";
			killString+=" ";

			killString+="\"" + installerProxy.substitute("$INSTALLER_TEMP_DIR$") +"\"";

			
						
            Process proc = Runtime.getRuntime().exec(killString ); 

            StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream(), "ERROR");            
            StreamGobbler inputGobbler = new StreamGobbler(proc.getInputStream(), "INPUT");
            
            // Both streams are drained while the script runs, so it cannot stall on a full output
            // pipe before waitFor returns.
            errorGobbler.start();
            inputGobbler.start();
                          
            // Waiting here means the folder is handed to deleteDirectoryOnExit only after the
            // batch script has finished.
            proc.waitFor(); 
            SystemUtilService svc = (SystemUtilService) installerProxy
            .getService(SystemUtilService.class);  
            // For an install folder C:\App and a product name P, this gives C:\App\Uninstall_P.
            String str = installerProxy.substitute("$USER_INSTALL_DIR$")+"\\Uninstall_"+installerProxy.substitute("$PRODUCT_NAME$");
			svc.deleteDirectoryOnExit(str,true);
			}
		  catch (IOException | InterruptedException ex){
		  	
		  }
		  catch (ServiceException e)
        {
            // Only ServiceException is printed; IO errors, interruption and any other Throwable
            // are silently dropped, so rollBack never throws.
            e.printStackTrace();
        } 
		  catch (Throwable t){
		  	
		  }		  
	}

}
