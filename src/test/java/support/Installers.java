/*
 * Test helper: hands the project's classes to the installer's stand-in from stubs/ as the
 * installer does, shows panels in a window, and reaches Wine's services file.
 */
package support;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.Installer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public final class Installers {

	/** Shows the panel in a window, as the installer does before the user can press Next. */
	public static <P extends CustomCodePanel> P display(P panel) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel.setupUI(new CustomCodePanelProxy());
			JFrame frame = new JFrame(panel.getTitle());
			frame.add(panel);
			frame.setSize(450, 390);
			frame.setVisible(true);
			panel.panelIsDisplayed();
		});
		return panel;
	}

	/** Presses Next: okToContinue() on the event thread. */
	public static boolean next(CustomCodePanel panel) throws Exception {
		// An array, because the lambda cannot assign a local variable.
		boolean[] ok = new boolean[1];
		SwingUtilities.invokeAndWait(() -> ok[0] = panel.okToContinue());
		return ok[0];
	}

	/** Runs the installer's part in a child JVM with the given arguments. */
	public static Process start(String... args) throws Exception {
		// The same java binary and class path, so the child finds the project classes and the stub
		// Installer. Its exit code is the run's result.
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), Installer.class.getName()));
		command.addAll(List.of(args));
		return new ProcessBuilder(command).redirectErrorStream(true).start();
	}

	/** Adds an entry for the port to the services file of Wine's Windows folder. */
	public static void reserve(int port) throws Exception {
		// Needs WINEPREFIX to be set.
		Path services = Paths.get(System.getenv("WINEPREFIX"), "drive_c/windows/system32/drivers/etc/services");
		if (!Files.exists(services))
			new ProcessBuilder("cmd.exe", "/C", "echo").start().waitFor();
		// Entries are only ever appended, so a reserved port stays reserved for later tests in the
		// same prefix.
		Files.writeString(services, "test-port\t" + port + "/tcp\n", StandardOpenOption.APPEND);
	}

	/** Reads a private field of a panel. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared on the panel's own class, not inherited
		// ones.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
