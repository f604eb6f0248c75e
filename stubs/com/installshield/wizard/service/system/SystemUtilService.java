/*
 * Stand-in for the installer's system utility service. Paths are read with '\' as a separator,
 * as the Windows installer reads them.
 */
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class SystemUtilService {

	/**
	 * Deletes the directory, with its contents when recursive is true, when the JVM exits.
	 */
	public void deleteDirectoryOnExit(String directory, boolean recursive) throws ServiceException {
		File dir = new File(directory.replace('\\', File.separatorChar));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir, recursive)));
	}

	private static void delete(File file, boolean recursive) {
		File[] children = recursive ? file.listFiles() : null;
		if (children != null)
			for (File child : children)
				delete(child, true);
		file.delete();
	}
}
