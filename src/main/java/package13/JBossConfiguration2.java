package package13;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * JBossConfiguration2.java -
 *					Represents custom code for the JBossConfiguration2.
 *                The method install() is executed when the
 *                custom action is invoked.  
 */
public class JBossConfiguration2 extends CustomCodeAction {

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
		String currentPortsFileLocation = ip.substitute("$USER_INSTALL_DIR$") + "/portlist.txt";
		ArrayList lines=new ArrayList();
		
		//read all ports into a ArrayList, delete portlist.txt and make a new portlist.txt
		String line=null;
		// Only IOException is caught. If portlist.txt has fewer than 16 lines, lines.get throws
		// IndexOutOfBoundsException, which leaves this method.
		try {
		BufferedReader in = new BufferedReader(new FileReader(currentPortsFileLocation));
		while((line=in.readLine()) != null) lines.add(line);
		in.close();
		File f=new File(currentPortsFileLocation);
		// The file is read fully into memory before it is deleted and recreated.
		f.delete();
		f=new File(currentPortsFileLocation);
		PrintWriter out = null;
		f.createNewFile();
		FileWriter fstream = new FileWriter(currentPortsFileLocation);
		out= new PrintWriter(fstream);
		// Writes 21 lines in a fixed order in which lines 5, 6, 11 and 12 appear twice; the
		// in-memory list itself is not changed.
		out.println(lines.get(0));
		out.println(lines.get(1));
		out.println(lines.get(2));
		out.println(lines.get(3));
		out.println(lines.get(4));
		out.println(lines.get(5));
		out.println(lines.get(6));
		out.println(lines.get(7));
		out.println(lines.get(5));
		out.println(lines.get(5));
		out.println(lines.get(6));
		out.println(lines.get(8));
		out.println(lines.get(9));
		out.println(lines.get(10));
		out.println(lines.get(11));
		out.println(lines.get(12));
		out.println(lines.get(11));
		out.println(lines.get(12));
		out.println(lines.get(13));
		out.println(lines.get(14));
		out.println(lines.get(15));
		out.close();

	//open the Windows services file for appending
			fstream = new FileWriter(ip.substitute("$WIN_WINDOWS$") + "/system32/drivers/etc/services",true);
			out = new PrintWriter(fstream);

		//write the ports to the services file
			out.println("");
			// Loops over the lines as read from portlist.txt, not the 21 rewritten ones, and adds
			// one tcp entry per port.
			for(int i=0;i<lines.size();i++)
				{
					out.println("hp-sra-vmware\t" + lines.get(i) + "/tcp\t\t\t\t#HP Storage Integration Port");
				}
			out.close();
			
		//get help URL
			File user_help = new File ( ip.substitute("$USER_INSTALL_DIR$") + "\\Storage Integration UI\\help\\");
			String url=user_help.toURI().toURL().toString();
			// Every "%" in the URL, such as "%20" for a space, is doubled to "%%20" before it is
			// stored in the installer variable.
			url=url.replaceAll("%", "%%");
			ip.setVariable("$USER_HELP_URL$",url);  
		}
		catch(IOException ex){ex.printStackTrace();}

	}

	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#
	 * uninstall(UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
	}

}
