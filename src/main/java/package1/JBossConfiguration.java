/*
 * Installer panel that lets the user enter eleven port numbers, checks them, and saves them for
 * later install steps. When the panel is displayed it builds a scroll pane of label and field rows
 * plus a hidden wait frame. It then fills the fields from portlist.txt in the installer temp
 * directory, keeping that file's first five lines apart as the syscopyport values. When the user
 * moves on, okToContinue runs its checks in a fixed order: a match with a syscopyport value,
 * repeats among the fields, names in the system services file, then a parse and availability test
 * for each field. It marks bad rows with a red asterisk and stops at the first stage that fails;
 * on success it rewrites portlist.txt and stores each field in an installer variable.
 */
package package1;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Panel for configuring JBoss serving ports
 */
public class JBossConfiguration extends CustomCodePanel
{

   private static final long serialVersionUID = 1L;
   
   /**
    * Message bundle package1.messages, loaded once when the class loads. Every label, instruction
    * and status string comes from it, and a missing key makes getString throw
    * MissingResourceException.
    */
   private static final ResourceBundle resourceBundle = ResourceBundle.getBundle("package1.messages");
   
   private boolean isSetup = false;
   
   /**
    * Instruction line above the scroll pane. okToContinue swaps its text and turns it red to
    * report which stage failed, and resetLabelText restores the default text.
    */
   private JLabel instructions = null;

   /**
    * Created once by getScrollPane. okToContinue disables it while the checks run and enables it
    * again on every exit path.
    */
   private JScrollPane scrollPane = null;
   
   /**
    * Null-layout panel inside scrollPane that holds the eleven label and field rows.
    */
   JPanel spanel = null;

   /**
    * Port entry fields t1 to t11, created in getScrollPane. Their order is the order used in
    * portlist.txt, in the checking lists and in the installer variables set by okToContinue.
    */
   JTextField t1;

   JTextField t2;
   
   JTextField t3;
   
   JTextField t4;
   
   JTextField t5;
   
   JTextField t6;
   
   JTextField t7;
   
   JTextField t8;
   
   JTextField t9;
   
   JTextField t10;
   
   JTextField t11;
   
   /**
    * Row labels l1 to l11, paired by number with t1 to t11. The checks prepend '*' and colour a
    * label red to flag a bad row.
    */
   JLabel l1;
   
   JLabel l2;
   
   JLabel l3;
   
   JLabel l4;
   
   JLabel l5;
   
   JLabel l6;
   
   JLabel l7;
   
   JLabel l8;
   
   JLabel l9;
   
   JLabel l10;
   
   JLabel l11;
   
   /**
    * Internal frame shown on top of the scroll pane while okToContinue works; it starts hidden.
    */
   JInternalFrame waitDialog = null;
   
   /**
    * Values of the first five lines of portlist.txt, read by setupTxt. They stay null if the file
    * cannot be read, and field text equal to any of them is rejected.
    */
   String syscopyport1;
   
   String syscopyport2;
   
   String syscopyport3;
   
   String syscopyport4;
   
   String syscopyport5;

   /** 
    * Method: JBossConfiguration
    * Parameters: none
    * Return: none
    */
   public JBossConfiguration()
   {
      // Hands the inherited proxy field to setupUI, which clears the child components and sets
      // isSetup. No widgets exist yet, because they are built in panelIsDisplayed.
      setupUI(customCodePanelProxy);
   }
   
   /**
    * Method: getTitle
    * Parameters: none
    * Return: String
    * Returns the title of the panel.
    */
   public String getTitle()
   {
      // Resolves the installer variable $PRODUCT_NAME$ through the proxy and appends " - " plus
      // Title.text. For example, a product name P gives "P - " followed by the bundle title.
      return customCodePanelProxy.substitute("$PRODUCT_NAME$")+" - " + resourceBundle.getString("Title.text");
   }
   

