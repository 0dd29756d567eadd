/*
 * Applies mapping rules to beans through Commons BeanUtils. For each bean and each rule, settle
 * reads the bean's code property as a string, looks that code up in the subclass's code pool under
 * the rule's major key, reads the name property of the found code bean, and writes it into the
 * bean's target property. The pool is fetched once per resolve call. A failing rule is logged and
 * skipped, so the rules after it still run. For example, a rule ("GENDER", "genderCd", "genderNm",
 * "name") on a bean with genderCd "M" sets genderNm to the name of code GENDER/M.
 */
package com.selvomex.code;

import com.selvomex.model.BaseBean;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CodeResolverImpl implements CodeResolver{

	/**
	 * getClass() makes each subclass log under its own class name.
	 */
	protected Log log = LogFactory.getLog(getClass().getName());

	public void resolve(BaseBean[] befores, CodeCatalyst catalyst) {
		CodeRealm codePool 			= getCodePool();
		CodeBeanProperty[] propertys 	= (CodeBeanProperty[])catalyst.getCodeCatalyst().toArray(new CodeBeanProperty[0]);

		for(int i=0; i<befores.length; i++){
			for(int j=0; j<propertys.length; j++){
				settle(codePool, befores[i], propertys[j]);
			}
		}

	}

	protected void settle(CodeRealm codePool, BaseBean before, CodeBeanProperty property){
		try{
			// BeanUtils returns the property converted to a String, so code values are matched as
			// text against the pool's minor keys.
			String codeValue = BeanUtils.getProperty(before, property.getCodeAttributeOfTargetBean());

			Object targetValue = codePool.getCode(property.getMajorKeyIndex(),codeValue);

			String code =BeanUtils.getProperty(targetValue, property.getValueAttributeOfCodeBean());

			BeanUtils.setProperty(before, property.getTargetAttributeOfTargetBean(), code);
		} catch (IllegalAccessException e) {
			this.log.error(e);
		} catch (InvocationTargetException e) {
			this.log.error(e);
		} catch (NoSuchMethodException e) {
			this.log.error(e);
		} catch (CodeException e) {
			this.log.error(e);
		}
	}

	abstract protected CodeRealm getCodePool();

	public void resolve(BaseBean before, CodeCatalyst catalyst) {
		CodeRealm codePool 			= getCodePool();
		CodeBeanProperty[] propertys 	= (CodeBeanProperty[])catalyst.getCodeCatalyst().toArray(new CodeBeanProperty[0]);

		for(int j=0; j<propertys.length; j++){
			settle(codePool, before, propertys[j]);
		}
	}
}
