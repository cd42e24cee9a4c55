package ZallaNix;

import java.io.IOException;

/**
 * A special zip reader that allows you to edit the MANIFEST.MF for
 * packaged or jar'd files.
 *
 */
public class ManifestZipReader extends ZipComponent {
	/**
	 * Four marker bytes set once in the constructor.
	 */
	private byte[] byteOrderMark;

	private String manifestContent = "";

	private void initByteOrderMark() {
		byteOrderMark = new byte[4];
		byteOrderMark[0] = (byte) 0xfe;
		byteOrderMark[1] = (byte) 0xca;
		byteOrderMark[2] = (byte) 0x00;
		byteOrderMark[3] = (byte) 0x00;
	}

	public ManifestZipReader(Object _storageType, Object config) {
		super(_storageType, config);
		initByteOrderMark();
		setCharset("UTF-8");
		if (_storageType instanceof StorageProvider) {
			storage = (StorageProvider) _storageType;
		}
	}

	/**
	 * Gets the manifest content
	 */
	public String getManifestContent() {
		return manifestContent;
	}

	/**
	 * Sets the manifest content
	 */
	public void setManifestContent(String _manifestContent)
			throws ComponentException {
		// Changing content while in state 2 raises error 125.
		if (state == 2)
		{
			raiseError(125, "Component is busy.");
		}

		manifestContent = normalize(_manifestContent);
	}

	/**
	 * Creates the entry.
	 */
	@Override
	protected void createEntry() {
		entries.add(new ZipEntryInfo());
	}

	/**
	 * Finds the MANIFEST.MF file
	 */
	@Override
	public void readManifest() throws ComponentException {
		super.readManifest();
		// Cleared first, so an archive without a manifest leaves the content empty.
		manifestContent = "";
		for (int iter = 0; iter < entries.size(); iter++) {
			String fileName = entries.elementAt(iter).getName()
					.toUpperCase();
			// The manifest name is compared in upper case, with or without a leading slash; the
			// first match wins.
			if (fileName.equals("META-INF/MANIFEST.MF")
					|| fileName.equals("/META-INF/MANIFEST.MF")) {
				manifestContent = entries.elementAt(iter).getData();
				break;
			}
		}
	}

	/**
	 * Replaces the MANIFEST.MF entry with the manifest content that has been set.
	 */
	@Override
	protected void writeEntry(int index) throws ComponentException {
		String fileName = entries.elementAt(index).getName().toUpperCase();
		// Only the manifest is rewritten, and only when content is set and copyUnchanged is false;
		// every other entry goes through the base writer.
		if ((fileName.equals("META-INF/MANIFEST.MF") ||
				fileName.equals("/META-INF/MANIFEST.MF")) &&
				!manifestContent.equals("") && !copyUnchanged) {
			try {
				writeEntryContent(
						entries.elementAt(index).getData(),
						manifestContent,
						archive.getEntryOffset(index),
						archive.getEntry(index).getSize(),
						index,
						entries.elementAt(index).getAttributes());
			} catch (IOException ex) {
				handleError(ex);
			}
		} else {
			super.writeEntry(index);
		}
	}

	/**
	 * Resets the component. Clears out existing settings and property values.
	 */
	@Override
	public void reset() throws ComponentException {
		super.reset();
		// Clears the manifest content; this goes through the busy check and may raise error 125.
		setManifestContent("");
		setCharset("UTF-8");
	}
}
