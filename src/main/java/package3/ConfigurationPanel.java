/*
 * Builds an installer panel where the user enters five port numbers, then checks them before the
 * installer may continue. `setupUI` calls `initialize`, which lays out the labels and text fields
 * with absolute bounds and pre-fills the fields from the first five lines of `portlist.txt` in the
 * installer temp directory. `okToContinue` shows a wait frame and runs three checks in order:
 * ports repeated among the fields, ports listed in the Windows services file, and ports failing
 * `PortAvailableTest`. The first two checks stop at their first failure. Only when all pass does
 * it store the ports as installer variables and rewrite `portlist.txt` with the new ports first.
 */
package package3;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import package1.PortAvailableTest;

public class ConfigurationPanel extends CustomCodePanel {
	
	private static final long serialVersionUID = 1L;   
    /**
     * Loaded once when the class loads; every `getString` call below throws if its key is missing
     * from the `package3.messages` bundle.
     */
    private final static ResourceBundle resourceBundle = ResourceBundle.getBundle("package3.messages");
    private JLabel instructions = null;
    private javax.swing.JLabel syscopyPortlabel1 = null;
    private javax.swing.JTextField syscopyPorttxt1 = null;
    private javax.swing.JLabel syscopyPortlabel2 = null;
    private javax.swing.JTextField syscopyPorttxt2 = null;
    private javax.swing.JLabel syscopyPortlabel3 = null;
    private javax.swing.JTextField syscopyPorttxt3 = null;
    private javax.swing.JLabel syscopyPortlabel4 = null;
    private javax.swing.JTextField syscopyPorttxt4 = null;
    private javax.swing.JLabel syscopyPortlabel5 = null;
    private javax.swing.JTextField syscopyPorttxt5 = null;
    /**
     * Small internal frame shown over the fields while the checks run; it is hidden again on every
     * return path of `okToContinue`.
     */
    private JInternalFrame waitDialog = null;
    /**
     * Set after the first build so a later `setupUI` call clears the old components before
     * `initialize` adds them again.
     */
    private boolean isSetup = false;

    /**
     * Builds the panel with whatever proxy the superclass holds at construction; `setupUI` stores
     * the proxy it is given before rebuilding.
     */
    public ConfigurationPanel() {
        setupUI(customCodePanelProxy);
    }

