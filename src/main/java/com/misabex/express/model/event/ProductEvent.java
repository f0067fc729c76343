/*
 * Carries no data, so only its type tells a receiver anything.
 */
package com.misabex.express.model.event;

public class ProductEvent {
}
