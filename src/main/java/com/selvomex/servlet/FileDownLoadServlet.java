package com.selvomex.servlet;

import com.selvomex.util.NetUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * fpath 디렉토리의 fname 파일을 첨부 파일로 다운로드한다.
 * Resin 2와 WebLogic 5.1에서는 파일명을 URL 디코딩하고,
 * WebLogic 6.1 외의 WAS에서는 헤더용 파일명을 8859_1로 변환한다.
 * 파일은 init-param root 폴더(없으면 작업 폴더) 안에 있어야 한다.
 */
public class FileDownLoadServlet extends HttpServlet
{
	public void doGet( HttpServletRequest request, HttpServletResponse response )
			throws ServletException, IOException {

		BufferedInputStream bin = null;
		BufferedOutputStream bout = null;		

		String filename = request.getParameter("fname");
		String filepath = request.getParameter("fpath");

		if( filename != null && filepath != null ) 
		{	
			String strServerName = getServletContext().getServerInfo();
			// Detection is a substring match on getServerInfo(). Only these exact strings change
			// the decoding and header handling below.
			boolean isWL51 = strServerName.indexOf("WebLogic 5.1.0 Service Pack 10") != -1;
			boolean isWL61 = strServerName.indexOf("WebLogic WebLogic Server 6.1") != -1;
			boolean isResin2x = strServerName.indexOf("Resin/2") != -1;

			// 첫 문자가 '\'이면 제거한다.
			if( filename.startsWith("\\") )
			{
				filename = filename.substring(1);
			}	

			// Resin2와 WebLogic5.1에서 다운로드시 한글 파일명을 무조건 디코딩한다...
			if( isResin2x || isWL51 )
			{
				filename = NetUtility.urlDecode( filename );
			}	

			String fullPathFileName = filepath + File.separator + filename;

			// root 폴더 밖의 파일은 보내지 않는다.
			String root = getInitParameter("root");
			// Both paths are canonicalized, so "..", "." and symbolic links resolve before the
			// parent walk. Example: with root /data, fpath /data/a and fname ../../etc/x give
			// /etc, whose parents never equal /data, so the request is refused.
			File rootDir = new File(root != null ? root : ".").getCanonicalFile();
			File parent = new File(fullPathFileName).getCanonicalFile().getParentFile();
			while( parent != null && !parent.equals(rootDir) )
			{
				parent = parent.getParentFile();
			}
			if( parent == null )
			{
				throw new ServletException("File '" + filename + "' is outside the download folder.");
			}
			String outputFilename = "";
			
			// WebLogic6.1
			if( isWL61 )
			{	
				// 인코딩 하면 안된다.
				outputFilename = filename;
			}	
			// 그외의 WAS는 8859_1로 변환한 값을 사용한다.
			else 
			{
				// getBytes() uses the platform default encoding. Reading those bytes as ISO-8859-1
				// maps each byte to one char, so the header carries the raw bytes.
				outputFilename = new String( filename.getBytes(), "8859_1" );				
			}

			// 헤더 분리를 막기 위해 줄바꿈 문자를 제거한다.
			outputFilename = outputFilename.replaceAll("[\\r\\n]", "");

			try {

				bout = new BufferedOutputStream( response.getOutputStream(), 4096 );			

				// The file is opened before any header is set, so a missing file throws
				// FileNotFoundException before the attachment headers go out.
				bin = new BufferedInputStream(new FileInputStream( fullPathFileName), 4096);			

				String openMode = "attachment";

				response.setContentType("application/x-force-download");				
								
				response.setHeader("Content-Disposition",
						openMode + "; filename=" + outputFilename + ";");

				byte[] buffer = new byte[4096];
				int length = 0;

				while ((length = bin.read(buffer)) != -1) {
					bout.write(buffer, 0, length);
				}
			} catch (IOException ex) {
				throw ex;				
			} finally {
				try {
					if (bin != null) bin.close();			
					// Closing bout flushes the last buffered bytes to the response.
					if (bout != null) bout.close();
				} catch( Exception e ) {
					e.printStackTrace();	
				}
			}
		}else{
			throw new ServletException("Parameter 'fpath' and 'fname' can not be null.");
		}
	}
}
