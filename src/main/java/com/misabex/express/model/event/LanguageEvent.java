package com.misabex.express.model.event;

/**
 * 语言切换事件
 */
public class LanguageEvent {
}