    /**
     * Can be called again: `removeAll` drops the earlier components, but the text fields are
     * reused because their getters only create a field while it is null.
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (isSetup) {
            removeAll();
        }
    
        this.customCodePanelProxy = customCodePanelProxy;
        initialize();
        isSetup = true;
        return true;
    }
    
    /**
     * Requires a non-null `customCodePanelProxy`, because the temp-directory substitution runs
     * outside the try block.
     */
    public void initialize() {
    	
    	// Labels sit at x=25 and the fields at x=215. Each row is 30 pixels apart (y = 65, 95,
    	// 125, 155, 185), so label i and field i share a row.
    	syscopyPortlabel1 = new javax.swing.JLabel();   
	    syscopyPortlabel1.setBounds(new java.awt.Rectangle(25, 65, 200, 20));   
	    syscopyPortlabel1.setText(resourceBundle.getString("SyscopyPort1.text")); 
	    
	    syscopyPortlabel2 = new javax.swing.JLabel();   
	    syscopyPortlabel2.setBounds(new java.awt.Rectangle(25, 95, 200, 20));   
	    syscopyPortlabel2.setText(resourceBundle.getString("SyscopyPort2.text")); 
	    
	    syscopyPortlabel3 = new javax.swing.JLabel();   
	    syscopyPortlabel3.setBounds(new java.awt.Rectangle(25, 125, 200, 20));   
	    syscopyPortlabel3.setText(resourceBundle.getString("SyscopyPort3.text")); 
	    
	    syscopyPortlabel4 = new javax.swing.JLabel();   
	    syscopyPortlabel4.setBounds(new java.awt.Rectangle(25, 155, 200, 20));   
	    syscopyPortlabel4.setText(resourceBundle.getString("SyscopyPort4.text")); 
	    
	    syscopyPortlabel5 = new javax.swing.JLabel();   
	    syscopyPortlabel5.setBounds(new java.awt.Rectangle(25, 185, 200, 20));   
	    syscopyPortlabel5.setText(resourceBundle.getString("SyscopyPort5.text")); 
    	
	    instructions = new JLabel();   
	    instructions.setFont(new Font("sansserif", Font.BOLD, 13));   
	    instructions.setText(resourceBundle.getString("InstructionDefault.text")); 
	    instructions.setBounds(new java.awt.Rectangle(15, 15, 405, 30));
	    
	    // Null layout, so the note label is placed by its own bounds inside the frame.
	    waitDialog = new javax.swing.JInternalFrame();
        waitDialog.setTitle("Port Validation");
        waitDialog.setLayout(null);
        waitDialog.setBounds(new java.awt.Rectangle(50, 120, 265, 65));
        JLabel note = new JLabel(resourceBundle.getString("WaitDialog.text"));
        note.setBounds(new java.awt.Rectangle(10, 15, 260, 15));
        waitDialog.add(note);
        waitDialog.setVisible(false);

		// The same temp-directory file is rewritten by `okToContinue`, so reopening the panel
		// shows the most recently accepted ports on its first five lines.
		String portlist = customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$") + "/portlist.txt";

		try 
		{
			// Each `readLine` fills the next field in order. A missing or unreadable file is
			// ignored by the empty catch, and the fields keep their current text.
			BufferedReader input = new BufferedReader(new FileReader(portlist));
	        // Calling the getter here is what first creates each text field; the checks later read
	        // the fields directly and depend on this having run.
	        getSyscopyPorttxt1().setText(input.readLine());
	        getSyscopyPorttxt2().setText(input.readLine());
	        getSyscopyPorttxt3().setText(input.readLine());
	        getSyscopyPorttxt4().setText(input.readLine());
	        getSyscopyPorttxt5().setText(input.readLine());

			input.close();
    	} 
		catch (Exception e) 
		{
			}

    	
    	setSize(new java.awt.Dimension(425, 310));   
    	this.setLayout(null);  
        this.add(instructions);
        this.add(syscopyPortlabel1,null);  
    	this.add(getSyscopyPorttxt1(),null);  
    	this.add(syscopyPortlabel2,null);  
    	this.add(getSyscopyPorttxt2(),null);  
    	this.add(syscopyPortlabel3,null);  
    	this.add(getSyscopyPorttxt3(),null);  
    	this.add(syscopyPortlabel4,null);  
    	this.add(getSyscopyPorttxt4(),null);  
    	this.add(syscopyPortlabel5,null);  
    	this.add(getSyscopyPorttxt5(),null);  
    	// Z-order 0 puts the wait frame in front of the fields, so it covers them when made
    	// visible.
    	this.add(waitDialog);
    	this.setComponentZOrder(waitDialog, 0);
    }
    

    /**
     * For example, a product name of `X` gives `X - ` followed by the bundle's title text.
     */
    public String getTitle() {
        return customCodePanelProxy.substitute("$PRODUCT_NAME$") + " - " + resourceBundle.getString("Title.text");
    }
    
    /**
     * Restores the default texts and so removes any leading `*` added by an earlier failed check.
     */
    public void resetLabelText()
    {
    	instructions.setText(resourceBundle.getString("InstructionDefault.text"));
    	syscopyPortlabel1.setText(resourceBundle.getString("SyscopyPort1.text"));	
    	syscopyPortlabel2.setText(resourceBundle.getString("SyscopyPort2.text"));	
    	syscopyPortlabel3.setText(resourceBundle.getString("SyscopyPort3.text"));	
    	syscopyPortlabel4.setText(resourceBundle.getString("SyscopyPort4.text"));	
    	syscopyPortlabel5.setText(resourceBundle.getString("SyscopyPort5.text"));	
    	
    }
    
    /**
     * Clears the red marking from a previous attempt; called together with `resetLabelText` before
     * each validation.
     */
    public void resetLabelColor()
    {
    	instructions.setForeground(Color.black);
    	syscopyPortlabel1.setForeground(Color.black);
    	syscopyPortlabel2.setForeground(Color.black);
    	syscopyPortlabel3.setForeground(Color.black);
    	syscopyPortlabel4.setForeground(Color.black);
    	syscopyPortlabel5.setForeground(Color.black);
    }
    
