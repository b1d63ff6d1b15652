/*
 * Builds small zips in a temporary folder and runs UnzipAsyncTask on them, recording each reported
 * percent and the final result. The tests cover plain extraction, missing folder entries and an
 * entry that points outside the target.
 */
package com.teldevo.minemaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnzipAsyncTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	final ArrayList<Integer> Percents = new ArrayList<Integer>();
	/**
	 * Stays -1 until OnFinish reports, so Unzip can wait on it.
	 */
	int Result = -1;

	void Unzip(File target, String... Entries) throws Exception {
		File zip = folder.newFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String entry : Entries) {
				out.putNextEntry(new ZipEntry(entry));
				// Names ending in "/" are folder entries with no data; each file holds its own
				// name's bytes, so its size can be checked.
				if (!entry.endsWith("/"))
					out.write(entry.getBytes());
			}
		}
		new UnzipAsyncTask(zip.getPath(), target.getPath()) {
			@Override
			public void OnUpdate(int Percent) {
				Percents.add(Percent);
			}

			@Override
			public void OnFinish(int Result) {
				UnzipAsyncTaskTest.this.Result = Result;
			}
		}.execute();
		TestApp.Idle(() -> Result != -1);
	}

	@Test
	public void ExtractsEveryEntryWithItsPercent() throws Exception {
		File target = folder.newFolder("worlds");
		Unzip(target, "w/", "w/db/", "w/db/a.txt", "w/level.dat");
		assertEquals(1, Result);
		// a.txt holds "w/db/a.txt", which is ten bytes.
		assertEquals("w/db/a.txt".length(), new File(target, "w/db/a.txt").length());
		assertTrue(new File(target, "w/level.dat").isFile());
		// There is one update per entry, four here, and the last is 100.
		assertEquals(4, Percents.size());
		assertEquals(100, (int) Percents.get(3));
	}

	@Test
	public void FilesWithoutDirectoryEntriesGetTheirFolders() throws Exception {
		File target = folder.newFolder("worlds");
		Unzip(target, "w/db/a.txt", "w/level.dat");
		assertEquals(1, Result);
		assertTrue(new File(target, "w/db/a.txt").isFile());
	}

	@Test
	public void EntryOutsideTheTargetEndsWith0() throws Exception {
		File target = folder.newFolder("worlds");
		// "../worlds2/evil.txt" resolves beside the target folder, not inside it; the task ends
		// with 0 and writes nothing there.
		Unzip(target, "w/", "../worlds2/evil.txt");
		assertEquals(0, Result);
		assertFalse(new File(folder.getRoot(), "worlds2/evil.txt").exists());
	}
}
