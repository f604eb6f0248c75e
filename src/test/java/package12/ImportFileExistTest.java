/*
 * Checks the value ImportFileExist stores in IMPORT_FILE_STATUS for the path in USER_IMPORT_FILE:
 * "0" for an existing .si file, "1" for any other existing file and "2" for a missing one.
 */
package package12;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zerog.ia.api.pub.InstallerProxy;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportFileExistTest {

	@Test
	void tellsSiFilesOtherFilesAndMissingOnesApart(@TempDir Path dir) throws Exception {
		assertEquals("0", status(Files.createFile(dir.resolve("data.si"))));
		assertEquals("1", status(Files.createFile(dir.resolve("data.txt"))));
		// A file named just "si" gets "1", so the match needs the dot before the extension.
		assertEquals("1", status(Files.createFile(dir.resolve("si"))));
		assertEquals("2", status(dir.resolve("missing.si")));
	}

	private static Object status(Path file) throws Exception {
		InstallerProxy ip = new InstallerProxy();
		ip.setVariable("$USER_IMPORT_FILE$", file.toString());
		new ImportFileExist().install(ip);
		return ip.getVariable("$IMPORT_FILE_STATUS$");
	}
}
