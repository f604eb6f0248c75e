/*
 * Checks the UPGRADE_TYPE that CompareVersions sets from PRODUCT_VERSION_NUMBER compared with the
 * installed PRODUCT_VERSION.
 */
package packageAdmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zerog.ia.api.pub.InstallerProxy;

import org.junit.jupiter.api.Test;

class CompareVersionsTest {

	@Test
	void ordersMajorPartsBeforeMinorParts() throws Exception {
		assertEquals("MAJOR", upgradeType("2.0.0.0", "1.9.9.9"));
		// A difference only in the fourth part gives "MINOR", while a higher first part gives
		// "MAJOR".
		assertEquals("MINOR", upgradeType("1.2.0.5", "1.2.0.4"));
		// An older current version gives "NONE".
		assertEquals("NONE", upgradeType("1.2.9.9", "1.3.0.0"));
		// A three-part installed version, or none at all, gives "NONE" even though the current
		// version is higher.
		assertEquals("NONE", upgradeType("2.0.0.0", "1.9.9"));
		assertEquals("NONE", upgradeType("2.0.0.0", null));
	}

	private static Object upgradeType(String current, String installed) throws Exception {
		InstallerProxy ip = new InstallerProxy();
		ip.setVariable("$PRODUCT_VERSION_NUMBER$", current);
		ip.setVariable("$PRODUCT_VERSION$", installed);
		new CompareVersions().install(ip);
		return ip.getVariable("$UPGRADE_TYPE$");
	}
}
