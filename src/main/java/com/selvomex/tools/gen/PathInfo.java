/*
 * Both folder paths are read from the prop map once, at construction; the getters return them
 * unchanged, or null when a key is absent.
 */
package com.selvomex.tools.gen;

import java.util.Map;

/**
 * 템플릿 폴더(path.template)와 출력 폴더(path.output).
 */
public class PathInfo {
    private String templatePath;
    private String outputPath;

    public PathInfo(Map prop) {
        this.templatePath = (String) prop.get("path.template");
        this.outputPath = (String) prop.get("path.output");
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public String getOutputPath() {
        return outputPath;
    }
}
