package com.quavevo.mykaliBusiness.model;

/**
 * One PDF in the user's Dropbox folder, built locally by the Dropbox list tasks from a
 * DropboxAPI.Entry and its share link.
 */
public class UploadFileInfo {

	String FileName;
	String Rev;
	String Path;
	/**
	 * Direct link resolved from the Dropbox share link; null when it could not be resolved.
	 */
	String FileSharedLink;
	/**
	 * Dropbox's "modified" text, e.g. "Sat, 21 Aug 2010 22:31:20 +0000".
	 */
	String ModifiedDate;

	public UploadFileInfo(String fileName, String rev, String path, String fileSharedLink, String modifiedDate) {
		FileName = fileName;
		Rev = rev;
		Path = path;
		FileSharedLink = fileSharedLink;
		ModifiedDate = modifiedDate;
	}

	public String getFileName() {
		return FileName;
	}

	public String getFileSharedLink() {
		return FileSharedLink;
	}

	public String getModifiedDate() {
		return ModifiedDate;
	}
}
