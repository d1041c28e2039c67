/*
 * Stand-in for the Dropbox Core SDK v1 (com.dropbox.client2), which can't be had here (the
 * Dropbox v1 server was retired). The "Dropbox" is a folder of this machine: the system property
 * "dropbox.root", or by default the folder "dropbox" under java.io.tmpdir (created when missing).
 * A Dropbox path such as "/" or "/docs/a.pdf" is taken relative to that folder.
 * metadata() describes the real files there (modified dates in Dropbox's RFC 1123 style
 * "EEE, dd MMM yyyy HH:mm:ss Z", Locale.US, UTC); share() gives a file: URL of the real file.
 * The hash and rev arguments of metadata() are accepted but not used (no versions are kept).
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DropboxAPI<SESS_T extends Session> {

    /** The setting naming the local folder that plays the Dropbox. */
    public static final String ROOT_PROPERTY = "dropbox.root";

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    /**
     * The metadata of the file or folder at path. With list true, a folder's entry carries its
     * children in contents (sorted by name); more than fileLimit children is an error.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev)
            throws DropboxException {
        checkSession();
        File root = root();
        File file = resolve(root, path);
        if (!file.exists()) {
            throw new DropboxException("Path not found: " + path);
        }
        Entry entry = entryFor(root, file);
        if (entry.isDir && list) {
            File[] children = file.listFiles();
            if (children == null) {
                throw new DropboxException("Cannot list folder: " + path);
            }
            if (fileLimit > 0 && children.length > fileLimit) {
                throw new DropboxException("Too many entries in " + path + " (" + children.length
                        + " > " + fileLimit + ")");
            }
            Arrays.sort(children);
            entry.contents = new ArrayList<Entry>();
            for (File child : children) {
                if (!child.isHidden()) {
                    entry.contents.add(entryFor(root, child));
                }
            }
        }
        return entry;
    }

    /** A link to the file or folder at path: a file: URL of the real file. Never expires. */
    public DropboxLink share(String path) throws DropboxException {
        checkSession();
        File file = resolve(root(), path);
        if (!file.exists()) {
            throw new DropboxException("Path not found: " + path);
        }
        return new DropboxLink("file://" + file.toURI().getRawPath(), null);
    }

    /** The metadata of one file or folder, as the app reads it. */
    public static class Entry {
        /** Size in bytes (0 for folders). */
        public long bytes;
        /** Last modified, e.g. "Sat, 21 Aug 2010 22:31:20 +0000". */
        public String modified;
        /** Path from the Dropbox root, starting with "/". */
        public String path;
        public boolean isDir;
        /** A revision tag made from the file's date and size. */
        public String rev;
        /** Children of a folder when listed, else null. */
        public List<Entry> contents;

        Entry() {
        }

        /** The last part of path ("" for the root). */
        public String fileName() {
            if (path == null) {
                return "";
            }
            String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
            return p.substring(p.lastIndexOf('/') + 1);
        }
    }

    /** A shared link. */
    public static class DropboxLink {
        public final String url;
        /** When the link stops working, or null for never. */
        public final Date expires;

        DropboxLink(String url, Date expires) {
            this.url = url;
            this.expires = expires;
        }
    }

    private void checkSession() throws DropboxException {
        if (!session.authenticationSuccessful()) {
            throw new DropboxException("Not signed in to Dropbox");
        }
    }

    private static File root() throws DropboxException {
        String setting = System.getProperty(ROOT_PROPERTY);
        File root = setting != null && setting.length() > 0
                ? new File(setting)
                : new File(System.getProperty("java.io.tmpdir"), "dropbox");
        if (!root.isDirectory() && !root.mkdirs() && !root.isDirectory()) {
            throw new DropboxException("Cannot create the local Dropbox folder " + root);
        }
        try {
            return root.getCanonicalFile();
        } catch (IOException e) {
            throw new DropboxException("Bad local Dropbox folder " + root, e);
        }
    }

    private static File resolve(File root, String path) throws DropboxException {
        if (path == null) {
            throw new DropboxException("No path");
        }
        String rel = path.replace('\\', '/');
        while (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        try {
            File f = (rel.length() == 0 ? root : new File(root, rel)).getCanonicalFile();
            String r = root.getPath();
            String p = f.getPath();
            if (!p.equals(r) && !p.startsWith(r.endsWith(File.separator) ? r : r + File.separator)) {
                throw new DropboxException("Path outside the Dropbox folder: " + path);
            }
            return f;
        } catch (IOException e) {
            throw new DropboxException("Bad path: " + path, e);
        }
    }

    private static Entry entryFor(File root, File file) {
        Entry e = new Entry();
        String r = root.getPath();
        String rel = file.getPath().length() > r.length() ? file.getPath().substring(r.length()) : "";
        rel = rel.replace(File.separatorChar, '/');
        e.path = rel.startsWith("/") ? rel : "/" + rel;
        e.isDir = file.isDirectory();
        e.bytes = e.isDir ? 0 : file.length();
        long lastModified = file.lastModified();
        e.modified = formatDate(new Date(lastModified));
        e.rev = Long.toHexString(lastModified) + Long.toHexString(e.bytes);
        return e;
    }

    private static String formatDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
