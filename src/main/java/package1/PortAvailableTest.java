package package1;

import java.net.DatagramSocket;
import java.net.ServerSocket;

public class PortAvailableTest {

	private int inputPortToCheck;
	public boolean portIsAvailableTCPProtocol;
	public boolean portIsAvailableUDPProtocol;
	public boolean portIsAvailable;
	
	/*This method is just verifying if a port can be bound locally
	for both TCP and UDP*/
	private boolean testInputPort(String inputPortToCheckString) {
		
		portIsAvailableTCPProtocol = false;
		portIsAvailableUDPProtocol = false;
		portIsAvailable = false;
		
		// Parsing cannot fail here because main checks the string first; "+80" parses, and a
		// negative number only fails the bind below.
		inputPortToCheck = Integer.parseInt(inputPortToCheckString);
		
		// check tcp protocol
		try{
			// Any failure to bind, including a port outside 0 to 65535, is caught and leaves the
			// TCP flag false.
			ServerSocket serverTCPSocket = new ServerSocket(inputPortToCheck);
			portIsAvailableTCPProtocol = true;
			// The socket is closed at once so the UDP check and later users can bind the same
			// port.
			serverTCPSocket.close();
			serverTCPSocket = null;
		}catch (Exception e) {
		}
		
		// check udp protocol
		try{
			DatagramSocket datagramUDPSocket = new DatagramSocket(inputPortToCheck);
			datagramUDPSocket.close();
			portIsAvailableUDPProtocol = true;
		}catch (Exception e) {
		}
		
		// The port counts as available only when both a TCP and a UDP bind succeeded.
		if (portIsAvailableTCPProtocol && portIsAvailableUDPProtocol){
			portIsAvailable = true;
		}
				
		return portIsAvailable;
	
	}
	
	private boolean testPortStringIsNumerical(String inputPortString) {
		boolean stringIsNumerical;
		
		try {
		         Integer.parseInt(inputPortString);
		         stringIsNumerical = true;
		       } catch(NumberFormatException ex) {
		         stringIsNumerical = false;
		       }
		
		return stringIsNumerical;
	}
	
	
	
	/**
	 * Takes one string rather than an array and returns a status text: "Error - Missing Input",
	 * "Error - String Input", "Available" or "Unavailable".
	 */
	public static String main (String inputPort) {
		
		// We return an error if no port is passed in input
		if (inputPort.length() == 0){
			return "Error - Missing Input";
		}
		
		PortAvailableTest portavailabletest = new PortAvailableTest();
		
		// We return an error if on the input there is a string or character rather than a numerical port number
		boolean numericalInput = portavailabletest.testPortStringIsNumerical(inputPort);
		if (!numericalInput){
			return "Error - String Input";
		}
		
		// We run the test to verify if the port is available or not
		boolean portavailable = portavailabletest.testInputPort(inputPort);
		if (portavailable){
			return "Available";
		} else {
			return "Unavailable";
		}
		
	}
	
}
