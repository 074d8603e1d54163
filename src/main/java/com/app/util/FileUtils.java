/*
 * Static helpers for path strings and for reading, writing, copying, moving and deleting files.
 * The path helpers split a string at its last File.separator and its last dot. createParentDirs
 * builds on getDirPath so that each writer can create missing directories before opening its
 * output. Most readers and writers turn an IOException into a RuntimeException and close their
 * streams through IoUtils.closeOrThrow, while copyToFile, closeQuietly and setPermissions print
 * errors instead. copyFile and moveFile chain into the stream-based writeFile, so a failed copy
 * surfaces as an exception.
 */
package com.app.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides file related utilities.
 */
public class FileUtils {
	/**
	 * Throwing here stops instantiation even through reflection, which keeps the class a holder of
	 * static methods only.
	 */
	private FileUtils() {
		throw new AssertionError();
	}
	
	public static final String DOT = ".";

	/**
	 * Gets file-name, omits path and extension.
	 * <p>
	 * For example, via full-file-path which includes: /root/sdcard/abc.txt or /sdcard/efg or /data/app/ijk.mid, <br>
	 * If via full-file-path: /root/sdcard/abc.txt, return abc;<br>
	 * If via full-file-path: /sdcard/efg, return efg;<br>
	 * If via full-file-path: /data/app/ijk.mid, return ijk.<br>
	 * </p>
	 * 
	 * @param filePath
	 *            The file's path.
	 * @return Returns the file-name, omits path and extension.
	 */
	public static String getFileNameWithoutExtension(String filePath) {
		// Null or empty paths come back unchanged. A dot before the last separator belongs to a
		// directory, so /a.b/c yields c, and a bare name such as abc.txt with no separator yields
		// abc.
		if (!StringUtils.isEmpty(filePath)) {
			final int posDot = filePath.lastIndexOf(DOT);
			final int posSlant = filePath.lastIndexOf(File.separator);

			if (posSlant == -1) {
				if (posDot == -1) {
					return filePath;
				} else {
					return filePath.substring(0, posDot);
				}
			}

			if (posDot == -1) {
				return filePath.substring(posSlant + 1);
			} else if (posSlant < posDot) {
				return filePath.substring(posSlant + 1, posDot);
			} else {
				return filePath.substring(posSlant + 1);
			}
		}

		return filePath;
	}


	
	/**
	 * Returns null unless the path is an existing regular file. readLine drops each terminator,
	 * and the lines are rejoined with \r\n and no trailing separator, so a file holding a\nb\n
	 * yields a\r\nb. An IOException is rethrown as a RuntimeException, and the reader goes to
	 * IoUtils.closeOrThrow in every case.
	 */
	public static StringBuilder readFile(String fileName, String charset) {
		File file = new File(fileName);
        StringBuilder result = new StringBuilder("");
        InputStreamReader is = null;
        BufferedReader reader = null;
        if(file == null || !file.isFile()){
        	return null;
        }
        
		try {
			is = new InputStreamReader(new FileInputStream(file), charset);
			reader = new BufferedReader(is);
			String s = null;
			boolean firstLine = true;
			
            while ((s = reader.readLine()) != null) {//使用readLine方法，一次读一行  
            	if (!firstLine) {
                result.append("\r\n");
            }
            	firstLine = false;
            	result.append(s); 
            }  
		} catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
		} finally {
            IoUtils.closeOrThrow(reader);
        }
		return result;
	}
	
	
	/**
	 * Accepts null; an IOException from close is printed and never leaves this method, so it can
	 * be called from finally blocks.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {  
            if (closeable != null) {  
            	closeable.close();  
            }  
        } catch (final IOException ioe) {  
        	ioe.printStackTrace();
        }  
	}
	
	public static void moveFile(File oldFile, File newFile){
		// renameTo can return false, for example across file systems. The fallback copies and then
		// deletes, and because copyFile throws on failure, the source is deleted only after a copy
		// completes.
		if (!oldFile.renameTo(newFile)){
			copyFile(oldFile.getAbsolutePath(),newFile.getAbsolutePath());
			delete(oldFile.getAbsolutePath());
		}
	}

	/**
	 * Copies in 1024-byte chunks without creating parent directories. Both streams are closed
	 * afterwards, the caller's input included. An IOException is only printed, so the caller
	 * cannot tell a partial copy from a full one.
	 */
	public static void copyToFile(File file, InputStream input) {
		FileOutputStream output = null;
		try {
			byte[] buffer = new byte[1024];
			
			output = new FileOutputStream(file);

			int length;
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}

			output.flush();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(input);

			closeQuietly(output);
		}

	}

	public static void setPermissions(String file, int mode) {
		try {
			// The platform class is looked up by name and called through reflection. Every lookup
			// or invocation failure is printed rather than thrown, and the call's return value is
			// ignored.
			Class<?> c = Class.forName("android.os.FileUtils");
			Method setPermissionsMethod = c.getMethod("setPermissions", String.class, int.class, int.class, int.class);
			
			setPermissionsMethod.invoke(null, file, mode, -1, -1);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static boolean createDirectory(File file) {
		// True for anything already at the path, whether a directory or not; otherwise the result
		// of mkdirs, which also creates missing ancestors.
		return file.exists() || file.mkdirs();
	}
	
	public static boolean writeFile(File file, InputStream input) {
		return writeFile(file, input, false);
	}
	
	public static boolean writeFile(File file, InputStream in, boolean append) {
        FileOutputStream outputStream = null;

        try {
        	// Parents are created first because FileOutputStream cannot open a file whose
        	// directory is missing; a path with no directory part skips this step.
        	createParentDirs(file.getAbsolutePath());
        	
        	outputStream = new FileOutputStream(file, append);

            byte[] buffer = new byte[1024]; 
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
            	outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            // Both the output and the caller's input are closed here, so the input stream cannot
            // be reused. Success returns true and failure throws, so this method never returns
            // false.
            IoUtils.closeOrThrow(outputStream);
            IoUtils.closeOrThrow(in);
        }
        
        return true;
	}

	public static boolean writeFile(String fileName, InputStream in) {
		return writeFile(fileName, in, false);
	}

	public static boolean writeFile(String fileName, InputStream in, boolean append) {
		final File file = (fileName != null) ? new File(fileName) : null;
		return writeFile(file, in, append);
	}

	public static boolean writeFile(String fileName, String content, boolean append) {
		FileWriter fileWriter = null;

		// Null or empty content returns false without opening the file, so writing an empty string
		// never truncates an existing file. FileWriter encodes with the platform default charset.
		if (!StringUtils.isEmpty(content)) {
			try {
				createParentDirs(fileName);
				
				fileWriter = new FileWriter(fileName, append);
				fileWriter.write(content);
				return true;
			} catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			} finally {
				IoUtils.closeOrThrow(fileWriter);
			}
		}

		return false;
	}

	public static boolean writeFileLines(String fileName, List<String> contentLines) {
		return writeFileLines(fileName, contentLines, false);
	}
	
	public static boolean writeFileLines(String fileName, List<String> contentLines, boolean append) {
		FileWriter fileWriter = null;

		boolean ok = false;
		if ((contentLines != null) && !contentLines.isEmpty()) {
			try {
				createParentDirs(fileName);
				
				fileWriter = new FileWriter(fileName, append);
				int lineNo = 0;
				for (String lineItem : contentLines) {
					// The separator goes before every line but the first, so [a, b] is written as
					// a\r\nb with nothing after the last line. In append mode the first line
					// follows existing content directly.
					if (lineNo++ > 0) {
						fileWriter.write("\r\n");
					}

					fileWriter.write(lineItem);
				}
				ok = true;
			} catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			} finally {
				IoUtils.closeOrThrow(fileWriter);
			}
		}

		return ok;
	}

	public static String getFileName(String filePath) {
		if (!StringUtils.isEmpty(filePath)) {
			// Returns everything after the last separator, so /sdcard/efg gives efg; a path with
			// no separator, or an empty one, is returned as is.
			final int pos = filePath.lastIndexOf(File.separator);
			if (pos != -1) {
				return filePath.substring(pos + 1);
			}
		}

		return filePath;
	}

	public static boolean writeFile(String fileName, String content) {
		return writeFile(fileName, content, false);
	}

	public static String getFileExtension(String pathOfFile) {
		String fileExtension = "";

		// /x/a.tar.gz gives gz and abc. gives an empty string. /a.b/c also gives an empty string
		// because its dot sits before the last separator. A blank argument is returned unchanged
		// rather than as an empty string.
		if (!StringUtils.isBlank(pathOfFile)) {
			final int posDot = pathOfFile.lastIndexOf(DOT);
			final int posSlant = pathOfFile.lastIndexOf(File.separator);

			if (posDot == -1) {
				return fileExtension;
			} else if (posSlant >= posDot) {
				return fileExtension;
			} else {
				return pathOfFile.substring(posDot + 1);
			}
		}

		return pathOfFile;
	}

	public static String getDirPath(String filePath) {
		if (!StringUtils.isEmpty(filePath)) {
			// /sdcard/a.txt gives /sdcard, a bare name gives an empty string, and /a.txt also
			// gives an empty string because the separator is at index 0.
			final int posSlant = filePath.lastIndexOf(File.separator);
			if (posSlant == -1) {
				return "";
			}

			return filePath.substring(0, posSlant);
		}

		return filePath;
	}

	/**
	 * Copies one file to another path.
	 */
	public static boolean copyFile(String sourceFilePath, String fileTargetPath) {
		FileInputStream in = null;

		// The source is opened here, so a missing file fails with a RuntimeException before
		// anything is written; writeFile then takes over the stream and closes it.
		try {
			in = new FileInputStream(sourceFilePath);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}

		return writeFile(fileTargetPath, in);
	}

	public static void moveFile(String sourceFilePath, String destFilePath) {
		// TextUtils.isEmpty treats null and empty alike, so either one throws before any file work
		// starts.
		if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath)) {
			throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
		}

		moveFile(new File(sourceFilePath), new File(destFilePath));
	}
	
    public static List<String> readLines(String filePath, String encode) {
    	File file = new File(filePath);
    	
    	List<String> lines = new ArrayList<String>();

    	// Returns null, not an empty list, when the path is not an existing regular file; an
    	// existing empty file gives an empty list.
    	if (file == null || !file.isFile()) {
    		return null;
    	}

    	BufferedReader reader = null;
    	
		try {
			String line = "";
			InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), encode);
			reader = new BufferedReader(inputStreamReader);

			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
		} finally {
            IoUtils.closeOrThrow(reader);
		}

		return lines;
    }

    public static boolean createParentDirs(String filePath) {
		final String dirPath = getDirPath(filePath);
		// With no directory part, as for a.txt or /a.txt, nothing is created and false is
		// returned.
		if (StringUtils.isEmpty(dirPath)) {
			return false;
		}

		File dir = new File(dirPath);
		// An existing directory counts as success; if the path exists as a regular file, mkdirs
		// fails and false is returned.
		if (dir.exists() && dir.isDirectory()) {
			return true;
		}

		return dir.mkdirs();
	}

	public static boolean ensureParentDirs(String filePath) {
		return createParentDirs(filePath);
	}

	public static boolean isFile(String filePathIn) {
		boolean is = false;
		if (!StringUtils.isBlank(filePathIn)) {
			File file = new File(filePathIn);
			if (file.exists() && file.isFile()) {
				is = true;
			}
		}
		return is;
	}

	public static boolean isDirectory(String dirIn) {
		boolean is = false;
		if (!StringUtils.isBlank(dirIn)) {
			File file = new File(dirIn);
			if (file.exists() && file.isDirectory()) {
				is = true;
			}
		}
		return is;
	}

	public static long getFileLength(String filePathIn) {
		// -1 marks a blank path, a missing entry or a directory, so it cannot be confused with the
		// 0 of an empty file.
		long length = -1;
		if (!StringUtils.isBlank(filePathIn)) {
			File file = new File(filePathIn);
			if (file.exists() && file.isFile()) {
				length = file.length();
			}
		}
		return length;
	}

	public static boolean delete(String filePath) {
		// Starts true, so a blank path or one that does not exist counts as already deleted.
		boolean res = true;

		if (!StringUtils.isBlank(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				if (file.isFile()) {
					res = file.delete();
				} else if (file.isDirectory()) {
					// Children are removed depth-first and their results are ignored; the final
					// answer comes from deleting the directory itself, which fails if any child
					// remains.
					File[] files = file.listFiles();
					for (File f : files) {
						if (f.isFile()) {
							f.delete();
						} else if (f.isDirectory()) {
							delete(f.getAbsolutePath());
						}
					}

					res = file.delete();
				} else {
					// Reached for an entry that exists but is neither a regular file nor a
					// directory.
					res = false;
				}
			}
		}

		return res;
	}
}
