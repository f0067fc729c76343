package com.misabex.express.repository;

/**
 * Provided as a singleton by PersistenceProvider; nothing injects it yet.
 */
public class UserManager {

    public UserManager() {
    }
}
