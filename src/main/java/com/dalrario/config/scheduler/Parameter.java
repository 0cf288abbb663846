package com.dalrario.config.scheduler;

/**
 * One name and value configured for a scheduled job.
 */
public class Parameter
{
    private String name;
    private String value;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
