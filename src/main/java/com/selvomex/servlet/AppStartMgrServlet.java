package com.selvomex.servlet;

import com.selvomex.conf.Configuration;
import com.selvomex.conf.Const;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 애플리케이션 환경을 설정한다.
 *
 */
public abstract class AppStartMgrServlet extends HttpServlet {
    
	private static Log log = LogFactory.getLog( AppStartMgrServlet.class );
    // 환경 설정 파일 이름 key 값
    private String keyEnvFile      = Const.KEY_ENV_FILE;	
    // 환경 설정 파일 내용 변경 여부 체크
    private String keyCheckLast    = Const.KEY_ENV_CHECK_LASTMODIFIED;
    
    /* (non-Javadoc)
     *
     *
     * javax.servlet.GenericServlet#init()
     */
    public void init() throws ServletException
    {
        // Order matters. initConfig throws when the properties fail to load, so initEnv only runs
        // once configuration is in place.
        initConfig();

        initEnv();
    }

    /**
     *
     * 환경 변수 설정
     * @throws ServletException
     */
    protected void initConfig() throws ServletException {

        String envFileName = getInitParameter( keyEnvFile );
        String checkLast = getInitParameter( keyCheckLast );

        //환경 설정 파일 이름이 없을 경우는 기본값으로 셋팅   
        if( log.isDebugEnabled() )
            log.debug( keyEnvFile + " value = " + envFileName );

        if( envFileName == null || envFileName.equals("") ) {
            envFileName = Const.FILE_ENV;            
        }   
        
        if( checkLast == null || checkLast.equals("") ) {
            // Unless configured, the last-modified check is off.
            checkLast = "false";
        }   
        
        // Set as system properties before Configuration.getInstance() is called below. System
        // properties are JVM-wide, so every application in this JVM shares these values.
        System.setProperty( keyCheckLast, checkLast );
        System.setProperty( keyEnvFile, envFileName );        
        
        // 설정 정보가 로드되었는지 확인한다.
        Configuration conf = (Configuration) Configuration.getInstance();
        
        // A null instance or a null property set counts as a failed load, and the servlet then
        // refuses to start.
        if( conf == null || conf.getProp() == null ){
			String ex = "Fail to load application Managing Properties\n" +
					"Please check value of "+keyEnvFile+"in web.xml \n" +
					" if you don't set "+keyEnvFile+", This System use '" +
					envFileName+"' ";

            log.error(ex);
            throw new ServletException( ex );
        }
    }

    /**
     *
     * 어플리케이션에 영향을 미치는 기본 기능및 service를 초기화한다.
     * (각각에서 override할것)
     *
     */
    abstract protected void initEnv() throws ServletException;

}
