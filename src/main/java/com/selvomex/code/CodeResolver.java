/*
 * Fills name properties of one or many beans using the rules a CodeCatalyst supplies.
 */
package com.selvomex.code;

import com.selvomex.model.BaseBean;

public interface CodeResolver {

	public void resolve(BaseBean[] befores, CodeCatalyst catalyst);

	public void resolve(BaseBean before, CodeCatalyst catalyst);
}
