package com.selvomex.code;

import com.selvomex.model.BaseBean;

public interface CodeResolver {

	public void resolve(BaseBean[] berfore, CodeCatalyst catalyst);

	public void resolve(BaseBean before, CodeCatalyst catalyst);
}
