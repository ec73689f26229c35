/*
 * Checks that DataManager turns each element of a JSON array file into one row. It also checks
 * that a missing file, or a file whose top level is not an array, yields null.
 */
package com.dp.web.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.testng.annotations.Test;

public class DataManagerTest {

	@Test
	public void eachArrayElementIsOneRow() {
		Object[][] rows = DataManager.getRows("example");
		assertEquals(rows.length, 3);
		assertEquals(rows[0], new Object[] {"Apples"});
		assertEquals(rows[2], new Object[] {"Coffee"});
	}

	@Test
	public void missingOrUnparsableFileGivesNull() throws Exception {
		assertNull(DataManager.getRows("no-such-data"));
		// The path is relative to the working directory, so the test must run from the project
		// root.
		Path broken = Paths.get("./data/broken-test-data.json");
		Files.writeString(broken, "{\"not\": \"an array\"}");
		try {
			assertNull(DataManager.getRows("broken-test-data"));
		} finally {
			// Deleted in finally so a failed assertion does not leave the broken file among the
			// data files.
			Files.delete(broken);
		}
	}
}
