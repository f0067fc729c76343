/*
 * Marks a class with an int layout resource id, kept at runtime so reflection can read it.
 */
package com.misabex.express.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
     int value();
}
