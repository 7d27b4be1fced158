/*
 * Holds only the name of an operator that lines point to; Model looks companies up by exact name.
 */
package com.welderel.app.models;

public class Company {
    public String name;

    public Company(String name) {
        this.name = name;
    }
}
