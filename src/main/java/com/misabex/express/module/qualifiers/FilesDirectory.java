package com.misabex.express.module.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Getting application files directories
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface FilesDirectory {
}
