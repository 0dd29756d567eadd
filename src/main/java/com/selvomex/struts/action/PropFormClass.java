package com.selvomex.struts.action;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;

/**
 * DynaClass of PropForm: every request parameter name is a property.
 * String[] lets BeanUtils hand a String, a String[] or a FormFile to PropForm as it is.
 */
public class PropFormClass implements DynaClass {

    public String getName() {
        return PropForm.class.getName();
    }

    public DynaProperty getDynaProperty(String name) {
        return new PropFormProperty(name, String[].class);
    }

    public DynaProperty[] getDynaProperties() {
        return new DynaProperty[0];
    }

    public DynaBean newInstance() {
        return new PropForm();
    }
}
