/*
 * Task contract with an id, execute and cancel. An interceptor returns a Boolean for each task it
 * is given.
 */
package belvanex.foundation.task

interface ITask {
    fun getTaskId(): String

    fun execute()

    fun cancel()
}

interface ITaskInterceptor {
    fun intercept(task: ITask): Boolean
}
