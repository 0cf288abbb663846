package com.dalrario.magma.job;

import com.dalrario.config.scheduler.Parameters;

/**
 * A task that the scheduler runs with the parameters configured for its job.
 */
public interface CustomJobTask
{
    boolean executeCustomTask(Parameters parameters);
}
