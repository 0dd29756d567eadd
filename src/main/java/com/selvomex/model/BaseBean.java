/*
 * Base for serializable model beans. Its toString lists the concrete subclass's fields by
 * reflection, using ToStringBuilder's default style.
 */
package com.selvomex.model;

import java.beans.SimpleBeanInfo;
import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class BaseBean extends SimpleBeanInfo implements Serializable {
    
    /**
     * 객체의 현재 상태를 DEFAULT STYLE로 출력 한다.
     * 
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this,ToStringStyle.DEFAULT_STYLE);
    }

    public BaseBean() {

    }

}