    // returns true if the user's input is ok. false otherwise;
    public boolean okToContinue()
    {
    	String result = "";
    	boolean foundError = false;
    	
    	// `update(getGraphics())` paints the wait frame at once, because the checks below run on
    	// the calling thread and would otherwise delay the repaint.
    	waitDialog.setVisible(true);
        repaint();
        update(getGraphics());
    	
        resetLabelText();
    	resetLabelColor();
    	
        // first, check if ports uses the same number
    	boolean repeatedSyscopyPorts = doesPortsUseRepeatedPorts();
    	if (repeatedSyscopyPorts)
    	{
    		waitDialog.setVisible(false);
    		instructions.setText(resourceBundle.getString("InstructionNotUniquePort.text"));
    		instructions.setForeground(Color.red);
    		repaint();
            return false;
    	}
    	
    	// second, check if ports use reserved ports
    	boolean reservedPortExists = doesPortsUseReservedPorts();
    	if (reservedPortExists)
    	{
    		waitDialog.setVisible(false);
    		instructions.setText(resourceBundle.getString("InstructionReservedPort.text"));
    		instructions.setForeground(Color.red);
    		repaint();
            update(getGraphics());
            return false;
    		
    	}
    	
    	// finally, check if ports are already used
        result = PortAvailableTest.main(syscopyPorttxt1.getText());
        // Success means the returned string equals the bundle's `PortAvailable.text` exactly; any
        // other string counts as a failure.
        if (!result.equals(resourceBundle.getString("PortAvailable.text")))
        {
        	syscopyPortlabel1.setText("*" + syscopyPortlabel1.getText());
        	syscopyPortlabel1.setForeground(Color.red);
        	foundError = true;
        	instructions.setText(resourceBundle.getString("InstructionError.text"));
        	instructions.setForeground(Color.red);
        }
        
        result = PortAvailableTest.main(syscopyPorttxt2.getText());
        if (!result.equals(resourceBundle.getString("PortAvailable.text")))
        {
        	syscopyPortlabel2.setText("*" + syscopyPortlabel2.getText());
        	syscopyPortlabel2.setForeground(Color.red);
        	foundError = true;
        	instructions.setText(resourceBundle.getString("InstructionError.text"));
        	instructions.setForeground(Color.red);
        }
        
        result = PortAvailableTest.main(syscopyPorttxt3.getText());
        if (!result.equals(resourceBundle.getString("PortAvailable.text")))
        {
        	syscopyPortlabel3.setText("*" + syscopyPortlabel3.getText());
        	syscopyPortlabel3.setForeground(Color.red);
        	foundError = true;
        	instructions.setText(resourceBundle.getString("InstructionError.text"));
        	instructions.setForeground(Color.red);
        }
        
        result = PortAvailableTest.main(syscopyPorttxt4.getText());
        if (!result.equals(resourceBundle.getString("PortAvailable.text")))
        {
        	syscopyPortlabel4.setText("*" + syscopyPortlabel4.getText());
        	syscopyPortlabel4.setForeground(Color.red);
        	foundError = true;
        	instructions.setText(resourceBundle.getString("InstructionError.text"));
        	instructions.setForeground(Color.red);
        }
        
        result = PortAvailableTest.main(syscopyPorttxt5.getText());
        if (!result.equals(resourceBundle.getString("PortAvailable.text")))
        {
        	syscopyPortlabel5.setText("*" + syscopyPortlabel5.getText());
        	syscopyPortlabel5.setForeground(Color.red);
        	foundError = true;
        	instructions.setText(resourceBundle.getString("InstructionError.text"));
        	instructions.setForeground(Color.red);
        }

        waitDialog.setVisible(false);
        repaint();
        
        // at least one port failed, therefore the user did not enter correct
        // information. DO NOT continue.
        if (foundError)
        	return false;
        
        // Variables are set only after all checks pass, so rejected values never reach the
        // installer.
        customCodePanelProxy.setVariable("$USER_SYSCOPY_PORT_1$",syscopyPorttxt1.getText());
        customCodePanelProxy.setVariable("$USER_SYSCOPY_PORT_2$",syscopyPorttxt2.getText());
        customCodePanelProxy.setVariable("$USER_SYSCOPY_PORT_3$",syscopyPorttxt3.getText());
        customCodePanelProxy.setVariable("$USER_SYSCOPY_PORT_4$",syscopyPorttxt4.getText());
        customCodePanelProxy.setVariable("$USER_SYSCOPY_PORT_5$",syscopyPorttxt5.getText());
    
        try
        {
        	// update the port file
        	String portlistLocation = customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$") + "/portlist.txt";
        	
        	// Holds every existing line of the port file so that older entries can be kept after
        	// the new ports.
        	ArrayList array = new ArrayList();
        	// `createNewFile` makes sure the reader below finds a file on the first run; it does
        	// nothing if the file exists.
        	new File(portlistLocation).createNewFile();
        	BufferedReader input = new BufferedReader(new FileReader(portlistLocation));
        	String syscopyport1 = syscopyPorttxt1.getText();
        	String syscopyport2 = syscopyPorttxt2.getText();
        	String syscopyport3 = syscopyPorttxt3.getText();
        	String syscopyport4 = syscopyPorttxt4.getText();
        	String syscopyport5 = syscopyPorttxt5.getText();
        	String line = null;
        	
        	while ((line = input.readLine()) != null)
        	{
                array.add(line);
        	}
        	
        	input.close();
        	
        	File f = new File(portlistLocation);
        	f.delete();
        	
        	f = new File(portlistLocation);
        	PrintWriter out = null;
        	f.createNewFile();
      	  	FileWriter fstream = new FileWriter(portlistLocation);
      	  	out = new PrintWriter(fstream);
      	  	
      	  	// Writes the five accepted ports first, matching the order `initialize` reads them
      	  	// back.
      	  	out.println(syscopyport1);
      	  	out.println(syscopyport2);
      	  	out.println(syscopyport3);
      	  	out.println(syscopyport4);
      	  	out.println(syscopyport5);
      	  	
      	  	// Appends old lines that match none of the new ports. For example, old lines `8000,
      	  	// 8001, 9000` with new ports `8000..8004` give `8000, 8001, 8002, 8003, 8004, 9000`.
      	  	for (int i = 0; i < array.size(); i++)
        	{
      	  		if (!array.get(i).equals(syscopyport1) && 
      	  				!array.get(i).equals(syscopyport2) &&
      	  				!array.get(i).equals(syscopyport3) &&
      	  				!array.get(i).equals(syscopyport4) &&
      	  				!array.get(i).equals(syscopyport5))   
      	  			{
      	  				out.println(array.get(i));
      	  			}
            }
      	  	
            out.close();
        }
        
        catch (IOException ex){
        	ex.printStackTrace();
        }
        
        return true;
    }
    
