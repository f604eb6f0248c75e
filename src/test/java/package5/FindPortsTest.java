/*
 * Checks that FindPorts writes twenty ports from 3750 upward into portlist.txt in the installer
 * temp directory. It skips a port listed in the services file and one held open by a socket.
 */
package package5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zerog.ia.api.pub.InstallerProxy;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Installers;

class FindPortsTest {

	@Test
	void writesTwentyPortsFrom3750WithoutReservedOrUsedOnes(@TempDir Path temp) throws Exception {
		Installers.reserve(3752);
		InstallerProxy ip = new InstallerProxy();
		ip.setVariable("$INSTALLER_TEMP_DIR$", temp.toString());
		try (ServerSocket used = new ServerSocket(3755)) {
			new FindPorts().install(ip);
		}
		// 3750 to 3771 is twenty-two numbers; dropping 3752 and 3755 leaves the twenty expected,
		// in ascending order.
		List<String> expected = IntStream.range(3750, 3772).filter(port -> port != 3752 && port != 3755)
				.mapToObj(String::valueOf).collect(Collectors.toList());
		assertEquals(expected, Files.readAllLines(temp.resolve("portlist.txt")));
	}
}
