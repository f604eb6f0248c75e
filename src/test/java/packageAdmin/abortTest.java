/*
 * Runs abort in child JVMs. With ABORT=FALSE, install() and uninstall() both finish with code 0,
 * while ABORT=no or an unset ABORT ends the run with code 3.
 */
package packageAdmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import support.Installers;

class abortTest {

	@Test
	void abortsWithCode3UnlessAbortIsFalse() throws Exception {
		assertEquals(0, Installers.start("ABORT=FALSE", "packageAdmin.abort", "uninstall:packageAdmin.abort").waitFor());
		assertEquals(3, Installers.start("ABORT=no", "packageAdmin.abort").waitFor());
		assertEquals(3, Installers.start("packageAdmin.abort").waitFor());
		assertEquals(3, Installers.start("uninstall:packageAdmin.abort").waitFor());
	}
}