    // returns true if the ports use repeated port numbers
    public boolean doesPortsUseRepeatedPorts()
    {
    	boolean found = false;
    	
    	// The two lists are index-aligned, so position i pairs field i with its label.
    	ArrayList textarray = new ArrayList();
    	textarray.add(syscopyPorttxt1);
    	textarray.add(syscopyPorttxt2);
    	textarray.add(syscopyPorttxt3);
    	textarray.add(syscopyPorttxt4);
    	textarray.add(syscopyPorttxt5);
    	
    	ArrayList labelarray = new ArrayList();
    	labelarray.add(syscopyPortlabel1);
    	labelarray.add(syscopyPortlabel2);
    	labelarray.add(syscopyPortlabel3);
    	labelarray.add(syscopyPortlabel4);
    	labelarray.add(syscopyPortlabel5);
    	
    	// compare each port number to each other to check for repeated port numbers
    	for (int i = 0; i < textarray.size() - 1; i++)
    	{
    		for (int j = i + 1; j < textarray.size(); j++)
    		{
    			JTextField text1 = (JTextField) textarray.get(i);
    			JTextField text2 = (JTextField) textarray.get(j);
    			
    			if (text1.getText().equals(text2.getText()))
    			{
    				JLabel label1 = (JLabel) labelarray.get(i);
    				// The `*` check stops a field that matches several others from being prefixed
    				// twice. It relies on the label text being non-empty, since `charAt(0)` is
    				// read.
    				if (label1.getText().charAt(0) != '*')
    				{
        	        	label1.setText("*" + label1.getText());
        	        	label1.setForeground(Color.red);
    				}

    				JLabel label2 = (JLabel) labelarray.get(j);
    				
    				if (label2.getText().charAt(0) != '*')
    				{
        	        	label2.setText("*" + label2.getText());
        	        	label2.setForeground(Color.red);
    				}    	        	
    				
    				found = true;
    			}
    		}
    	}
    	return found;
    }
    