   /**
    *  This method is called before going to the next panel. This method
    *  returns true if all ports are valid, unique and available, and false otherwise.
    */
   public boolean okToContinue()
   {
      String separator = System.getProperty("file.separator");
      String tempRootPath = customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$");    

      // Both paths are built with surrounding double quotes, and each use strips them with
      // substring(1, length-1). A temp dir of C:\tmp gives the quoted "C:\tmp\result.txt", which
      // becomes C:\tmp\result.txt for the File.
      String resultPath = "\"" + tempRootPath + separator + "result.txt" + "\"";
      String portlistPath = "\"" + tempRootPath + separator + "portlist.txt" + "\"";
      
      int port = 0;
      String result = "";
      boolean foundError = false;
      // Show the wait frame and disable the scroll pane before the slow checks. repaint only
      // queues a paint, so update with the panel's Graphics paints at once and the frame is
      // visible while this method blocks.
      waitDialog.setVisible(true);
      scrollPane.setEnabled(false);
      this.repaint();
      this.update(this.getGraphics());
      
      // Clear any asterisks and red colour left by a previous attempt, so only this run's failures
      // are marked.
      resetLabelText();
      resetLabelColor();

      //Does the panel uses ports taken by Syscopy?
      boolean repeatedSyscopyPorts = doesPortsUseSyscopyPorts();
      // Stages run in order and each failure returns at once, so the duplicate and reserved-name
      // checks run only when no field matches a syscopyport value. Every early return hides the
      // wait frame and re-enables the scroll pane before returning false.
      if(repeatedSyscopyPorts)
      {
         waitDialog.setVisible(false);
         scrollPane.setEnabled(true);
         instructions.setText(resourceBundle.getString("InstructionNotSyscopy.text"));
         instructions.setForeground(Color.red);
         this.repaint();
         this.update(this.getGraphics());
         return false;
      }
      
      //Does the panel use the same port more than once?
      boolean repeatedJBossPorts = doesPortsUseJBossPorts();
      // Reached only after the syscopyport check passed; its labels are still unmarked here.
      if(repeatedJBossPorts)
      {
         waitDialog.setVisible(false);
         scrollPane.setEnabled(true);
         instructions.setText(resourceBundle.getString("InstructionNotUniquePort.text"));
         instructions.setForeground(Color.red);
         this.repaint();
         this.update(this.getGraphics());
         return false;
      }
      
      //Does the panel use reserved ports?
      boolean reservedPortExists = doesPortsUseReservedPorts();
      // This stage launches a batch script and reads its output, making it the slowest of the
      // three pre-checks. An IOException there counts as no match, so the method goes on to the
      // per-field tests.
      if(reservedPortExists)
      {
         waitDialog.setVisible(false);
         scrollPane.setEnabled(true);
         instructions.setText(resourceBundle.getString("InstructionReservedPort.text"));
         instructions.setForeground(Color.red);
         this.repaint();
         this.update(this.getGraphics());
         return false;
      }
      
      //Are the ports valid numbers and available?
      port = getInt(t1.getText());
      if(port == -9999)
      {
         l1.setText("*" + l1.getText());
         l1.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port+"");
      // Any result string other than the bundle's PortAvailable.text counts as unavailable; the
      // comparison is exact, including case and spacing.
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l1.setText("*" + l1.getText());
         l1.setForeground(Color.red);
         foundError = true;
      }
      // Remove result.txt from the temp dir after each field's check, after first stripping the
      // quotes added to resultPath. File.delete returns false without throwing if the file is
      // absent.
      File f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t2.getText());
      if(port == -9999)
      {
         l2.setText("*" + l2.getText());
         l2.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l2.setText("*" + l2.getText());
         l2.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t3.getText());
      if(port == -9999)
      {
         l3.setText("*" + l3.getText());
         l3.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l3.setText("*" + l3.getText());
         l3.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t4.getText());
      if(port == -9999)
      {
         l4.setText("*" + l4.getText());
         l4.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l4.setText("*" + l4.getText());
         l4.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t5.getText());
      if(port == -9999)
      {
         l5.setText("*" + l5.getText());
         l5.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l5.setText("*" + l5.getText());
         l5.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t6.getText());
      if(port == -9999)
      {
         l6.setText("*" + l6.getText());
         l6.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l6.setText("*" + l6.getText());
         l6.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t7.getText());
      if(port == -9999)
      {
         l7.setText("*" + l7.getText());
         l7.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l7.setText("*" + l7.getText());
         l7.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t8.getText());
      if(port == -9999)
      {
         l8.setText("*" + l8.getText());
         l8.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l8.setText("*" + l8.getText());
         l8.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t9.getText());
      if(port == -9999)
      {
         l9.setText("*" + l9.getText());
         l9.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l9.setText("*" + l9.getText());
         l9.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t10.getText());
      if(port == -9999)
      {
         l10.setText("*" + l10.getText());
         l10.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l10.setText("*" + l10.getText());
         l10.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      port = getInt(t11.getText());
      if(port == -9999)
      {
         l11.setText("*" + l11.getText());
         l11.setForeground(Color.red);
         foundError = true;
      }
      result = PortAvailableTest.main(port + "");
      if(!result.equals(resourceBundle.getString("PortAvailable.text")))
      {
         l11.setText("*" + l11.getText());
         l11.setForeground(Color.red);
         foundError = true;
      }
      f = new File(resultPath.substring(1,resultPath.length()-1));
      f.delete();
      
      // Any parse or availability failure across the eleven rows ends here with the general error
      // text, and portlist.txt is left untouched.
      if(foundError)
      {
         waitDialog.setVisible(false);
         scrollPane.setEnabled(true);
         instructions.setText(resourceBundle.getString("InstructionError.text"));
         instructions.setForeground(Color.red);
         this.repaint();
         return false;
      }
        
      // Delete and recreate portlist.txt so it holds only this run's values: five syscopyport
      // lines, then t1 to t11. setupTxt reads the file in this same order, so the line order here
      // must stay in step with it.
      f = new File(portlistPath.substring(1,portlistPath.length()-1));
      f.delete();
      f = new File(portlistPath.substring(1,portlistPath.length()-1));
      PrintWriter out = null;
      try 
      {
         f.createNewFile();
         FileWriter fstream = new FileWriter(portlistPath.substring(1,portlistPath.length()-1));
         out = new PrintWriter(fstream);
         out.println(syscopyport1);
         out.println(syscopyport2);
         out.println(syscopyport3);
         out.println(syscopyport4);
         out.println(syscopyport5);
         out.println(t1.getText());
         out.println(t2.getText());
         out.println(t3.getText());
         out.println(t4.getText());
         out.println(t5.getText());
         out.println(t6.getText());
         out.println(t7.getText());
         out.println(t8.getText());
         out.println(t9.getText());
         out.println(t10.getText());
         out.println(t11.getText());
         
         // Installer variables take the raw field text, not the parsed int, so a value typed as
         // 080 is stored as 080. They are set inside the try after the file writes, so an
         // exception while writing skips them.
         customCodePanelProxy.setVariable("$CONNECTOR_PORT$", t1.getText());
         customCodePanelProxy.setVariable("$REDIRECT_PORT$", t2.getText());
         customCodePanelProxy.setVariable("$AJB_PORT$", t3.getText());
         customCodePanelProxy.setVariable("$EJB3_PORT$", t4.getText());
         customCodePanelProxy.setVariable("$SERVICE_PORT_1$", t5.getText());
         customCodePanelProxy.setVariable("$BIND_ADDRESS_PORT$", t6.getText());
         customCodePanelProxy.setVariable("$JNDI_PORT$", t7.getText());
         customCodePanelProxy.setVariable("$RMI_PORT$", t8.getText());
         customCodePanelProxy.setVariable("$RMI_OBJECT_PORT$", t9.getText());
         customCodePanelProxy.setVariable("$SERVICE_PORT_2$", t10.getText());
         customCodePanelProxy.setVariable("$SERVICE_PORT_3$", t11.getText());
      }
      catch (Exception e)
      {
         //Do nothing
      }
      finally 
      {
         // The writer is closed whether or not writing failed. A failure is swallowed, and the
         // method still returns true below.
         if(out != null)
         {
            out.close();
         }
      }
     
      // Success path: restore the scroll pane and hide the wait frame before the installer moves
      // on.
      scrollPane.setEnabled(true);
      waitDialog.setVisible(false);
      this.repaint();
      
      return true;
   }

   /**
    *  Stores the given proxy and marks the panel as set up.
    *  This method always returns true.
    */
   public boolean setupUI(CustomCodePanelProxy proxy) 
   {
      // Clears all child components. The constructor calls this before any widgets exist, and
      // initialize adds them later.
      removeAll();   
      customCodePanelProxy = proxy;
      isSetup = true;
      this.repaint();
      return true; 
   }
   
   /** 
    *  Method: doesPortsUseJBossPorts
    *  Parameters: none
    *  Return: boolean
    */
   public boolean doesPortsUseJBossPorts()
   {
      boolean found = false;
      
      // Fields and labels are collected in matching order, so index i pairs field t(i+1) with
      // label l(i+1).
      ArrayList textarray = new ArrayList();
      textarray.add(t1);
      textarray.add(t2);
      textarray.add(t3);
      textarray.add(t4);
      textarray.add(t5);
      textarray.add(t6);
      textarray.add(t7);
      textarray.add(t8);
      textarray.add(t9);
      textarray.add(t10);
      textarray.add(t11);
      
      ArrayList labelarray = new ArrayList();
      labelarray.add(l1);
      labelarray.add(l2);
      labelarray.add(l3);
      labelarray.add(l4);
      labelarray.add(l5);
      labelarray.add(l6);
      labelarray.add(l7);
      labelarray.add(l8);
      labelarray.add(l9);
      labelarray.add(l10);
      labelarray.add(l11);
      
      // Compares every pair with i<j exactly once: i runs from 0 to 9 and j from i+1 to 10, giving
      // 55 pairs for 11 fields. Comparison is on raw text, so "80" and " 80" differ while two
      // empty fields count as a repeat, and both rows of a matching pair are flagged.
      for(int i=0; i<10; i++)
      {
         for(int j=i+1; j<11; j++)
         {
            String text1 = ((JTextField)textarray.get(i)).getText();
            String text2 = ((JTextField)textarray.get(j)).getText();
            if(text1.equals(text2))
            {
               JLabel label1 = ((JLabel)labelarray.get(i));
               // The '*' test stops a label matched by several pairs from gaining more than one
               // asterisk. For example, three fields all set to 8080 match in three pairs, yet
               // each label gets a single '*'.
               if(label1.getText().charAt(0) != '*')
               {
                  label1.setText("*"+label1.getText());
                  label1.setForeground(Color.red);
               }
               JLabel label2 = ((JLabel)labelarray.get(j));
               if(label2.getText().charAt(0) != '*')
               {
                  label2.setText("*"+label2.getText());
                  label2.setForeground(Color.red);
               }
               found = true;
            }
         }
      }
      return found;
   }
 
   /** 
    * Method: doesPortsUseSyscopyPorts
    * Parameters: none
    * Return: boolean
    */    
   public boolean doesPortsUseSyscopyPorts()
   {
      // Each field is tested against all five syscopyport values, and every field is checked
      // rather than stopping at the first hit. String.equals(null) is false, so null values left
      // by an unreadable portlist.txt never match. This check runs first after the reset, so the
      // labels are plain when it prepends '*'.
      boolean found = false;
      if(t1.getText().equals(syscopyport1) || t1.getText().equals(syscopyport2) || t1.getText().equals(syscopyport3) || t1.getText().equals(syscopyport4) || t1.getText().equals(syscopyport5))
      {
         l1.setText("*"+l1.getText());
         l1.setForeground(Color.red);
         found = true;
      }
      if(t2.getText().equals(syscopyport1) || t2.getText().equals(syscopyport2) || t2.getText().equals(syscopyport3) || t2.getText().equals(syscopyport4) || t2.getText().equals(syscopyport5))
      {
         l2.setText("*"+l2.getText());
         l2.setForeground(Color.red);
         found = true;
      }
      if(t3.getText().equals(syscopyport1) || t3.getText().equals(syscopyport2) || t3.getText().equals(syscopyport3) || t3.getText().equals(syscopyport4) || t3.getText().equals(syscopyport5))
      {
         l3.setText("*"+l3.getText());
         l3.setForeground(Color.red);
         found = true;
      }
      if(t4.getText().equals(syscopyport1) || t4.getText().equals(syscopyport2) || t4.getText().equals(syscopyport3) || t4.getText().equals(syscopyport4) || t4.getText().equals(syscopyport5))
      {
         l4.setText("*"+l4.getText());
         l4.setForeground(Color.red);
         found = true;
      }
      if(t5.getText().equals(syscopyport1) || t5.getText().equals(syscopyport2) || t5.getText().equals(syscopyport3) || t5.getText().equals(syscopyport4) || t5.getText().equals(syscopyport5))
      {
         l5.setText("*"+l5.getText());
         l5.setForeground(Color.red);
         found = true;
      }
      if(t6.getText().equals(syscopyport1) || t6.getText().equals(syscopyport2) || t6.getText().equals(syscopyport3) || t6.getText().equals(syscopyport4) || t6.getText().equals(syscopyport5))
      {
         l6.setText("*"+l6.getText());
         l6.setForeground(Color.red);
         found = true;
      }
      if(t7.getText().equals(syscopyport1) || t7.getText().equals(syscopyport2) || t7.getText().equals(syscopyport3) || t7.getText().equals(syscopyport4) || t7.getText().equals(syscopyport5))
      {
         l7.setText("*"+l7.getText());
         l7.setForeground(Color.red);
         found = true;
      }
      if(t8.getText().equals(syscopyport1) || t8.getText().equals(syscopyport2) || t8.getText().equals(syscopyport3) || t8.getText().equals(syscopyport4) || t8.getText().equals(syscopyport5))
      {
         l8.setText("*"+l8.getText());
         l8.setForeground(Color.red);
         found = true;
      }
      if(t9.getText().equals(syscopyport1) || t9.getText().equals(syscopyport2) || t9.getText().equals(syscopyport3) || t9.getText().equals(syscopyport4) || t9.getText().equals(syscopyport5))
      {
         l9.setText("*"+l9.getText());
         l9.setForeground(Color.red);
         found = true;
      }
      if(t10.getText().equals(syscopyport1) || t10.getText().equals(syscopyport2) || t10.getText().equals(syscopyport3) || t10.getText().equals(syscopyport4) || t10.getText().equals(syscopyport5))
      {
         l10.setText("*"+l10.getText());
         l10.setForeground(Color.red);
         found = true;
      }
      if(t11.getText().equals(syscopyport1) || t11.getText().equals(syscopyport2) || t11.getText().equals(syscopyport3) || t11.getText().equals(syscopyport4) || t11.getText().equals(syscopyport5))
      {
         l11.setText("*"+l11.getText());
         l11.setForeground(Color.red);
         found = true;
      }
      return found;
   }
  
   /** 
    * Method: doesPortsUseReservedPorts
    * Parameters: none
    * Return: boolean
    */   
   public boolean doesPortsUseReservedPorts()
   {
        try {
               String separator = System.getProperty("file.separator");
               String tempRootPath = customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$");    
               
               // Writes getPort.bat to the temp dir. Its for /F loop reads
               // %windir%/system32/drivers/etc/services, skips lines starting with '#', splits on
               // tab, '/' and space, and echoes the second token. For the line "http 80/tcp www"
               // the tokens are http, 80, tcp and www, so it prints 80.
               File f = new File(customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$")+separator+"getPort.bat");
               f.createNewFile();
               FileWriter fstream = new FileWriter(customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$")+separator+"getPort.bat");
               PrintWriter out = new PrintWriter(fstream);
               out.println("@echo off");
               out.println("for /F \"eol=# tokens=2 delims=\t/ \" %%I in (%windir%/system32/drivers/etc/services) DO (");
               out.println("echo %%I");
               out.println(")");
               out.close();
               
               // Runs the script through cmd.exe, so this check needs Windows. If launching or
               // reading fails, the IOException leads to returning false, which means no reserved
               // match.
               Process process = Runtime.getRuntime().exec("cmd.exe /C \""+tempRootPath+separator+"getPort.bat\"");
               InputStreamReader isr = new InputStreamReader(process.getInputStream());
               BufferedReader br = new BufferedReader(isr);
               // The HashMap serves as a set: each output line is a key with a null value,
               // containsKey is the membership test, and repeated numbers collapse into one entry.
               HashMap reservedPorts = new HashMap();
               String line = "";
               while(((line = br.readLine()) != null))
               {
                  reservedPorts.put(line,null);
               }
               // The output is read to its end before the streams are closed and the process is
               // destroyed.
               br.close();
               process.getErrorStream().close();
               process.getOutputStream().close();
               process.destroy();

               boolean found = false;
               
	       ArrayList textarray = new ArrayList();
	       
	       textarray.add(t1);
	       textarray.add(t2);
	       textarray.add(t3);
	       textarray.add(t4);
	       textarray.add(t5);
	       textarray.add(t6);
	       textarray.add(t7);
	       textarray.add(t8);
	       textarray.add(t9);
	       textarray.add(t10);
	       textarray.add(t11);
	       
	       ArrayList labelarray = new ArrayList();
	       labelarray.add(l1);
	       labelarray.add(l2);
	       labelarray.add(l3);
	       labelarray.add(l4);
	       labelarray.add(l5);
	       labelarray.add(l6);
	       labelarray.add(l7);
	       labelarray.add(l8);
	       labelarray.add(l9);
	       labelarray.add(l10);
	       labelarray.add(l11);
	       
	       // Field text must equal a script output line exactly, so "80" matches a services entry
	       // of 80 but "080" does not.
	       for(int i=0; i<textarray.size(); i++)
	       {
	          String text = ((JTextField)textarray.get(i)).getText();
	          if(reservedPorts.containsKey(text))
	          {
	             JLabel label = ((JLabel)labelarray.get(i));
	             if(label.getText().charAt(0) != '*')
	             {
	                label.setText("*"+label.getText());
	                label.setForeground(Color.red);
	             }
	             found = true;
	          } 
	       }
               return found;
	    } catch (IOException e) {
	            return false;
	    }
   }
   
   /**
    * Method: getInt
    * Parameters: String s
    * Return: int
    */
   public int getInt(String s)
   {
      // Returns -9999 for any text Integer.parseInt rejects, including empty text, padded text
      // such as " 80", or "80a"; okToContinue treats -9999 as invalid. No port range is enforced
      // here, so "70000" returns 70000.
      try {
         int i = Integer.parseInt(s);
         return i;
      }
      catch (Exception e) {
         return -9999;
      }
   }
   
   /** 
    * Method: initialize
    * Parameters: none
    * Return: none
    */
   private void initialize()
   {
      // The instruction label must be built first, because getScrollPane calls resetLabelText,
      // which writes to instructions.
      instructions = new JLabel();
      instructions.setFont(new java.awt.Font("sansserif", java.awt.Font.BOLD, 13));
      instructions.setText(resourceBundle.getString("InstructionDefault.text"));
      instructions.setBounds(new java.awt.Rectangle(15,15,405,30));
            
      // The wait frame uses a null layout with absolute bounds and starts hidden; okToContinue
      // toggles its visibility.
      waitDialog = new JInternalFrame();
      waitDialog.setTitle(resourceBundle.getString("WaitDialogTitle.text"));
      waitDialog.setLayout(null);
      waitDialog.setBounds(new java.awt.Rectangle(50,120,265,65));
      
      JLabel note = new JLabel(resourceBundle.getString("WaitDialog.text"));
      note.setBounds(new java.awt.Rectangle(10,15,260,15));
      
      waitDialog.add(note);
      waitDialog.setVisible(false);
      
      // Absolute layout inside a 425x310 panel: the instruction label sits at y=15 and the scroll
      // pane at y=53.
      this.setSize(425, 310);
      this.setLayout(null);
      this.add(instructions, null);
      this.add(getScrollPane(), null);
      this.add(waitDialog);
      // Z-order 0 paints the wait frame over the scroll pane, which it overlaps from (50,120).
      setComponentZOrder(waitDialog,0);
      setComponentZOrder(scrollPane,1);

      
      // Fills the fields from portlist.txt now that they exist; panelIsDisplayed calls setupTxt
      // again afterwards.
      setupTxt();
   }
   
   /** 
    * Method: setupTxt
    * Parameters: none
    * Return: none
    */
   private void setupTxt()
   {
      // The first five lines fill syscopyport1 to syscopyport5, and each later line is kept only
      // if it equals none of them.
      String portlistLocation = customCodePanelProxy.substitute("$INSTALLER_TEMP_DIR$") + "/portlist.txt";
      ArrayList array = new ArrayList();
      try 
      {
         BufferedReader input = new BufferedReader(new FileReader(portlistLocation));
         syscopyport1 = input.readLine();
         syscopyport2 = input.readLine();
         syscopyport3 = input.readLine();
         syscopyport4 = input.readLine();
         syscopyport5 = input.readLine();
         String line = null;
         while (( line = input.readLine()) != null)
         {
            if(!line.equals(syscopyport1) && !line.equals(syscopyport2) && !line.equals(syscopyport3) && !line.equals(syscopyport4) && !line.equals(syscopyport5))
            {
               array.add(line);
            }
         }
         input.close();
      }
      catch (IOException ex)
      {
         // A missing or unreadable file only prints a stack trace. The fields keep their current
         // text, and the syscopyport values may stay null.
         ex.printStackTrace();
      }
         
         int i=0;
      
         // Fields are filled only when at least eleven lines survive the filter; with fewer, such
         // as a file of just five lines, every field is left as it was. Lines beyond the eleventh
         // are ignored.
         if(array.size() >= 11)
         {
            t1.setText((String)array.get(i++));
            t2.setText((String)array.get(i++));
            t3.setText((String)array.get(i++));
            t4.setText((String)array.get(i++));
            t5.setText((String)array.get(i++));
            t6.setText((String)array.get(i++));
            t7.setText((String)array.get(i++));
            t8.setText((String)array.get(i++));
            t9.setText((String)array.get(i++));
            t10.setText((String)array.get(i++));
            t11.setText((String)array.get(i++));
         }
   }
   
   /** 
   *  This method initializes scrollPane
   *  @return javax.swing.JScrollPane
   */
   private JScrollPane getScrollPane()
   {
      // Builds the rows only on the first call. Later calls from initialize return the same pane,
      // with its fields and their text intact.
      if (scrollPane == null)
      {
         spanel = new JPanel();
         scrollPane = new JScrollPane(spanel);
         spanel.setBackground(Color.white);
         scrollPane.setBackground(Color.white);
         spanel.setLayout(null);
         // Rows start at y=10 and step 30 px, so row 11 sits at y=310 and ends at 330. The 350x350
         // preferred size holds every row, while the 220 px viewport scrolls.
         spanel.setPreferredSize(new java.awt.Dimension(350,350));
         spanel.setSize(new java.awt.Dimension(350,350));
         scrollPane.setBounds(new java.awt.Rectangle(13,53,350,220));
         scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
         scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
         l1 = new JLabel(resourceBundle.getString("Label1.text"));
         l1.setBounds(new java.awt.Rectangle(10,10,200,20));
         t1 = new JTextField("");
         t1.setBounds(new java.awt.Rectangle(200,10,100,20));
         l2 = new JLabel(resourceBundle.getString("Label2.text"));
         l2.setBounds(new java.awt.Rectangle(10,40,200,20));
         t2 = new JTextField("");
         t2.setBounds(new java.awt.Rectangle(200,40,100,20));
         l3 = new JLabel(resourceBundle.getString("Label3.text"));
         l3.setBounds(new java.awt.Rectangle(10,70,200,20));
         t3 = new JTextField("");
         t3.setBounds(new java.awt.Rectangle(200,70,100,20));
         l4 = new JLabel(resourceBundle.getString("Label4.text"));
         l4.setBounds(new java.awt.Rectangle(10,100,200,20));
         t4 = new JTextField("");
         t4.setBounds(new java.awt.Rectangle(200,100,100,20));
         l5 = new JLabel(resourceBundle.getString("Label5.text"));
         l5.setBounds(new java.awt.Rectangle(10,130,200,20));
         t5 = new JTextField("");
         t5.setBounds(new java.awt.Rectangle(200,130,100,20));
         l6 = new JLabel(resourceBundle.getString("Label6.text"));
         l6.setBounds(new java.awt.Rectangle(10,160,200,20));
         t6 = new JTextField("");
         t6.setBounds(new java.awt.Rectangle(200,160,100,20));
         l7 = new JLabel(resourceBundle.getString("Label7.text"));
         l7.setBounds(new java.awt.Rectangle(10,190,200,20));
         t7 = new JTextField("");
         t7.setBounds(new java.awt.Rectangle(200,190,100,20));
         l8 = new JLabel(resourceBundle.getString("Label8.text"));
         l8.setBounds(new java.awt.Rectangle(10,220,200,20));
         t8 = new JTextField("");
         t8.setBounds(new java.awt.Rectangle(200,220,100,20));
         l9 = new JLabel(resourceBundle.getString("Label9.text"));
         l9.setBounds(new java.awt.Rectangle(10,250,200,20));
         t9 = new JTextField("");
         t9.setBounds(new java.awt.Rectangle(200,250,100,20));
         l10 = new JLabel(resourceBundle.getString("Label10.text"));
         l10.setBounds(new java.awt.Rectangle(10,280,200,20));
         t10 = new JTextField("");
         t10.setBounds(new java.awt.Rectangle(200,280,100,20));
         l11 = new JLabel(resourceBundle.getString("Label11.text"));
         l11.setBounds(new java.awt.Rectangle(10,310,200,20));
         t11 = new JTextField("");
         t11.setBounds(new java.awt.Rectangle(200,310,100,20));
         spanel.add(l1, null);
         spanel.add(t1, null);
         spanel.add(l2, null);
         spanel.add(t2, null);
         spanel.add(l3, null);
         spanel.add(t3, null);
         spanel.add(l4, null);
         spanel.add(t4, null);
         spanel.add(l5, null);
         spanel.add(t5, null);
         spanel.add(l6, null);
         spanel.add(t6, null);
         spanel.add(l7,null);
         spanel.add(t7,null);
         spanel.add(l8,null);
         spanel.add(t8,null);
         spanel.add(l9,null);
         spanel.add(t9,null);
         spanel.add(l10,null);
         spanel.add(t10,null);
         spanel.add(l11,null);
         spanel.add(t11,null);
         // Needs instructions to exist already, because resetLabelText writes to it.
         resetLabelText();       
      }
      return scrollPane;
   }

    /**
    * Method: resetLabelText
    * Parameters: none
    * Return: none
    */
   public void resetLabelText() {
      // Replacing each label with its bundle text removes any '*' prefix added by the checks;
      // colours are then reset to black.
      instructions.setText(resourceBundle.getString("InstructionDefault.text"));
      l1.setText(resourceBundle.getString("Label1.text"));
      l2.setText(resourceBundle.getString("Label2.text"));
      l3.setText(resourceBundle.getString("Label3.text"));
      l4.setText(resourceBundle.getString("Label4.text"));
      l5.setText(resourceBundle.getString("Label5.text"));
      l6.setText(resourceBundle.getString("Label6.text"));
      l7.setText(resourceBundle.getString("Label7.text"));
      l8.setText(resourceBundle.getString("Label8.text"));
      l9.setText(resourceBundle.getString("Label9.text"));
      l10.setText(resourceBundle.getString("Label10.text"));
      l11.setText(resourceBundle.getString("Label11.text"));
      resetLabelColor();
   }
   
   /**
    *  This method is overridden to do any setup upon being displayed.
    */
   @Override
   public void panelIsDisplayed()
   {
      // Each display rebuilds the layout through initialize, reloads portlist.txt, and clears
      // flags left from an earlier visit before repainting.
      super.panelIsDisplayed();
      initialize();
      setupTxt();
      resetLabelText();
      this.repaint();
   }
   
   /**
    *  Method: resetLabelColor
    *  Parameters: none
    *  Return: none
    */
   public void resetLabelColor() {
      // Turns the instruction line and all eleven labels back to black, clearing the red used to
      // flag failures.
      instructions.setForeground(Color.black);
      l1.setForeground(Color.black);
      l2.setForeground(Color.black);
      l3.setForeground(Color.black);
      l4.setForeground(Color.black);
      l5.setForeground(Color.black);
      l6.setForeground(Color.black);
      l7.setForeground(Color.black);
      l8.setForeground(Color.black);
      l9.setForeground(Color.black);
      l10.setForeground(Color.black);
      l11.setForeground(Color.black);
   }
   
}
