package com.dalrario.config.scheduler;

/**
 * The parameters configured for a scheduled job.
 */
public class Parameters
{
    private Parameter[] parameter;

    public Parameter[] getParameter()
    {
        return parameter;
    }

    public void setParameter(Parameter[] parameter)
    {
        this.parameter = parameter;
    }
}
