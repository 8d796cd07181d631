/*
 * Callable that sets a given Logger's enabled flag to a fixed value.
 */
package belvanex.foundation.logger

private class AppLoggerEnabledAction(private val value: Boolean) : (Logger) -> Unit {
    override fun invoke(logger: Logger) {
        logger.enabled = value
    }
}
