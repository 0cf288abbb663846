/*
 * Stand-in for the platform's job scheduler: runs one CustomJobTask, named by its class, with the
 * name=value parameters given after it, and prints the task's result.
 */
package stubs;

import com.dalrario.config.scheduler.Parameter;
import com.dalrario.config.scheduler.Parameters;
import com.dalrario.magma.job.CustomJobTask;

public final class JobScheduler
{
    public static void main(String[] args) throws Exception
    {
        Parameter[] parameterList = new Parameter[args.length - 1];
        for (int index = 1; index < args.length; index++)
        {
            String[] pair = args[index].split("=", 2);
            parameterList[index - 1] = new Parameter();
            parameterList[index - 1].setName(pair[0]);
            parameterList[index - 1].setValue(pair.length > 1 ? pair[1] : null);
        }
        Parameters parameters = new Parameters();
        parameters.setParameter(parameterList);
        CustomJobTask task = (CustomJobTask) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        System.out.println(task.executeCustomTask(parameters));
    }
}
