/*
 * Runs RollbackAction's rollBack() in a child JVM with a test clean-up batch in the temp
 * directory. It checks the arguments the batch received, that the uninstaller folder is gone after
 * the child exits, and that the install directory is kept.
 */
package package15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Installers;

class RollbackActionTest {

	@Test
	void runsTheCleanUpBatchAndDeletesTheUninstallerOnExit(@TempDir Path dir) throws Exception {
		Path temp = Files.createDirectory(dir.resolve("temp"));
		Path install = Files.createDirectory(dir.resolve("install"));
		Path menu = dir.resolve("menu");
		Path uninstaller = Files.createDirectory(install.resolve("Uninstall_Storage"));
		Files.createFile(uninstaller.resolve("uninstall.exe"));
		// The batch writes its first three arguments to args.txt inside the directory given as its
		// third argument, so the test can read what it was passed.
		Files.writeString(temp.resolve("uninstall_clean.bat"), "@echo off\r\necho %1 %2 %3> %3\\args.txt\r\n");

		assertEquals(0, Installers.start("INSTALLER_TEMP_DIR=" + temp, "USER_INSTALL_DIR=" + install,
				"WIN_COMMON_PROGRAMS_MENU=" + menu, "PRODUCT_NAME=Storage", "rollback:package15.RollbackAction").waitFor());

		// Each path arrives with a "Z:" prefix, in the order install directory, menu, temp.
		assertEquals("Z:" + install + " Z:" + menu + " Z:" + temp, Files.readString(temp.resolve("args.txt")).trim());
		// The deletion happens when the child JVM exits, so this check comes after waitFor().
		assertFalse(Files.exists(uninstaller));
		assertTrue(Files.exists(install));
	}
}
