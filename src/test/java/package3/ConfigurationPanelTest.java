/*
 * Tests the panel that takes five syscopy ports. Each test writes seven ports to portlist.txt in
 * the installer temp directory, shows the panel and presses Next. The fields start with the first
 * five ports. An accepted Next stores them in USER_SYSCOPY_PORT_1 to USER_SYSCOPY_PORT_5 and puts
 * them first in the list. A rejected Next shows an instruction, marks each bad label in red and
 * stores nothing.
 */
package package3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.InstallerProxy;

import java.awt.Color;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Installers;

class ConfigurationPanelTest {

	private static final ResourceBundle messages = ResourceBundle.getBundle("package3.messages");

	@TempDir
	Path temp;

	private final InstallerProxy ip = new InstallerProxy();

	private ConfigurationPanel panel;

	@BeforeEach
	void display() throws Exception {
		ip.setVariable("$INSTALLER_TEMP_DIR$", temp.toString());
		// Starts empty so that assertRejected can prove a rejected Next stored nothing.
		ip.setVariable("$USER_SYSCOPY_PORT_1$", "");
		Files.write(temp.resolve("portlist.txt"), List.of("41001", "41002", "41003", "41004", "41005", "41006", "41007"));
		panel = Installers.display(new ConfigurationPanel());
	}

	@Test
	void storesTheFivePortsFirstInThePortList() throws Exception {
		for (int i = 1; i <= 5; i++)
			assertEquals("4100" + i, text(i).getText());
		// The replaced 41005 stays in the written list after the five chosen ports, followed by
		// 41006, and 41007 appears only once.
		text(5).setText("41007");

		assertTrue(Installers.next(panel));
		assertEquals(List.of("41001", "41002", "41003", "41004", "41007"),
				List.of(1, 2, 3, 4, 5).stream().map(i -> ip.getVariable("$USER_SYSCOPY_PORT_" + i + "$")).toList());
		assertEquals(List.of("41001", "41002", "41003", "41004", "41007", "41005", "41006"),
				Files.readAllLines(temp.resolve("portlist.txt")));
	}

	@Test
	void rejectsRepeatedPorts() throws Exception {
		text(3).setText("41001");
		// Both fields holding 41001 are marked, the first field as well as the repeat.
		assertRejected("InstructionNotUniquePort.text", 1, 3);
	}

	@Test
	void rejectsReservedPorts() throws Exception {
		// 41102 is outside the port list, so only its services entry can cause the rejection.
		Installers.reserve(41102);
		text(2).setText("41102");
		assertRejected("InstructionReservedPort.text", 2);
	}

	@Test
	void rejectsUsedPortsUntilTheyAreFree() throws Exception {
		try (ServerSocket used = new ServerSocket(41104)) {
			text(4).setText("41104");
			assertRejected("InstructionError.text", 4);
		}
		// Once the socket is closed, the same 41104 passes without any edit, and every label
		// returns to its plain text in black.
		assertTrue(Installers.next(panel));
		for (int i = 1; i <= 5; i++) {
			assertEquals(messages.getString("SyscopyPort" + i + ".text"), label(i).getText());
			assertEquals(Color.black, label(i).getForeground());
		}
	}

	private void assertRejected(String instruction, int... fields) throws Exception {
		assertFalse(Installers.next(panel));
		JLabel instructions = Installers.field(panel, "instructions");
		assertEquals(messages.getString(instruction), instructions.getText());
		for (int i : fields) {
			// This panel marks a bad field with exactly one asterisk.
			assertEquals("*" + messages.getString("SyscopyPort" + i + ".text"), label(i).getText());
			assertEquals(Color.red, label(i).getForeground());
		}
		assertEquals("", ip.getVariable("$USER_SYSCOPY_PORT_1$"));
	}

	private JTextField text(int i) throws Exception {
		// Reads the private fields syscopyPorttxt1 to syscopyPorttxt5 and syscopyPortlabel1 to
		// syscopyPortlabel5 by name, so renaming those fields breaks these tests.
		return Installers.field(panel, "syscopyPorttxt" + i);
	}

	private JLabel label(int i) throws Exception {
		return Installers.field(panel, "syscopyPortlabel" + i);
	}
}
