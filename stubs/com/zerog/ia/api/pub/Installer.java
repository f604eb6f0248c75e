/*
 * Stand-in for the installer's part that starts the custom code. It holds the one table of
 * installer variables that every proxy reads and writes, and runs its arguments in the order
 * given:
 *   NAME=value        sets that variable
 *   CLASS             an action's install(), or a panel shown in a window with a Next button
 *   uninstall:CLASS   an action's uninstall()
 *   rollback:CLASS    a RollbackHandler's rollBack()
 * An action that aborts ends the run with its code; otherwise every variable is printed at the
 * end as NAME=value, sorted by name.
 */
package com.zerog.ia.api.pub;

import java.awt.BorderLayout;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Installer {

	private static final Map<String, Object> variables = new TreeMap<>();

	private static final Pattern reference = Pattern.compile("\\$(\\w+)\\$");

	static Integer abortCode;

	// "NAME" and "$NAME$" are the same variable; one never set reads as null, and is substituted
	// as the empty string.
	static Object getVariable(String name) {
		return variables.get(name.replace("$", ""));
	}

	static void setVariable(String name, Object value) {
		variables.put(name.replace("$", ""), value);
	}

	static String substitute(String text) {
		return reference.matcher(text).replaceAll(m -> Matcher.quoteReplacement(Objects.toString(getVariable(m.group(1)), "")));
	}

	public static void main(String[] args) throws Exception {
		for (String arg : args) {
			int equals = arg.indexOf('=');
			if (equals > 0) {
				setVariable(arg.substring(0, equals), arg.substring(equals + 1));
				continue;
			}
			Object code = Class.forName(arg.substring(arg.indexOf(':') + 1)).getDeclaredConstructor().newInstance();
			if (code instanceof CustomCodePanel)
				show((CustomCodePanel) code);
			else if (arg.startsWith("uninstall:"))
				((CustomCodeAction) code).uninstall(new UninstallerProxy());
			else if (arg.startsWith("rollback:"))
				((RollbackHandler) code).rollBack(new InstallerProxy());
			else
				((CustomCodeAction) code).install(new InstallerProxy());
			if (abortCode != null) {
				System.out.println(abortCode);
				System.exit(abortCode);
			}
		}
		variables.forEach((name, value) -> System.out.println(name + "=" + value));
		System.exit(0);
	}

	// Shows the panel until okToContinue() lets the run go on; closing the window ends the run.
	private static void show(CustomCodePanel panel) throws Exception {
		CountDownLatch next = new CountDownLatch(1);
		SwingUtilities.invokeAndWait(() -> {
			if (!panel.setupUI(new CustomCodePanelProxy())) {
				next.countDown();
				return;
			}
			JFrame frame = new JFrame(panel.getTitle());
			JButton button = new JButton("Next");
			button.addActionListener(e -> {
				if (panel.okToContinue()) {
					frame.dispose();
					next.countDown();
				}
			});
			frame.add(panel);
			frame.add(button, BorderLayout.SOUTH);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(450, 390);
			frame.setVisible(true);
			panel.panelIsDisplayed();
		});
		next.await();
	}
}
