/*
 * Stand-in for the platform's DataField: one column of a data driver's rows.
 */
package com.enterprisehorizons.data;

public class DataField
{
    private final String name;

    public DataField(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
