/*
 * Qualifier marking bindings so Dagger keeps them apart from others of the same type.
 */
package com.misabex.express.module.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ForDatabase {
}
