/*
 * Fills a code pool from an array of beans, a single bean, or a subclass-defined source.
 */
package com.selvomex.code;

import com.selvomex.model.BaseBean;

public interface CodeLoader {

	public void load(BaseBean[] codes);

	public void load(BaseBean code);

	public void load();
}
