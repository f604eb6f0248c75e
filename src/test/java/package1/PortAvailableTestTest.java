/*
 * Checks the status string PortAvailableTest.main returns for a port in use, a free port, an empty
 * argument and a non-numeric argument.
 */
package package1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class PortAvailableTestTest {

	@Test
	void tellsFreeUsedAndMalformedPortsApart() throws Exception {
		// Port 0 lets the system choose a free port, which the open socket then keeps busy.
		try (ServerSocket used = new ServerSocket(0)) {
			assertEquals("Unavailable", PortAvailableTest.main(String.valueOf(used.getLocalPort())));
		}
		assertEquals("Available", PortAvailableTest.main("44001"));
		assertEquals("Error - Missing Input", PortAvailableTest.main(""));
		assertEquals("Error - String Input", PortAvailableTest.main("abc"));
	}
}
