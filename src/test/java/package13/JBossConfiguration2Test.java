/*
 * Runs JBossConfiguration2 once against a temporary install directory and Windows folder. It then
 * checks the rewritten portlist.txt, the lines added to the services file under the Windows
 * folder, and the help URL stored in USER_HELP_URL.
 */
package package13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.InstallerProxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JBossConfiguration2Test {

	@Test
	void rewritesPortListRegistersPortsAndSetsHelpUrl(@TempDir Path temp) throws Exception {
		// The space in the directory name tests how the help URL is escaped.
		Path install = Files.createDirectory(temp.resolve("inst dir"));
		Path etc = Files.createDirectories(temp.resolve("windows/system32/drivers/etc"));
		List<String> ports = IntStream.range(43000, 43016).mapToObj(String::valueOf).collect(Collectors.toList());
		Files.write(install.resolve("portlist.txt"), ports);
		InstallerProxy ip = new InstallerProxy();
		ip.setVariable("$USER_INSTALL_DIR$", install.toString());
		ip.setVariable("$WIN_WINDOWS$", temp.resolve("windows").toString());

		new JBossConfiguration2().install(ip);

		// The expected list takes ports by index, and some are repeated. The ninth and tenth lines
		// are both 43005, and the eleventh is 43006, so sixteen ports become twenty-one lines.
		List<String> expected = IntStream.of(0, 1, 2, 3, 4, 5, 6, 7, 5, 5, 6, 8, 9, 10, 11, 12, 11, 12, 13, 14, 15)
				.mapToObj(ports::get).collect(Collectors.toList());
		assertEquals(expected, Files.readAllLines(install.resolve("portlist.txt")));
		List<String> services = Files.readAllLines(etc.resolve("services"));
		// The services file starts with an empty line, followed by one "port/tcp" entry for each
		// of the sixteen original ports, in order.
		assertEquals("", services.get(0));
		assertEquals(ports.size(), services.size() - 1);
		for (int i = 0; i < ports.size(); i++)
			assertTrue(services.get(i + 1).contains(ports.get(i) + "/tcp"), services.get(i + 1));
		String url = (String) ip.getVariable("$USER_HELP_URL$");
		// The space and the backslash appear percent-encoded with a doubled percent sign.
		assertTrue(url.startsWith(temp.toFile().toURI() + "inst%%20dir%%5C") && url.endsWith("help%%5C"), url);
		// No single percent may remain once every "%%" is removed.
		assertFalse(url.replace("%%", "").contains("%"), url);
	}
}
