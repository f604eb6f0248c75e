/*
 * Checks that CheckDirSpace reads the free space from temp.txt in the install directory into
 * DIRECTORY_SIZE, sets DIRECTORY_SPACE_ENOUGH by comparing it with REQUIRED_DISK_SPACE, and
 * deletes the file.
 */
package package4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zerog.ia.api.pub.InstallerProxy;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckDirSpaceTest {

	@Test
	void comparesTheSizeInTempTxtWithTheRequiredSpace(@TempDir Path dir) throws Exception {
		InstallerProxy ip = new InstallerProxy();
		ip.setVariable("$USER_INSTALL_DIR$", dir.toString());
		Path temp = dir.resolve("temp.txt");

		// "1,048,576" must come out as 1048576 without separators, and a size equal to the
		// required space counts as enough.
		Files.writeString(temp, "Free space on drive C: 1,048,576 bytes.\n2\n");
		ip.setVariable("$REQUIRED_DISK_SPACE$", "1048576");
		new CheckDirSpace().install(ip);
		assertEquals("1048576", ip.getVariable("$DIRECTORY_SIZE$"));
		assertEquals("yes", ip.getVariable("$DIRECTORY_SPACE_ENOUGH$"));
		// The file is removed after reading, so each run needs a freshly written temp.txt.
		assertFalse(Files.exists(temp));

		Files.writeString(temp, "Free space on drive C: 1,048,576 bytes.\n2\n");
		ip.setVariable("$REQUIRED_DISK_SPACE$", "1048577");
		// One byte more than the size turns the answer to "no".
		new CheckDirSpace().install(ip);
		assertEquals("no", ip.getVariable("$DIRECTORY_SPACE_ENOUGH$"));

		// A missing temp.txt, and then an empty one, give no size.
		new CheckDirSpace().install(ip);
		assertEquals("", ip.getVariable("$DIRECTORY_SIZE$"));
		Files.writeString(temp, "");
		new CheckDirSpace().install(ip);
		assertEquals("", ip.getVariable("$DIRECTORY_SIZE$"));
		// With no size, the answer is "no".
		assertEquals("no", ip.getVariable("$DIRECTORY_SPACE_ENOUGH$"));
	}
}
