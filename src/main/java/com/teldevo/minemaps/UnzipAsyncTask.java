/*
 * Extracts a zip archive into a target folder on a background thread, reporting progress per entry
 * and a result code at the end. Subclasses implement OnUpdate and OnFinish. doInBackground
 * publishes the shared FileUnzipping object for each entry, and onProgressUpdate turns its Index
 * into a percentage. onPostExecute then passes 1 for success or 0 after any exception.
 */
package com.teldevo.minemaps;

import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public abstract class UnzipAsyncTask extends
		AsyncTask<Void, ZipFileObject, Integer> {

	String ZipFile, TargetDir;
	int MaxSize = 0;
	ZipFileObject FileUnzipping;

	public UnzipAsyncTask(String ZipFile, String TargetDir) {
		this.ZipFile = ZipFile;
		this.TargetDir = TargetDir;

		FileUnzipping = new ZipFileObject();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		ZipInputStream zin = null;
		try {
			// Opened once only to count entries, so progress can be expressed as a percentage of
			// the total.
			ZipFile zip = new ZipFile(ZipFile);
			MaxSize = zip.size();
			zip.close();

			FileInputStream fin = new FileInputStream(ZipFile);
			zin = new ZipInputStream(fin);
			ZipEntry zEntry = null;
			while ((zEntry = zin.getNextEntry()) != null) {
				// Counts entries seen so far, so the first entry reports 1.
				FileUnzipping.Index++;
				FileUnzipping.Name = zEntry.getName();
				publishProgress(FileUnzipping);
				if (zEntry.isDirectory()) {
					File f = entryFile(zEntry.getName());
					if (!f.isDirectory())
						f.mkdirs();
				}

				else {
					// Archives often list a file without its folders' entries.
					File f = entryFile(zEntry.getName());
					f.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(f);
					BufferedOutputStream bufout = new BufferedOutputStream(
							fout);
					byte[] buffer = new byte[1024];
					int read = 0;
					try {
						while ((read = zin.read(buffer)) != -1) {
							bufout.write(buffer, 0, read);
						}
					} finally {
						bufout.close();
						fout.close();
					}

				}
			}

			try {
				zin.closeEntry();
				zin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// Any failure, including an entry rejected by entryFile, stops extraction and returns
			// 0. Files already written stay on disk.
			e.printStackTrace();
			try {
				if (zin != null)
					zin.close();
			} catch (IOException ignored) {
			}
			return 0;
		}
		return 1;
	}

	private File entryFile(String name) throws IOException {
		// Compares canonical paths so ".." segments and symlinks can't place a file outside
		// TargetDir. For example, "../x" under /data/t resolves to /data/x and is rejected.
		String base = new File(TargetDir + "/").getCanonicalPath();
		File f = new File(TargetDir + "/" + name);
		String path = f.getCanonicalPath();
		// The prefix ends in a separator so a sibling such as /data/t2 doesn't pass as inside
		// /data/t.
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		if (!path.equals(base) && !path.startsWith(prefix))
			throw new IOException("Entry outside target directory: " + name);
		return f;
	}

	@Override
	protected void onProgressUpdate(ZipFileObject... values) {
		super.onProgressUpdate(values);
		// Reads the shared field rather than values; for example, entry 3 of 12 gives 25.
		int Percent = (int) (FileUnzipping.Index * 100f / MaxSize);
		OnUpdate(Percent);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		OnFinish(result);
	}

	public abstract void OnUpdate(int Percent);

	public abstract void OnFinish(int Result);
}
