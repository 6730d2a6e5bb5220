// Stands in for the Box file service (folder listing and file download) over the folder stubs/data/box.
package boxstandin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * A signed-in Box account: an item's id is its path below the account's root folder, which has
 * the id ROOT.
 */
public class BoxFiles {

	public static final String ROOT = "";

	public static class Item {
		public final String id, name;
		public final boolean folder;

		Item(String id, String name, boolean folder) {
			this.id = id;
			this.name = name;
			this.folder = folder;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final String mAuth;

	public BoxFiles(String auth) {
		mAuth = auth;
	}

	private File file(String id) throws IOException {
		if (mAuth == null || mAuth.length() == 0) {
			throw new IOException("Not signed in");
		}
		File file = new File(new File(StubServer.data(), "box"), id);
		if (!file.exists()) {
			throw new IOException("Not found: " + id);
		}
		return file;
	}

	/** The folder's entries sorted by name. */
	public List<Item> list(String folderId) throws IOException {
		File[] files = file(folderId).listFiles();
		if (files == null) {
			throw new IOException("Not a folder: " + folderId);
		}
		Arrays.sort(files);
		List<Item> items = new ArrayList<Item>();
		for (File f : files) {
			String id = folderId.length() == 0 ? f.getName() : folderId + "/" + f.getName();
			items.add(new Item(id, f.getName(), f.isDirectory()));
		}
		return items;
	}

	public void download(String fileId, OutputStream output) throws IOException {
		InputStream input = new FileInputStream(file(fileId));
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
		} finally {
			input.close();
		}
	}
}
