/*
 * Qualifier giving a binding its own key, so same-typed unqualified bindings don't collide with
 * it.
 */
package com.misabex.express.module.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ShareDirectory {
}
