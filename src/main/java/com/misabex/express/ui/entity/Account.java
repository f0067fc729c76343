/*
 * A plain holder of the account's fields. Only username, firstname and lastname have setters, so
 * the token, email, id, telephone and the two defaults stay as they were first filled.
 */
package com.misabex.express.ui.entity;

/**
 * The logged-in account as the server returns it; its token is sent with every request.
 */
public class Account {
    /**
     * Null until the account is filled. It has no setter, so a different token means a different
     * Account object.
     */
    private String token;
    private String email;
    private String long_id;
    private String username;
    private String firstname;
    private String lastname;
    private String telephone;
    private String defaultlanguage;
    /**
     * Kept as received text; nothing here parses the language or currency into another form.
     */
    private String defaultcurrency;

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getLong_id() {
        return long_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getDefaultlanguage() {
        return defaultlanguage;
    }

    public String getDefaultcurrency() {
        return defaultcurrency;
    }
}
