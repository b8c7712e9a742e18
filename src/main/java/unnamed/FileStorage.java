/*
 * Abstract base for storage areas that builds paths as rootPath/folderName, then adds an id
 * subfolder when useSlot is set: AppConfig.APP_ID for AppStorage, AppConfig.DISC_ID for
 * DiscStorage, and nothing for other subclasses. resolveFile is the gate: createFile, openWriter,
 * getFilePath and resolveDefaultFile all call it first, so the readiness and name checks run
 * before any path is returned or opened. getBasePath builds the same path with no checks. rootPath
 * and folderName are not assigned in this class; the constructor only fetches the StorageManager
 * instance.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.bluray.storage.DataAreaInfo;
import org.bluray.storage.StorageManager;

public abstract class FileStorage {

	/**
	 * Not assigned here; String.valueOf turns a null value into the text "null" in every built
	 * path.
	 */
	protected String rootPath;

	protected StorageManager storageManager;

	protected String folderName;

	public FileStorage() {
		storageManager = StorageManager.getInstance();
	}

	public abstract DataAreaInfo getDataAreaInfo();

	/**
	 * Resolves a file in the storage area, optionally below the
	 * application or disc folder.
	 * 
	 * @throws InvalidFilenameException
	 * @throws DeviceNotReadyException
	 */
	public File resolveFile(String name, boolean useSlot) throws InvalidFilenameException, DeviceNotReadyException {
		File nameFile = new File(name);
		// File.getName gives the last path element, so a name like "a/b.txt" is checked as
		// "b.txt".
		ensureReady(nameFile);
		StringBuffer buf = new StringBuffer(String.valueOf(rootPath)).append(File.separator)
				.append(folderName);
	    if (useSlot)
	    {
	    	// Only the app slot folder is created at this point; the disc slot folder is left to
	    	// callers such as createFile, which makes missing parents.
	    	if(this instanceof AppStorage)
	    	{
	    		buf.append(File.separator).append(AppConfig.APP_ID);
	    		File parentFile = new File(buf.toString());
	    		if (!parentFile.exists())
	    			parentFile.mkdirs();
	    	}
	    	else if(this instanceof DiscStorage)
	    	{
	    		buf.append(File.separator).append(AppConfig.DISC_ID);
	    	}
	    }
		String basePath = buf.toString();
		buf = new StringBuffer();
		buf.append(File.separator).append(name);
		// The logged text is the separator plus the name, not the full path.
		Utils.log(buf.toString(), 40);
		// For example, root "/r", folder "f" and useSlot on an AppStorage give /r/f/<APP_ID>/name.
		File file = new File(basePath, name);
		return file;
	}

	private void ensureReady(File file) throws InvalidFilenameException,
			DeviceNotReadyException {
		// In this class isReady always returns true, so this exception can come only from an
		// override.
		if (!isReady())
			throw new DeviceNotReadyException("Device not ready or unavailable");
		validateFileName(file);
	}

	// Enforces 8.3 file names except for application storage
	private void validateFileName(File file) {
		if(this instanceof AppStorage)
			return;
		String name = file.getName();
		if (name != null) {
			// Dots are delimiters, and empty tokens are skipped, so "abc..txt" yields "abc" and
			// "txt", and a name with no dot is checked only as a base name.
			StringTokenizer tokenizer = new StringTokenizer(name, ".", false);
			int num = 0;
			while (tokenizer.hasMoreTokens()) {
				if (num == 0) {
					// A base name over 8 characters, such as the 9-character "longname1", is
					// rejected.
					if (tokenizer.nextToken().length() > 8)
						throw new InvalidFilenameException(
								"Filename length should be less than or equal 8 characters");
				} else if (num == 1) {
					if (tokenizer.nextToken().length() > 3)
						throw new InvalidFilenameException(
								"Extension length should be less than or equal 3 characters");
				} else {
					// A third token, as in "a.b.c", fails; since this method declares no throws
					// clause, InvalidFilenameException must be unchecked.
					throw new InvalidFilenameException("Illegal filename");
				}
				++num;
			}
		}
	}

	public File createFile(String name, boolean useSlot)
			throws InvalidFilenameException, DeviceNotReadyException {
		// Readiness and name errors propagate from here; only failures while creating the file
		// below are caught.
		File file = resolveFile(name, useSlot);
		if (!file.exists()) {
			try {
	    		// Parents are made for every storage type, which covers the disc slot folder that
	    		// resolveFile does not create.
	    		if (!file.getParentFile().exists())
	    			file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (Exception e) {
				// On failure the error is logged and the File is still returned, so the returned
				// file may not exist.
				Utils.log("Create File Exception: " + e.toString(), 100);
				e.printStackTrace();
			}
		}
		return file;
	}

	public FileWriter openWriter(String name, boolean useSlot, boolean append)
			throws IOException {
		// Called for its checks and the app slot folder only; the result is dropped and the same
		// path is rebuilt below.
		resolveFile(name, useSlot);
		StringBuffer buf = new StringBuffer(String.valueOf(rootPath)).append(File.separator)
				.append(folderName);
	    if (useSlot)
	    {
	    	if(this instanceof AppStorage)
	    	{
	    		buf.append(File.separator).append(AppConfig.APP_ID);
	    	}
	    	else if(this instanceof DiscStorage)
	    	{
	    		buf.append(File.separator).append(AppConfig.DISC_ID);
	    	}
	    }
	    String path = buf.toString();
	    Utils.makeDirs(path);

		// With append true, writes add to an existing file, and with false the file is truncated;
		// the returned writer is the caller's to close.
		FileWriter writer = new FileWriter(path + File.separator + name, append);
		return writer;
	}
	
	public File resolveDefaultFile(String name) throws InvalidFilenameException, DeviceNotReadyException
	{
		// Always resolves inside the slot subfolder.
		return resolveFile(name, true);
	}
	public String getFilePath(String name, boolean useSlot) throws InvalidFilenameException, DeviceNotReadyException
	{
		// Unlike getBasePath, this runs the readiness and name checks before returning the joined
		// path as a string.
		resolveFile(name, useSlot);
		StringBuffer buf = new StringBuffer(String.valueOf(rootPath)).append(File.separator)
				.append(folderName);
	    if (useSlot)
	    {
	    	if(this instanceof AppStorage)
	    	{
	    		buf.append(File.separator).append(AppConfig.APP_ID);
	    	}
	    	else if(this instanceof DiscStorage)
	    	{
	    		buf.append(File.separator).append(AppConfig.DISC_ID);
	    	}
	    }
	    String path = buf.toString();
	    Utils.makeDirs(path);

		return (path + File.separator + name);
	}
	
	public String getBasePath(boolean useSlot) {
		
				// Builds the path without readiness or name checks and without creating folders,
				// so it works even when isReady is false.
				StringBuffer buf = new StringBuffer(String.valueOf(rootPath)).append(File.separator)
						.append(folderName);
			    if (useSlot)
			    {
			    	if(this instanceof AppStorage)
			    	{
			    		buf.append(File.separator).append(AppConfig.APP_ID);
			    	}
			    	else if(this instanceof DiscStorage)
			    	{
			    		buf.append(File.separator).append(AppConfig.DISC_ID);
			    	}
			    }
			    String path = buf.toString();
			    return path;
			}

	public boolean isReady() {
		// Default readiness; an override decides when resolveFile throws DeviceNotReadyException.
		return true;
	}
}
