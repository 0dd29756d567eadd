/*
 * Stores uploaded multipart files on disk: upload checks a FileInfo, resolves a target file from
 * its naming options, then copies the upload's input stream into that file. validate must run
 * before informFile, which assumes a path and form file are present. informFile writes the final
 * name, the size and a separator-terminated path back onto the FileInfo. The array overload
 * handles entries in order, and the first exception stops it with earlier files already written.
 */
package com.selvomex.struts.upload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUpload {

	// extensions of files that a server could run: never stored
	private static final String DENIED_EXTENSIONS = ",jsp,jspx,jspf,php,asp,aspx,cgi,exe,sh,bat,cmd,";

	/**
	 * Reports only the first failing check: empty path, no form file, a size of zero or less, or
	 * the rename option without a name.
	 */
	private void validate(FileInfo fileInfo) throws FileUploadException {
		if(fileInfo.getPath() == null || fileInfo.getPath().equals("")){
			throw new FileUploadException("Path is not found.");
		}else if(fileInfo.getFormFile() == null){
			throw new FileUploadException("FormFile is not found.");
		}else if(fileInfo.getFormFile().getFileSize() <= 0){
			throw new FileUploadException("Size of File is 0 byte");
		}else if(fileInfo.getFileOption() == FileInfo.FILENAME_OPTION_RENAME &&
				 (fileInfo.getFileName() == null || fileInfo.getFileName().equals(""))){
			throw new FileUploadException("File Name is null");
		}
	}

	// resolves the target file and records its name and size on the file info
	private File informFile(FileInfo fileInfo) throws FileUploadException {
		File file = null;
		int index;
		String basicName = null;
		String extName = null;

		String orgName = fileInfo.getFormFile().getFileName();

		//-- get file name and extention name of uploaded file
		index = orgName.lastIndexOf(".");
		if(index != -1){
			basicName = orgName.substring(0, index);
			extName = orgName.substring(index +1).toLowerCase();
		}else{
			basicName = orgName;
			extName = "";
		}

		//-- get file name of file info
		if(fileInfo.getFileOption() == FileInfo.FILENAME_OPTION_RENAME){
			//-- set file name as file name of file info
			index = fileInfo.getFileName().lastIndexOf(".");
			if(index == -1)
				basicName = fileInfo.getFileName();
			else{	//-- set file name and extention name if file name has extention
				basicName = fileInfo.getFileName().substring(0, index);
				extName = fileInfo.getFileName().substring(index +1).toLowerCase();
			}
		}else if(fileInfo.getFileOption() == FileInfo.FILENAME_OPTION_TIMEMILLIS){
			// The time-based name keeps the extension taken from the original file name.
			basicName = Long.toString(System.currentTimeMillis());
		}

		//-- extention name of file info takes precedence
		if(fileInfo.getExtName() != null && !fileInfo.getExtName().equals(""))
			extName = fileInfo.getExtName();

		// An empty extension adds no trailing dot.
		String dotExt = extName.equals("") ? "" : "." + extName;

		// For example, "my report" becomes "my_report".
		basicName = basicName.replaceAll(" ", "_");

		if(!fileInfo.getPath().endsWith(File.separator))
			fileInfo.setPath(fileInfo.getPath() + File.separator);

		File parentDir = new File(fileInfo.getPath());
		if(!parentDir.exists())
			parentDir.mkdirs();

		file = new File(fileInfo.getPath() + basicName + dotExt);

		if(fileInfo.getOverwrite() == FileInfo.FILENAME_OVERWRITE_AVOID){
			int i = 0;
			// If "a.txt" exists, tries "a(0).txt", then "a(1).txt", and so on until a free name is
			// found.
			while(file.exists() ){
				String temp = basicName + "(" + i + ")" + dotExt;
				file = new File(fileInfo.getPath() + temp);
				i++;
			}
		}

		// Checks the final name, after any rename and extension override. The surrounding commas
		// make only whole entries match, so "shtml" is not caught by "sh".
		index = file.getName().lastIndexOf(".");
		if(index != -1 && DENIED_EXTENSIONS.indexOf("," + file.getName().substring(index +1).toLowerCase() + ",") != -1)
			throw new FileUploadException("File extension is not allowed: " + file.getName());

		fileInfo.setUploadedFileName(file.getName());
		fileInfo.setFileSize(fileInfo.getFormFile().getFileSize());

		return file;
	}

	public void upload(FileInfo[] fileInfos) throws FileUploadException {
		for(int i = 0; i < fileInfos.length; i++)
			upload(fileInfos[i]);
	}

	public void upload(FileInfo fileInfo) throws FileUploadException  {

		InputStream in = null;
		OutputStream out = null;
		try {
			validate(fileInfo);
			File target = informFile(fileInfo);

			in = fileInfo.getFormFile().getInputStream();
			// With FILENAME_OVERWRITE, an existing file at this path has its contents replaced.
			out = new FileOutputStream(target);
			int len = 0;
			int bufSize = 1024*8;
			byte bytes[] = new byte[bufSize];
			while ((len = in.read(bytes, 0, bufSize)) != -1) {
				out.write(bytes, 0, len);
			}
			out.flush();
			out.close();
			in.close();

		} catch (IOException e) {
			// Only I/O failures are rewrapped here; exceptions from validate and informFile
			// propagate unchanged.
			throw new FileUploadException(e.getMessage());
		} finally{
			// Covers failures partway through the copy; errors from a second close are ignored.
			if(out != null)	try{ out.close();} catch(Exception err) {}
			if(in != null) try{ in.close();} catch(Exception err) {}
		}
	}

}
