package com.selvomex.struts.action;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * This action class is extended "org.apache.struts.actions.DispatchAction"
 * and this class guarantees the type of request parameter. 
 * If the org.apache.struts.actions.DispatchAction's subclass is DispatchPropAction, 
 * the method's parameter of Dispatcher implement should have "(ActionMapping mapping, RequestForm form, HttpServletRequest request,
 * HttpServletResponse response)" method signature.
 **/
public class DispatchPropAction extends DispatchAction
{
    private static Log log = LogFactory.getLog(DispatchPropAction.class);
    /**
     * Dispatch targets must declare exactly these parameter types; a method taking ActionForm in
     * place of RequestForm is not found.
     */
    protected Class[] types =
        {
            ActionMapping.class,
            RequestForm.class,
            HttpServletRequest.class,
            HttpServletResponse.class
        };

    /**
     * Looks up public methods by name and caches them. The lock on the inherited methods map keeps
     * concurrent requests from racing on the cache. A missing method raises NoSuchMethodException.
     */
    protected Method getMethod(String name) throws NoSuchMethodException
    {
        synchronized (methods)
        {
            Method method =
                    (Method)methods.get(name);
            if (method == null)
            {
                method = clazz.getMethod(name, types);
                methods.put(name, method);
            }
            return (method);
        }
    }
}
