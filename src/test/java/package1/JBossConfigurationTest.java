/*
 * Tests the panel that takes eleven ports after the syscopy ports. Each test writes sixteen ports
 * to portlist.txt in the installer temp directory, shows the panel and presses Next through the
 * helper. The eleven fields are filled from the sixth to the sixteenth port. An accepted Next
 * stores them in the variables and writes the list back. A rejected Next shows an instruction,
 * marks each bad label in red with asterisks and stores nothing.
 */
package package1;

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
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Installers;

class JBossConfigurationTest {

	private static final ResourceBundle messages = ResourceBundle.getBundle("package1.messages");

	/**
	 * Ordered like fields t1 to t11, so variables.get(i) is compared with ports.get(i + 5); the
	 * installer treats "NAME" and "$NAME$" as the same variable.
	 */
	private static final List<String> variables = List.of("CONNECTOR_PORT", "REDIRECT_PORT", "AJB_PORT", "EJB3_PORT",
			"SERVICE_PORT_1", "BIND_ADDRESS_PORT", "JNDI_PORT", "RMI_PORT", "RMI_OBJECT_PORT", "SERVICE_PORT_2",
			"SERVICE_PORT_3");

	@TempDir
	Path temp;

	private final InstallerProxy ip = new InstallerProxy();

	/**
	 * 42001 to 42016 inclusive is sixteen ports: indexes 0 to 4 are the syscopy ports 42001 to
	 * 42005, and indexes 5 to 15 fill the eleven fields.
	 */
	private final List<String> ports = IntStream.rangeClosed(42001, 42016).mapToObj(String::valueOf)
			.collect(Collectors.toList());

	private JBossConfiguration panel;

	private JTextField[] texts;

	private JLabel[] labels;

	@BeforeEach
	void display() throws Exception {
		ip.setVariable("$INSTALLER_TEMP_DIR$", temp.toString());
		// Starts empty so that assertRejected can prove a rejected Next stored nothing.
		ip.setVariable("$CONNECTOR_PORT$", "");
		Files.write(temp.resolve("portlist.txt"), ports);
		panel = Installers.display(new JBossConfiguration());
		// The null at index 0 lets texts[i] and labels[i] match field number i and the message key
		// "Label" + i.
		texts = new JTextField[] { null, panel.t1, panel.t2, panel.t3, panel.t4, panel.t5, panel.t6, panel.t7,
				panel.t8, panel.t9, panel.t10, panel.t11 };
		labels = new JLabel[] { null, panel.l1, panel.l2, panel.l3, panel.l4, panel.l5, panel.l6, panel.l7,
				panel.l8, panel.l9, panel.l10, panel.l11 };
	}

	@Test
	void storesTheElevenPortsAfterTheSyscopyPorts() throws Exception {
		for (int i = 1; i <= 11; i++)
			assertEquals(ports.get(i + 4), texts[i].getText());
		texts[1].setText("42020");
		// Edits the expected list the same way, so the written file must read 42001 to 42005, then
		// 42020, then 42007 to 42016.
		ports.set(5, "42020");

		assertTrue(Installers.next(panel));
		for (int i = 0; i < 11; i++)
			assertEquals(ports.get(i + 5), ip.getVariable(variables.get(i)));
		assertEquals(ports, Files.readAllLines(temp.resolve("portlist.txt")));
	}

	@Test
	void rejectsSyscopyPorts() throws Exception {
		texts[2].setText("42001");
		assertRejected("InstructionNotSyscopy.text", 2);
	}

	@Test
	void rejectsRepeatedPorts() throws Exception {
		texts[4].setText(texts[3].getText());
		assertRejected("InstructionNotUniquePort.text", 3, 4);
	}

	@Test
	void rejectsReservedPorts() throws Exception {
		// 42105 is outside the generated list, so only its entry in the services file can cause
		// the rejection.
		Installers.reserve(42105);
		texts[5].setText("42105");
		assertRejected("InstructionReservedPort.text", 5);
	}

	@Test
	void rejectsUsedAndNonNumericPortsUntilCorrected() throws Exception {
		texts[7].setText("abc");
		// While the socket holds 42106 open, field 6 fails as used and field 7 fails as
		// non-numeric, and both are marked under one instruction text.
		try (ServerSocket used = new ServerSocket(42106)) {
			texts[6].setText("42106");
			assertRejected("InstructionError.text", 6, 7);
		}
		// The socket is closed by now, so the same 42106 passes once field 7 is numeric, and every
		// label must be back to its plain text in black.
		texts[7].setText("42107");
		assertTrue(Installers.next(panel));
		for (int i = 1; i <= 11; i++) {
			assertEquals(messages.getString("Label" + i + ".text"), labels[i].getText());
			assertEquals(Color.black, labels[i].getForeground());
		}
	}

	private void assertRejected(String instruction, int... fields) throws Exception {
		assertFalse(Installers.next(panel));
		JLabel instructions = Installers.field(panel, "instructions");
		assertEquals(messages.getString(instruction), instructions.getText());
		for (int i : fields) {
			// Accepts one or more leading asterisks before the label text.
			assertTrue(labels[i].getText().matches("\\*+" + messages.getString("Label" + i + ".text")));
			assertEquals(Color.red, labels[i].getForeground());
		}
		assertEquals("", ip.getVariable("$CONNECTOR_PORT$"));
	}
}