    // returns true if ports use reserved ports
    public boolean doesPortsUseReservedPorts()
    {
    	try
    	{
        	String separator = System.getProperty("file.separator");
        	String tempRootPath = customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$");
        	String line = "";
        	
        	// write a batch file that lists all of the reserved port numbers
        	File f = new File(customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$") + separator + "getPort.bat");
        
        	f.createNewFile();
        	FileWriter fstream = new FileWriter(customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$") + separator + "getPort.bat");
      	  	PrintWriter out = new PrintWriter(fstream);
        
      	  	out.println("@echo off");
      	  	// Skips lines starting with `#` and splits on tab, slash and space. It prints the
      	  	// second token of each services-file line, which is the port number in the `name
      	  	// port/protocol` format.
      	  	out.println("for /F \"eol=# tokens=2 delims=\t/ \" %%I in (%windir%/system32/drivers/etc/services) DO (");
      	  	out.println("echo %%I");
      	  	out.println(")");
        
      	  	out.close();
        
      	  	Process process = Runtime.getRuntime().exec("cmd.exe /C " + "\"" + tempRootPath + separator + "getPort.bat\"");
      	  	InputStreamReader isr = new InputStreamReader(process.getInputStream());
      	  	BufferedReader br = new BufferedReader(isr);
        
      	  	// Used as a set: only the keys matter, and the values are all null.
      	  	HashMap reservedPorts = new HashMap();

      	  	while ((line = br.readLine()) != null)
      	  	{
      	  		reservedPorts.put(line, null);
      	  	}
      	  	br.close();
      	  	// Closes the process's remaining streams and destroys it so the child process does not
      	  	// stay alive after its output is read.
      	  	process.getErrorStream().close();
      	  	process.getOutputStream().close();
      	  	process.destroy();
      	  	
        	boolean found = false;
        	
        	// grab information from text fields
        	ArrayList textarray = new ArrayList();
        	textarray.add(syscopyPorttxt1);
        	textarray.add(syscopyPorttxt2);
        	textarray.add(syscopyPorttxt3);
        	textarray.add(syscopyPorttxt4);
        	textarray.add(syscopyPorttxt5);
        	
        	ArrayList labelarray = new ArrayList();
        	labelarray.add(syscopyPortlabel1);
        	labelarray.add(syscopyPortlabel2);
        	labelarray.add(syscopyPortlabel3);
        	labelarray.add(syscopyPortlabel4);
        	labelarray.add(syscopyPortlabel5);
        	
        	// compare each port number to reserved port numbers
        	for (int i = 0; i < textarray.size(); i++)
        	{
    	       	JTextField text = (JTextField) textarray.get(i);
    	       	// Exact string match, so a field whose text differs from the listed port, for
    	       	// example with a leading space, is not treated as reserved.
    	       	if (reservedPorts.containsKey(text.getText()))
    	       	{
    				JLabel label = (JLabel) labelarray.get(i);
    				if (label.getText().charAt(0) != '*')
    				{
        	        	label.setText("*" + label.getText());
        	        	label.setForeground(Color.red);
    				}	
    				
    				found = true;
    	       	}	
        	}
        	
        	return found;
    	}
    	catch (java.io.IOException error)
    	{
    		// Any I/O failure while writing or running the batch file counts as "no reserved
    		// ports", so validation goes on to the availability test.
    		return false;
    	}
    }


	/**
     * This method initializes syscopyPorttxt1	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getSyscopyPorttxt1() {
    	// Created lazily on the first call; later calls return the same field, which keeps its
    	// bounds and text across rebuilds.
    	if (syscopyPorttxt1 == null) {
    		syscopyPorttxt1 = new JTextField();
    		syscopyPorttxt1.setBounds(new java.awt.Rectangle(215, 65, 100, 20)); 
    	}
    	
    	return syscopyPorttxt1;
    }
    
    /**
     * This method initializes syscopyPorttxt2	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getSyscopyPorttxt2() {
    	// Same lazy pattern as the first field, placed on the second row (y=95).
    	if (syscopyPorttxt2 == null) {
    		syscopyPorttxt2 = new JTextField();
    		syscopyPorttxt2.setBounds(new java.awt.Rectangle(215, 95, 100, 20)); 
    	}
    	
    	return syscopyPorttxt2;
    }
    
    /**
     * This method initializes syscopyPorttxt3	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getSyscopyPorttxt3() {
    	// Third row (y=125); created once and reused.
    	if (syscopyPorttxt3 == null) {
    		syscopyPorttxt3 = new JTextField();
    		syscopyPorttxt3.setBounds(new java.awt.Rectangle(215, 125, 100, 20)); 
    	}
    	
    	return syscopyPorttxt3;
    }
    
    /**
     * This method initializes syscopyPorttxt4	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getSyscopyPorttxt4() {
    	// Fourth row (y=155); created once and reused.
    	if (syscopyPorttxt4 == null) {
    		syscopyPorttxt4 = new JTextField();
    		syscopyPorttxt4.setBounds(new java.awt.Rectangle(215, 155, 100, 20)); 
    	}
    	
    	return syscopyPorttxt4;
    }
    
    /**
     * This method initializes syscopyPorttxt5	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getSyscopyPorttxt5() {
    	// Fifth row (y=185); created once and reused.
    	if (syscopyPorttxt5 == null) {
    		syscopyPorttxt5 = new JTextField();
    		syscopyPorttxt5.setBounds(new java.awt.Rectangle(215, 185, 100, 20)); 
    	}
    	
    	return syscopyPorttxt5;
    }
    
    @Override
    public void panelIsDisplayed(){
		super.panelIsDisplayed();
	}
    
}
