package com.misabex.express.module.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Anotation to show the click type for a touch event
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ClickType {
}
