/*
 * Static helpers for the file system: creating folders, copying, streaming and moving files,
 * listing files by extension or wildcard pattern, expanding '*' path segments, guessing whether a
 * file is still being written, and unpacking jar entries. Wildcard listing goes from
 * listFiles(String, String, boolean) through parsePath, which walks listDiretories once per '*'
 * segment, then lists each resulting folder with a filter from genFilenameFilter built on
 * isMatchPattern. The writeFile overloads all end in the File version, which first creates the
 * parent folder via makeDirs and getFolderName. extractJar screens each entry with checkSuffix and
 * isInsideDir before writing it through IOUtils. No state is shared; every method is static.
 */
package eb.io;

import android.text.TextUtils;

import eb.android.DialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileUtils 
{
	/**
	 * Returns the path when it is already a directory or mkdirs creates it with any missing
	 * parents; returns null otherwise, e.g. when a regular file already sits at that path.
	 */
	public static String makeDir(String strAbsoultPath)
	{
		File file = new File(strAbsoultPath);
		if (file.exists()&& file.isDirectory())
            return file.getPath();
		else if (file.mkdirs())
		    return file.getPath();
		
		return null;
	}
	
	/** 
	 * 拷贝文件
	 * @param src 
	 * @param des 
	 * @throws Exception
	 */
	public static void copyFile(String src, String des) throws Exception
    {
        // Copies in 8 KB chunks; FileOutputStream creates or truncates the destination.
        byte[] buf = new byte[1024 * 8];
        int hasByte = 0;
        try
        {
            File sfile = new File(src);
            File nfile = new File(des);
            
            FileInputStream in = new FileInputStream(sfile);
            FileOutputStream out = new FileOutputStream(nfile);

            while ((hasByte = in.read(buf)) > 0)
            {
                out.write(buf, 0, hasByte);
            }
            out.flush();
            out.close();
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Rethrown after printing so the caller still sees the failure.
            throw e;
        }
    }

	/**
	 *	Saves data from the InputStream to the file
	 * @param filePath 
	 * @param recievedData 
	 * @return 
	 */
	public static boolean writeFile(String filePath,InputStream recievedData)
	{
		return writeFile(filePath,recievedData,false);
	}
	
	public static boolean writeFile(String filePath,InputStream recievedData,boolean append)
	{
		boolean result=false;
		File file = null;
		if(filePath!=null)
		{
			file = new File(filePath);
		}
		// Converts the path to a File and delegates; append chooses between appending and
		// truncating.
		result=writeFile(file,recievedData,append);
		return result;
	}
	
	public static boolean writeFile(File file, InputStream recievedData,boolean append)
	{
		OutputStream fp = null;
		
		try
		{
			// FileOutputStream does not create missing folders, so the parent is made first, e.g.
			// "/a/b/c.txt" creates "/a/b"; the result is ignored, and if creation failed the
			// constructor throws FileNotFoundException, which is wrapped below.
			makeDirs(file.getAbsolutePath());
			
			fp = new FileOutputStream(file, append);
			
			byte[] b = new byte[1024];
			int len;
			
			// Reads 1 KB at a time until read reports end of stream with -1.
			while ((len = recievedData.read(b)) != -1) 
			{
				fp.write(b, 0, len);
			}
			
			fp.flush();
		}
		catch (FileNotFoundException e1) 
		{
			throw new RuntimeException("FileNotFoundException occurred. ", e1);
		}
		catch (IOException e1) 
		{	
			throw new RuntimeException("IOException occurred. ", e1);
		}
		finally
		{
			// The output file and the input stream are closed only when the output was opened; a
			// close failure is also rethrown as RuntimeException.
			if (fp != null) 
			{
				try 
				{
					fp.close();
					recievedData.close();	
				}
				catch (IOException e) 
				{
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
		// Success is always reported as true; every failure leaves by a RuntimeException instead
		// of returning false.
		return true;
	}
	
      public static boolean makeDirs(String filePath) 
      {
          boolean status = false;
          // A bare name such as "x.txt" gives an empty folder name, so nothing is created and
          // false is returned.
          String folderName = getFolderName(filePath);
          if (!TextUtils.isEmpty(folderName)) 
          {
              File folder = new File(folderName);
              // An existing directory counts as success; otherwise mkdirs is tried, then mkdir.
              if ((folder.exists() && folder.isDirectory()) || folder.mkdirs() || folder.mkdir()) 
              {
                  status = true;
              }
          }
          return status;
      }
	public static String getFolderName(String filePath) 
	{
		if (!TextUtils.isEmpty(filePath)) 
		{
			// Cuts at the last separator, e.g. "/data/x/y.txt" gives "/data/x" and "y.txt" gives
			// ""; null or empty input is returned unchanged.
			int filePosi = filePath.lastIndexOf(File.separator);
			return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
		}
		return filePath;
	}
	
	/**
	 * 将文件移动到新的文件夹下
	 * @param src
	 * @param des
	 * @return
	 */
	public static boolean moveFile(String src, String des,boolean isCover)
	{
		File srcFile=new File(src);
		File desFile=new File(des);
		// With isCover false an existing target makes the method return true without moving, so
		// the source stays where it was; with true the target is deleted first.
		if(desFile.exists())
		{
			if(!isCover)
				return true;
			else
				desFile.delete();
		}
		
		// The outcome is just renameTo's result; there is no copy-and-delete fallback.
		return srcFile.renameTo( new File(des));
	}
	public static boolean moveFile(String src, String des)
	{
		return moveFile(src,des,true);
	}
	public static String[] listFiles(String path, final String[] exts)
	{
		File scanpath = new File(path);
		// Null means the path is missing or not a directory; with exts null every entry name is
		// returned, subdirectories included.
		if (!scanpath.exists() || !scanpath.isDirectory())
			return null;
		if (exts == null)
			return scanpath.list();
		
		return scanpath.list(new FilenameFilter() 
		{
			@Override
			public boolean accept(File dir, String name)
			{
				// A name is accepted when its extension matches any entry of exts, and entries may
				// use wildcards.
				String f = new File(name).getName();
				for(int i=0;i<exts.length;i++)
				{
					if(isTypeOf(f,exts[i]))
						return true;
				}
				return false;
			}
		});

	}
	public static boolean isTypeOf(String filename, String exts) 
	{
		// A null or empty pattern accepts every name, even one without an extension.
		if (exts == null || exts.length() == 0) 
		{
			return true;
		}
		int dotPos = filename.lastIndexOf(".");
		// dotPos > 0 rejects names like ".profile" and the upper bound rejects a trailing dot, so
		// both return false.
		if (dotPos > 0 && dotPos < filename.length() - 1) 
		{
			// Only the extension is lowercased, so "a.JPG" matches the pattern "jpg" but not
			// "JPG".
			String filenamePostfix = filename.substring(dotPos + 1).toLowerCase();
			return isMatchPattern(filenamePostfix, exts);
		}
		return false;
	}
	/**
	 * Wildcard match of text against a pattern: '?' takes exactly one character and '*' any run.
	 * After a '*', the next literal jumps to its first later occurrence, and a later mismatch
	 * retries from the occurrence after it, so "*a" against "aba" returns true. Matching is case sensitive.
	 */
	public static boolean isMatchPattern(String regularExpression, String wildChars) 
	{
		int i = 0, k = 0;
		boolean preIsWildCard = false;
		// pattern and text positions of the last literal matched after a '*'
		int backI = -1, backK = -1;

		while (k < regularExpression.length()) 
		{
			// Pattern used up while text remains: a trailing '*' accepts the rest, otherwise
			// matching resumes at the last literal one character later. Trace "*a" against "ab":
			// 'a' found at 0, pattern ends at text index 1, retry indexOf('a', 1) gives -1, so
			// false.
			if (i >= wildChars.length()) 
			{
				if (preIsWildCard) 
				{
					return true;
				}
				if (backI == -1) 
				{
					return false;
				}
				i = backI;
				k = backK + 1;
				preIsWildCard = true;
				continue;
			}

			// '?' consumes one text character whatever it is.
			if (wildChars.charAt(i) == '?') 
			{
				i++;
				k++;
				continue;
			}

			if (wildChars.charAt(i) == '*') 
			{
				preIsWildCard = true;
				i++;
				continue;
			}

			if (preIsWildCard) 
			{
				// After a '*' the literal jumps to its next occurrence at or after k, and that
				// position is saved for backtracking.
				k = regularExpression.indexOf(wildChars.charAt(i), k);
				if (k == -1) 
				{
					return false;
				}
				backI = i;
				backK = k;
				preIsWildCard = false;
			} 
			else 
			{
				if (wildChars.charAt(i) != regularExpression.charAt(k)) 
				{
					// A mismatch before any '*' fails at once; after one, the saved literal is
					// retried one text position further on.
					if (backI == -1) 
					{
						return false;
					}
					i = backI;
					k = backK + 1;
					preIsWildCard = true;
					continue;
				}
			}

			i++;
			k++;
		}

		// text fully consumed: the rest of the pattern may only be wildcards
		for (; i < wildChars.length(); i++) 
		{
			if (wildChars.charAt(i) != '*') 
			{
				return false;
			}
		}

		return true;
	}
	/**
	 * 使用文件的修改时间验证文件是否正在被编辑
	 * @param path
	 * @return
	 */
	public static boolean checkFileIsEdit(String path,int validataMin,int validataFileLength)
	{
		boolean isEdit = true;
		try
		{
			File file = new File(path);
			if(file!=null)
			{
				// A missing file has lastModified 0, so its age is huge and false is returned.
				long editTime = file.lastModified();
				long nowTime = System.currentTimeMillis();
				long long1=(nowTime-editTime);
				DialogUtils.showSysOutln("long:"+long1);
				// The limit is multiplied by 1000, so validataMin counts seconds; older files
				// count as not being edited, newer ones go on to the size check, which blocks.
				if(long1>validataMin*1000L)
				{
					return false;
				}
				else 
					return checkFileIsEditByLength(path, validataFileLength);
			}
		}
		catch(Exception e)
		{
			
		}
		// Any exception leaves the result true, meaning the file is treated as being edited.
		return isEdit;
	}
	/**
	 * 使用文件的大小验证文件是否正在被编辑
	 * @param path 路径
	 * @param validataFileLength 等待多少秒后比较文件大小是否一样
	 * @return
	 */
	public static boolean checkFileIsEditByLength(String path,int validataFileLength)
	{
		boolean isEdit = true;
		try
		{
			File file = new File(path);
			if(file!=null)
			{
				long editLength = file.length();
				DialogUtils.showSysOutln("file length:"+editLength);
				// Blocks the calling thread for validataFileLength seconds, e.g. 3 means 3000 ms;
				// equal sizes give false, a changed size or an exception such as an interruption
				// gives true.
				Thread.sleep(validataFileLength*1000);
				long nowLength = file.length();
				if(nowLength==editLength)
				{
					return false;
				}
			}
		}
		catch(Exception e)
		{
			
		}
		return isEdit;
	}
	/**
	 * 支持递归的路径格式，如“d:\data\*\*\*\wap”,如果包含*号，则返回多个路径，如果不包含*号，则返回只含该路径的数组
	 * @param path 
	 * @return 
	 */
	public static String[] parsePath(String path) 
	{
		String[] paths = null;
		// A path with no '*' is returned as the only element, whether or not it exists; a leading
		// '*' gives null.
		if (path.indexOf("*") == -1) 
		{
			paths = new String[1];
			paths[0] = path;
		} else if (path.indexOf("*") == 0)
		{
			paths = null;
		}
		else
		{
			int iPreX = path.indexOf("*");
			int iX = path.substring(0, iPreX).lastIndexOf(File.separator);
			String pathPre = path.substring(0, iX);
			// listDiretories returns null for a missing directory, which then yields no paths.
			File[] files = listDiretories(new File(pathPre));
			int iStart = path.indexOf(File.separator, iX + 1);
			String pathSuffix = null;
			// No separator after the '*' segment, or only a trailing one, means the subdirectories
			// themselves are the results.
			if(iStart==-1||iStart==path.length()-1)
				pathSuffix = null;
			else
				pathSuffix = path.substring(iStart + 1);
			Vector vPaths = new Vector();
			for (int i = 0; files != null && i < files.length; i++) 
			{
				String childPath = files[i].getPath();
				if (pathSuffix == null) {
					vPaths.addElement(childPath);
				} else {
					String[] nFiles = parsePath(childPath
							+ File.separator + pathSuffix);
					if (nFiles != null)
						for (int j = 0; j < nFiles.length; j++)
							vPaths.addElement(nFiles[j]);
				}
			}
			paths = new String[vPaths.size()];
			for (int i = 0; i < paths.length; i++) {
				paths[i] = (String) vPaths.elementAt(i);
			}
		}
		return paths;
	}

	/**
	 * Returns a filter that accepts only subdirectories
	 * @return 
	 */
	public static FilenameFilter directoryFilter ()
	{
		FilenameFilter filter = new FilenameFilter ()
		{
			public boolean accept(File dir, String name) 
			{
				// The child path is rebuilt from dir and name because accept only receives the
				// bare name.
				return ((new File(dir.getPath() + File.separator + name)).isDirectory());
			}
		};
		return filter;
	}
	/**
	 * 根据文件命名规则生成文件过虑器
	 * @param filenamePattern 过虑的文件名规则
	 * @return 返回文件过虑器
	 */
	public static FilenameFilter genFilenameFilter(final String filenamePattern) 
	{
		FilenameFilter filter = new FilenameFilter() 
		{
			public boolean accept(File dir, String name) 
			{
				String filename = new File(name).getName();
				// The whole file name is the text and filenamePattern the pattern, so matching is
				// case sensitive here.
				return isMatchPattern(filename, filenamePattern);
			}
	
		};
		return filter;
	}
	
	/**
	 * Returns all files inside path
	 * @param path 
	 * @return 
	 */
	public static File[] listFiles (File path, FilenameFilter filter,boolean recursive)
	{
		File[] result = null;
		
		// Null, missing or non-directory paths are logged and give null rather than an empty
		// array.
		if(path == null)
		{
			DialogUtils.showSysOutln("path is null!");
		}
		else if(!path.exists())
		{
			DialogUtils.showSysOutln(path.getPath() + " is not exists!");
		}
		else if(!path.isDirectory())
		{
			DialogUtils.showSysOutln(path.getPath() + " is not a directory!");
		}
		else
		{
			Vector vFiles = new Vector();
			File[] fs = path.listFiles();
			// listFiles returns null on an I/O error, and the result then stays null.
			if(fs != null)
			{
				for(int i = 0; i < fs.length; i++)
				{
					File f = fs[i];
					if(f.isFile())
					{
						if(filter == null || filter.accept(path, f.getName()))
							vFiles.addElement(f);
					}
					else if(f.isDirectory() && recursive)
					{
						// The filter is applied to file names only, so every subdirectory is
						// descended into.
						File[] files = listFiles(f,filter,recursive);
						// Files from a subdirectory are inserted where that directory was met, so
						// the order follows the listing order depth first.
						if(files != null && files.length > 0)
						{
							for(int j = 0; j < files.length; j++)
							{
								vFiles.addElement(files[j]);
							}
						}
					}
				}
			
				result = new File[vFiles.size()];
				for(int i = 0; i < vFiles.size(); i++)
				{
					result[i] = (File)vFiles.elementAt(i);
				}
			}
		}
		return result;
	}
	public static File[] listDiretories (File path)
	{
		File[] files = null;
		if(path == null)
		{
			DialogUtils.showSysOutln("path is null!");
		}
		else if(!path.exists())
		{
			DialogUtils.showSysOutln(path.getPath() + " is not exists!");
		}
		else if(!path.isDirectory())
		{
			DialogUtils.showSysOutln(path.getPath() + " is not a directory!");
		}
		else
		{
			// Only subdirectories pass directoryFilter; plain files are never returned.
			files = path.listFiles(directoryFilter());
		}
		return files;
	}
	/**
	 * Lists the files matching the filename pattern under the path; the path may contain * wildcards
	 * @param strAbsolutePath
	 * @return
	 */
	public static File[] listFiles(String strAbsolutePath,final String filenamePattern,final boolean searchSubDiretory)
	{
		File[] filesMatched = null;
		{
			// Without '*' the folder is listed directly; with it, each folder from parsePath is
			// listed and the results are concatenated.
			if(strAbsolutePath.indexOf("*") == -1)
			{
				filesMatched=listFiles(new File(strAbsolutePath),
						genFilenameFilter(filenamePattern),searchSubDiretory);
			}
			else
			{
				
				String[] paths = parsePath(strAbsolutePath);
				// Null or empty expansion leaves the result null; expanded paths that do not exist
				// are logged and skipped by listFiles.
				if(paths != null && paths.length > 0)
				{
					Vector v = new Vector();
					for(int i = 0; i < paths.length; i++)
					{
						File[] fs=listFiles(new File(paths[i]),
								genFilenameFilter(filenamePattern),searchSubDiretory);
						if(fs != null && fs.length > 0)
						{
							for(int j = 0; j < fs.length; j++)
							{
								v.addElement(fs[j]);
							}
						}
					}
					filesMatched = new File[v.size()];
					for(int i = 0; i < v.size(); i++)
					{
						filesMatched[i] = (File)v.elementAt(i);
					}
				}
			}
		}
		return filesMatched;
	}
	public static void extractJar(String jarfn, String newDir, String suffix) throws Exception
    {
        String dir = null;
        // With no newDir the entries go beside the jar, in the folder before its last separator.
        if(newDir == null)
            dir = jarfn.substring(0, jarfn.lastIndexOf(File.separator));
        else
            dir = newDir;
        JarFile jar = new JarFile(jarfn);
        try
        {
        Enumeration enum1 = jar.entries();
        while(enum1.hasMoreElements())
        {
            JarEntry file = (JarEntry)enum1.nextElement();
            String fn = file.getName();
            if(!checkSuffix(fn, suffix))
                continue;
            fn = dir + File.separator + fn;
            // Entry names use '/', so they are converted to the platform separator; on '/'
            // platforms backslashes are converted instead.
            if("/".equals(File.separator))
                fn = fn.replace("\\", File.separator);
            else
                fn = fn.replace("/", File.separator);
            // Entries whose canonical path falls outside dir, such as "../x", abort the whole
            // extraction; entries written before stay on disk.
            if(!isInsideDir(dir, fn))
                throw new IOException("Entry is outside of the target dir: " + file.getName());
            // Directory entries become folders; file entries are buffered fully in memory, then
            // handed to IOUtils.saveToFile.
            if(file.isDirectory())
                makeDir(fn);
            else
            {
                InputStream in = null;
                ByteArrayOutputStream out = null;
                try
                {
                    in  = jar.getInputStream(file);
                    byte buffer[] = new byte[4096];
                    out = new ByteArrayOutputStream(4096);
                    int s = 1;
                    while(s != -1) 
                    {
                    	s = in.read(buffer);
                        if(s != -1)
                            out.write(buffer, 0, s);
                    }
                    IOUtils.saveToFile(fn,out.toByteArray());
                }
                finally
                {
                    IOUtils.closeInputStream(in);
                    IOUtils.closeOutputStream(out);
                }
            }
        }
        }
        finally
        {
            // The jar is closed even when an entry fails.
            jar.close();
        }
    }

	public static boolean isFileExist(String fileName)
	{
		// Logs the name before the existence check.
		DialogUtils.showILog("TAG", "file="+fileName);
		File file = new File(fileName);
		return file.exists();
	}
    private static boolean isInsideDir(String dir, String fn) throws IOException
    {
        // Both paths are canonicalised and base ends with a separator, so for "/out/" the target
        // "/outside/x" fails startsWith, while the equality accepts dir itself.
        String base = new File(dir + File.separator).getCanonicalPath();
        if(!base.endsWith(File.separator))
            base = base + File.separator;
        String target = new File(fn).getCanonicalPath();
        return target.startsWith(base) || (target + File.separator).equals(base);
    }

    private static boolean checkSuffix(String fileName, String suffix)
    {
        boolean include = true;
        // null, "", "*" and "*.*" accept every entry; otherwise the suffix is a comma-separated
        // list compared with endsWith, e.g. ".class,.xml" accepts "a/B.xml"; tokens are not
        // trimmed and comparison is case sensitive.
        if(suffix == null || "".equals(suffix) || "*".equals(suffix) || "*.*".equals(suffix))
            return include;
        StringTokenizer tokenizer = new StringTokenizer(suffix, ",");
        do
        {
            if(!tokenizer.hasMoreTokens())
                break;
            String token = tokenizer.nextToken();
            if(fileName.endsWith(token))
                return include;
        } while(true);
        return false;
    }
    
    public static void main(String[] args)
    {
        try
        {
            // Unpacks every entry of a fixed jar path into the jar's own folder, with no suffix
            // filter.
            FileUtils.extractJar("D:\\ebclient.jar", null, null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
