package com.selvomex.struts.upload;

import org.apache.struts.upload.FormFile;

/**
 * Settings and results for storing one uploaded file.
 */
public class FileInfo {
	/**
	 * Real name keeps the client's file name. Rename uses fileName, which must then be set.
	 * Timemillis uses the current milliseconds as the base name.
	 */
	public static final int FILENAME_OPTION_REALNAME = 0;
	public static final int FILENAME_OPTION_RENAME = 1;
	public static final int FILENAME_OPTION_TIMEMILLIS = 2;

	/**
	 * Avoid adds "(0)", "(1)" and so on to the name until it is unused. Overwrite replaces an
	 * existing file.
	 */
	public static final int FILENAME_OVERWRITE_AVOID = 1;
	public static final int FILENAME_OVERWRITE = 2;

	private String fileName;
	/**
	 * Filled from the FormFile size once the upload target is resolved.
	 */
	private long fileSize = 0;
	private String path;
	private FormFile formFile;
	private int fileOption = FILENAME_OPTION_REALNAME;
	/**
	 * Set by FileUpload to the final stored name.
	 */
	private String uploadedFileName;
	private int overwrite = FILENAME_OVERWRITE_AVOID;
	/**
	 * When non-empty, this overrides the extension under every file option.
	 */
	private String extName;

	public FileInfo(FormFile formFile){
		this.formFile = formFile;
	}

	/**
	 * returns fileName
	 * @return fileName
	 */
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * set fileName as File Name
	 * @param fileName set as File Name
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * returns file option
	 * @return file option
	 */
	public int getFileOption() {
		return this.fileOption;
	}

	/**
	 * set fileOption as File Option
	 * @param fileOption set as file Option
	 */
	public void setFileOption(int fileOption) {
		this.fileOption = fileOption;
	}

	/**
	 * returns the size of file object
	 * @return the size of file object
	 */
	public long getFileSize() {
		return this.fileSize;
	}

	/**
	 * set the size of file object
	 * @param fileSize set the size of file object
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * returns FormFile
	 * @return FormFile
	 */
	public FormFile getFormFile() {
		return this.formFile;
	}

	/**
	 * set a file
	 * @param formFile set a file
	 */
	public void setFormFile(FormFile formFile) {
		this.formFile = formFile;
	}

	/**
	 * returns path of file
	 * @return path of file
	 */
	public String getPath() {
		return this.path;
	}

	/**
	 * set the path of file obejct
	 * @param path set the path of file obejct
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * returns the name of uploaded file
	 * @return the name of uploaded file
	 */
	public String getUploadedFileName() {
		return this.uploadedFileName;
	}

	/**
	 * set the name of uploaded file
	 * @param uploadedFileName set the name of uploaded file
	 */
	public void setUploadedFileName(String uploadedFileName) {
		this.uploadedFileName = uploadedFileName;
	}

	public int getOverwrite() {
		return overwrite;
	}

	public void setOverwrite(int overwrite) {
		this.overwrite = overwrite;
	}

	public String getExtName() {
		return extName;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

}
