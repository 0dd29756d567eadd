package com.selvomex.struts.action;

import org.apache.commons.beanutils.DynaProperty;

/**
 * Adds no behaviour of its own; each constructor passes its arguments straight to DynaProperty.
 */
public class PropFormProperty extends DynaProperty {
    /**
     * Construct an unqualified property name with
     * <code>String</code> data type.
     * @param name Property name
     */
    public PropFormProperty(String name) {
        super(name);
    }

    /**
     * Construct a property with the given name and type.
     * @param name Property name
     *        type Property type
     */
    public PropFormProperty(String name, Class type) {
        super(name, type);
    }

    /**
     * Construct a property with the given name, type and content type.
     * @param name Property name
     *        type Property type(Array)
     *        contentType When Property type is Array or List
     *
     */
    public PropFormProperty(String name, Class type, Class contentType) {
        super(name, type, contentType);
    }
}
