/*
 * Extracts a zip archive file into a target directory. unzip streams the entries in order and
 * skips any whose resolved path falls outside the target. It creates folders for directory entries
 * and parent folders for files, then copies file bytes through a 1 KB buffer. Any exception ends
 * extraction, is logged and gives false, and entries already written stay on disk.
 */
package com.pelnenex.utils.zip;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipHelper { 

	private Context context;
	private String zipFilePath;
	private String location;
	/**
	 * location is joined to entry names by plain concatenation, so it must end with a separator:
	 * "/out/" plus "a/b.txt" gives "/out/a/b.txt", but "/out" gives "/outa/b.txt", which fails the
	 * containment check and is skipped.
	 */
	public ZipHelper(Context context, String zipFilePath,String location){
		this.context = context;
		this.zipFilePath = zipFilePath;
		this.location = location;
	}
	
	/**
	 * Returns false when the archive could not be read or an entry could not be written.
	 */
	 public boolean unzip() { 

		  try (FileInputStream fin = new FileInputStream(zipFilePath); 
	               ZipInputStream zin = new ZipInputStream(fin)) { 
	               byte[] buffer = new byte[1024];
	               // Canonical paths resolve ".." segments, so the check compares real locations
	               // rather than raw text.
	               String basePath = new File(location).getCanonicalPath();
	               ZipEntry ze = null; 
	               while ((ze = zin.getNextEntry()) != null) { 
	                       // Skip entries that would resolve outside the target location
	                       if (!new File(location + ze.getName()).getCanonicalPath().startsWith(basePath + File.separator)) {
	                               continue;
	                       }
	                       if(ze.isDirectory()) { 
	                               dirChecker(ze.getName()); 
	                       } else { 

	                               // Entries in subfolders may come without entries of their own for the folders.
	                               new File(location + ze.getName()).getParentFile().mkdirs();
	                               try (FileOutputStream fout = new FileOutputStream(location+ze.getName())) { 
	                               // read returns -1 at the end of the current entry, which ends
	                               // this loop; getNextEntry then moves on.
	                               for (int len = zin.read(buffer); len > 0; len = zin.read(buffer))
	                                    fout.write(buffer, 0, len);               
	                               }

	                               }
	                       }
	               return true;

	               } catch(Exception e) { 
	                       Log.d("Erorr", String.valueOf(e)); 
	                       return false;
	               } 
	       }
	       private void dirChecker(String dir) { 
	               File f = new File(location+ dir); 
	               // mkdirs also creates missing parents, and an existing directory is left as it
	               // is.
	               if(!f.isDirectory()) { 
	                       f.mkdirs(); 
	               } 
	       } 
}
